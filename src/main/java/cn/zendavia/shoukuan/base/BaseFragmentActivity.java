/*
 * Base for fragment-hosting activities with the same behaviour as BaseActivity: a translucent
 * status bar on KitKat, and registration with ActivityJumpControl pushed in onCreate and popped in
 * onDestroy. Keeping both bases the same lets the controller track fragment and plain activities
 * in one place.
 */
package cn.zendavia.shoukuan.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import cn.zendavia.shoukuan.biz.ActivityJumpControl;

/**
 * fragmentActiviy
 */
public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBar();
		ActivityJumpControl.getInstance(BaseFragmentActivity.this).pushActivity(BaseFragmentActivity.this);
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
		// Limited to API 19 and 20, since Lollipop and later can color the bar directly.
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
			// Sets or clears only the translucent status bit; writing the attributes back is what
			// applies the change to the window.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
