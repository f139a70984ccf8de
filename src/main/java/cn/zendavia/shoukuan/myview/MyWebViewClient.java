/*
 * Decides where every link a page follows goes. tel: links, and urls that Urls.isOtherHost reports
 * as another host, go out as an ACTION_VIEW intent started from the given activity; all other urls
 * load in the same WebView.
 */
package cn.zendavia.shoukuan.myview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zendavia.shoukuan.net.Urls;

/**
 * tel:链接打开拨号，其它站点的网页在浏览器中打开，其余链接在当前WebView中打开
 */
public class MyWebViewClient extends WebViewClient {
	private Activity activity;

	public MyWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:") || Urls.isOtherHost(url)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else {
			view.loadUrl(url);
		}
		// Returning true in both branches stops the WebView from loading the url again after the
		// client has handled it.
		return true;
	}
}
