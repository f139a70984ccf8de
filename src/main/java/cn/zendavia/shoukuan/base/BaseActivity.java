/*
 * Base for plain activities: makes the status bar translucent on KitKat and registers each
 * instance with ActivityJumpControl. It is pushed after super.onCreate and popped in onDestroy, so
 * the controller holds only activities that have not been destroyed.
 */
package cn.zendavia.shoukuan.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.zendavia.shoukuan.biz.ActivityJumpControl;

/**
 * baseactivity
 */
public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) { // 只在创建时调用一次
		super.onCreate(savedInstanceState);
		setStatusBar();
		ActivityJumpControl.getInstance(BaseActivity.this).pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityJumpControl.getInstance(this).popActivity(this);
	}

	/**
	 * 设置状态栏背景状态
	 */
	private void setStatusBar() {
		// Only API 19 and 20 are affected; from Lollipop on, subclasses color the bar themselves,
		// as ShoukuanSaoActivity does.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			setTranslucentStatus(true);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets only the translucent bit and AND NOT clears only that bit, leaving other
			// window flags as they were.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

}
