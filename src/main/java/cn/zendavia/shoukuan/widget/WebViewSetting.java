/*
 * Applies the WebView settings the pages rely on: JavaScript and DOM storage, both switched on.
 */
package cn.zendavia.shoukuan.widget;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewSetting {
	/**
	 * 页面通过"ddf"调用本地方法，需打开JavaScript和DOM存储
	 */
	public static void setting(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}
}
