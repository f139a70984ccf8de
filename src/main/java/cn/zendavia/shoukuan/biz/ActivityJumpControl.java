/*
 * Starts the app's screens from whichever activity was last handed to getInstance, and keeps a
 * list of open activities so they can be finished together. Each go-to method builds an explicit
 * Intent on the current owner and starts it, with an Order, a PayHistory, a flag or a URL as
 * extras under fixed keys that the target screens must read under the same names. One instance is
 * shared app-wide, so the owner and the activity list are shared by every screen.
 */
package cn.zendavia.shoukuan.biz;

import android.app.Activity;
import android.content.Intent;

import cn.zendavia.shoukuan.activity.DianzhangActivity;
import cn.zendavia.shoukuan.activity.FormInfoActivity;
import cn.zendavia.shoukuan.activity.LoginActivity;
import cn.zendavia.shoukuan.activity.MainActivity;
import cn.zendavia.shoukuan.activity.ResultActivity;
import cn.zendavia.shoukuan.activity.ShoukuanMaActivity;
import cn.zendavia.shoukuan.activity.ShoukuanSaoActivity;
import cn.zendavia.shoukuan.entity.Order;
import cn.zendavia.shoukuan.entity.PayHistory;

import com.dtr.zxing.activity.CaptureActivity;

import java.util.ArrayList;

public class ActivityJumpControl {
	private static ActivityJumpControl mInstance = null;

	private Activity mOwner = null;
	private ArrayList<Activity> mArrayList = new ArrayList<Activity>();

	private ActivityJumpControl(Activity owner) {
		this.mOwner = owner;
	}

	/**
	 * The first call creates the instance with this owner; every later call keeps the same
	 * instance and its activity list but swaps in the new owner, so callers pass their current
	 * activity each time before a go-to call.
	 */
	public static ActivityJumpControl getInstance(Activity owner) {
		if (mInstance == null) {
			mInstance = new ActivityJumpControl(owner);
		} else {
			mInstance.mOwner = owner;
		}
		return mInstance;
	}

	public void gotoLogin() {
		Intent intent = new Intent(mOwner, LoginActivity.class);
		mOwner.startActivity(intent);
	}

	public void gotoDianzhang() {
		Intent intent = new Intent(mOwner, DianzhangActivity.class);
		mOwner.startActivity(intent);
	}

	public void gotoMainActivity() {
		Intent intent = new Intent(mOwner, MainActivity.class);
		mOwner.startActivity(intent);
	}

	public void gotoCapture(Order order) {
		Intent intent = new Intent(mOwner, CaptureActivity.class);
		intent.putExtra("order", order);
		mOwner.startActivity(intent);
	}

	public void gotoShoukuanMa(Order order) {
		Intent intent = new Intent(mOwner, ShoukuanMaActivity.class);
		intent.putExtra("order", order);
		mOwner.startActivity(intent);
	}
	
	public void gotoShoukuanSao(Order order) {
		Intent intent = new Intent(mOwner, ShoukuanSaoActivity.class);
		intent.putExtra("order", order);
		mOwner.startActivity(intent);
	}
	/**
	 * This overload always sends showhistory as false; the other overload sends a PayHistory
	 * instead of an Order.
	 */
	public void gotoResult(Order order) {
		Intent intent = new Intent(mOwner, ResultActivity.class);
		intent.putExtra("order", order);
		intent.putExtra("showhistory", false);
		mOwner.startActivity(intent);
	}

	public void gotoResult(boolean showhistory, PayHistory payHistory) {
		Intent intent = new Intent(mOwner, ResultActivity.class);
		intent.putExtra("showhistory", showhistory);
		intent.putExtra("payhistory", payHistory);
		mOwner.startActivity(intent);
	}

	public void gotoFormInfo(String url) {
		Intent intent = new Intent(mOwner, FormInfoActivity.class);
		intent.putExtra("url", url);
		mOwner.startActivity(intent);
	}

	public void pushActivity(Activity activity) {
		mArrayList.add(activity);
	}

	/**
	 * remove(Object) drops only the first matching entry, so an activity pushed twice needs two
	 * pops.
	 */
	public void popActivity(Activity activity) {
		mArrayList.remove(activity);
	}

	/**
	 * Each pass takes the most recently pushed activity, finishes it and removes it, so the list
	 * shrinks by one per pass and screens close newest first.
	 */
	public void popAllActivity() {
		while (mArrayList.size() > 0) {
			Activity ac = mArrayList.get(mArrayList.size() - 1);
			ac.finish();
			popActivity(ac);
		}
	}

	/**
	 * The context argument is not used; all tracked activities are finished before the process
	 * exits.
	 */
	public void exitApp(Activity context) {
		popAllActivity();
		System.exit(0);
	}
}
