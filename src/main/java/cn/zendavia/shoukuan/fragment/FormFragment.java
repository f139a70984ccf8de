/*
 * Shows the reconciliation page inside a WebView that sits in a pull-to-refresh layout.
 * onCreateView finds the views, wires the refresh listener and the scroll callback, and then calls
 * initWeb. That order matters because initWeb passes srl_web and iv_loading on to the web clients
 * and the script bridge. A refresh always reloads the fixed URLFORM address, not the page
 * currently shown.
 */
package cn.zendavia.shoukuan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.zendavia.shoukuan.R;
import cn.zendavia.shoukuan.base.BaseFragment;
import cn.zendavia.shoukuan.biz.ActivityJumpControl;
import cn.zendavia.shoukuan.biz.JsObject;
import cn.zendavia.shoukuan.myview.MySwipeRefreshLayout;
import cn.zendavia.shoukuan.myview.MyWebChromeClient;
import cn.zendavia.shoukuan.myview.MyWebViewClient;
import cn.zendavia.shoukuan.net.Urls;
import cn.zendavia.shoukuan.widget.WebViewSetting;

/**
 * 对账
 */
public class FormFragment extends BaseFragment implements MySwipeRefreshLayout.CanChildScrollUpCallback {

	private WebView mWebView;
	private Handler handler = new Handler();
	private ImageView iv_loading;
	private MySwipeRefreshLayout srl_web;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_form, null);
		mWebView = (WebView) view.findViewById(R.id.wv_redbags);
		iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
		srl_web = (MySwipeRefreshLayout) view.findViewById(R.id.srl_web);
		srl_web.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		// The false argument means the spinner does not scale; it drops from 0 to 80 pixels from
		// the top.
		srl_web.setProgressViewOffset(false, 0, 80);
		srl_web.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				mWebView.loadUrl(Urls.URLFORM);
			}
		});

		// Pulling down triggers a refresh only when canSwipeRefreshChildScrollUp below returns
		// false.
		srl_web.setCanChildScrollUpCallback(this);

		initWeb();

		return view;
	}

	public void initWeb() {
		WebChromeClient mChromeClient = new MyWebChromeClient(getActivity(), null, srl_web);
		WebViewClient mWebViewClient = new MyWebViewClient(getActivity()) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean isJump;
				// Links other than the statistics page open in a separate screen, unless they lead to another site
				if (!url.contains("ddf_merchant/statistics.html") && !Urls.isOtherHost(url)) {
					// Returning true stops the WebView from loading this link itself, so the
					// statistics page stays on screen.
					ActivityJumpControl.getInstance(FormFragment.this.getActivity()).gotoFormInfo(url);
					isJump = true;
				} else {
					isJump = super.shouldOverrideUrlLoading(view, url);
				}

				return isJump;
			}
		};

		WebViewSetting.setting(mWebView);
		mWebView.setWebChromeClient(mChromeClient);
		mWebView.setWebViewClient(mWebViewClient);
		// Page scripts reach the JsObject bridge under the global name "ddf".
		mWebView.addJavascriptInterface(JsObject.getInstance(getActivity(), mWebView, iv_loading, handler), "ddf");
		mWebView.loadUrl(Urls.URLFORM);
	}

	@Override
	public boolean canSwipeRefreshChildScrollUp() {
		// Returning true blocks the pull-to-refresh gesture. This happens while the page is under
		// 60 percent loaded, or when it is scrolled down at all. For example, progress 100 with
		// scrollY 0 allows a refresh, while progress 40 blocks one.
		return mWebView.getProgress() < 60 || mWebView.getScrollY() > 0;
	}
}
