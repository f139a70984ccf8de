/*
 * SwipeRefreshLayout whose pull-to-refresh gesture a caller-supplied callback can control. When a
 * callback is set, canChildScrollUp returns its answer: true leaves the gesture to the child, and
 * false lets the pull start a refresh. With no callback, the stock check applies.
 */
package cn.zendavia.shoukuan.myview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新：子视图能否上滑由回调决定（WebView需按页面进度和滚动位置判断）
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
	private CanChildScrollUpCallback mCanChildScrollUpCallback;

	public interface CanChildScrollUpCallback {
		boolean canSwipeRefreshChildScrollUp();
	}

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanChildScrollUpCallback(CanChildScrollUpCallback canChildScrollUpCallback) {
		mCanChildScrollUpCallback = canChildScrollUpCallback;
	}

	@Override
	public boolean canChildScrollUp() {
		if (mCanChildScrollUpCallback != null) {
			return mCanChildScrollUpCallback.canSwipeRefreshChildScrollUp();
		}
		return super.canChildScrollUp();
	}
}
