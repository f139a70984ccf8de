/*
 * Chrome client that copies each page title into the given TextView, when one was given, and stops
 * the given layout's refresh spinner.
 */
package cn.zendavia.shoukuan.myview;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 页面标题显示在标题栏，页面加载完成后结束下拉刷新
 */
public class MyWebChromeClient extends WebChromeClient {
	private TextView tv_title;
	private SwipeRefreshLayout srl_web;

	public MyWebChromeClient(Activity activity, TextView tv_title, SwipeRefreshLayout srl_web) {
		this.tv_title = tv_title;
		this.srl_web = srl_web;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (tv_title != null) {
			tv_title.setText(title);
		}
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Only the final progress value ends refreshing. Unlike tv_title, srl_web is not
		// null-checked, so it must be non-null.
		if (newProgress == 100) {
			srl_web.setRefreshing(false);
		}
	}
}
