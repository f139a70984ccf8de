/*
 * Builds the Mine tab. It inflates the layout, fills the merchant and user name labels from the
 * NeedInfo that UserBiz holds, and wires the logout button. Logout calls clearSetting, opens the
 * login screen, then finishes the hosting activity, so back does not return to a logged-out
 * screen.
 */
package cn.zendavia.shoukuan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.zendavia.shoukuan.R;
import cn.zendavia.shoukuan.base.BaseFragment;
import cn.zendavia.shoukuan.biz.ActivityJumpControl;
import cn.zendavia.shoukuan.biz.UserBiz;
import cn.zendavia.shoukuan.entity.NeedInfo;

/**
 * 我的：商户名称、用户名和退出登录
 */
public class MineFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, null);
		TextView tv_merchant_name = (TextView) view.findViewById(R.id.tv_merchant_name);
		TextView tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
		Button btn_logout = (Button) view.findViewById(R.id.btn_logout);
		// The names are read once, when the view is created; a later change to NeedInfo shows only
		// after the view is built again.
		NeedInfo needInfo = UserBiz.getInstance().getNeedInfo();
		tv_merchant_name.setText(needInfo.getMerchantName());
		tv_user_name.setText(needInfo.getUserName());
		btn_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserBiz.getInstance().clearSetting();
				ActivityJumpControl.getInstance(getActivity()).gotoLogin();
				getActivity().finish();
			}
		});
		return view;
	}
}
