/*
 * Bridges page scripts in a WebView to the app: its annotated methods report network type and
 * version data, show or hide a loading image, and keep strings in a private preferences file named
 * webstring. One instance is held statically and rebuilt whenever getInstance receives a different
 * WebView. View changes go through the handler passed in, never straight from the calling thread.
 */
package cn.zendavia.shoukuan.biz;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zendavia.shoukuan.net.CheckNetwork;
import cn.zendavia.shoukuan.util.SystemUtil;

/**
 * webview js与Android之间交互方法
 * 
 */
public class JsObject {
	private Activity activity;
	private WebView webView;
	private ImageView iv_loading;
	/**
	 * Runnables posted here change iv_loading, so this handler must run them on the thread that
	 * owns that view.
	 */
	private Handler handler;
	private static JsObject jsObject;

	private JsObject(Activity activity, WebView wb, ImageView iv, Handler handler) {
		this.activity = activity;
		this.webView = wb;
		this.iv_loading = iv;
		this.handler = handler;
	}

	/**
	 * Each WebView gets its own bridge, so a recreated screen never reaches the views of one that is gone.
	 */
	public static JsObject getInstance(Activity activity, WebView wb, ImageView iv, Handler handler) {
		if (jsObject == null || jsObject.webView != wb) {
			jsObject = new JsObject(activity, wb, iv, handler);
		}
		return jsObject;
	}

	/**
	 * 测试方法 test
	 * 
	 * @param msg
	 */
	@JavascriptInterface
	public void showToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 获取网络状态
	 */
	@JavascriptInterface
	public String getNetworkType() {
		return CheckNetwork.getNetType(activity);
	}

	/**
	 * 获取app版本号
	 */
	@JavascriptInterface
	public int getVersionCode() {
		return SystemUtil.getVersionCode(activity);
	}

	/**
	 * 获取app版本名
	 */
	@JavascriptInterface
	public String getVersionName() {
		return SystemUtil.getVersionName(activity);
	}

	/**
	 * 获取终端所在地理位置，当前总是返回空字符串
	 */
	@JavascriptInterface
	public String getLocation() {
		return "";
	}

	/**
	 * 显示加载动画
	 */
	@JavascriptInterface
	public void showLoading() {
		// Pages call in on the WebView's bridge thread, so the view is changed on the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				iv_loading.setVisibility(View.VISIBLE);
				// The image's drawable has to be an AnimationDrawable, or this cast throws when
				// the runnable runs.
				AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
				animationDrawable.start();
			}
		});
	}

	/**
	 * 隐藏加载动画
	 */
	@JavascriptInterface
	public void hideLoading() {
		// Posted through the same handler as showLoading, so a show followed by a hide take effect
		// in that order.
		handler.post(new Runnable() {
			@Override
			public void run() {
				iv_loading.setVisibility(View.GONE);
			}
		});
	}

	@JavascriptInterface
	public void setString(String string) {
		// commit writes to disk before returning and its success result is dropped; this
		// one-argument form always uses the key webToLocalString.
		activity.getSharedPreferences("webstring", Activity.MODE_PRIVATE).edit()
				.putString("webToLocalString", string).commit();
	}

	@JavascriptInterface
	public String getString() {
		return activity.getSharedPreferences("webstring", Activity.MODE_PRIVATE).getString(
				"webToLocalString", "");
	}

	/**
	 * Shares the webstring file with the one-argument form, so the key webToLocalString here reads
	 * and writes the same value.
	 */
	@JavascriptInterface
	public void setString(String key, String value) {
		activity.getSharedPreferences("webstring", Activity.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	@JavascriptInterface
	public String getString(String key) {
		// A key never stored returns an empty string, not null.
		return activity.getSharedPreferences("webstring", Activity.MODE_PRIVATE).getString(key, "");
	}

}
