package cn.zendavia.shoukuan.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendavia.shoukuan.R;
import cn.zendavia.shoukuan.base.BaseActivity;
import cn.zendavia.shoukuan.biz.JsObject;
import cn.zendavia.shoukuan.myview.MySwipeRefreshLayout;
import cn.zendavia.shoukuan.myview.MySwipeRefreshLayout.CanChildScrollUpCallback;
import cn.zendavia.shoukuan.myview.MyWebChromeClient;
import cn.zendavia.shoukuan.myview.MyWebViewClient;
import cn.zendavia.shoukuan.widget.WebViewSetting;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Generic web page screen for a URL passed in the "url" intent extra. It uses the shared
 * MyWebChromeClient for the title and refresh state, MyWebViewClient for link handling and the
 * "ddf" JS bridge. Pull-to-refresh reloads the starting URL rather than the current page, and the
 * title-bar back button closes the screen instead of stepping through web history.
 */
public class FormInfoActivity extends BaseActivity  implements CanChildScrollUpCallback{
	private TextView tv_title;
	private RelativeLayout rl_back;
	private ImageView iv_loading;
	private MySwipeRefreshLayout srl_web;
	private WebView mWebView;
	private Handler handler = new Handler();
	/**
	 * Stays null if the caller passed no "url" extra; both the first load and every refresh use
	 * this value.
	 */
	private String url = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forminfo);
		
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
             SystemBarTintManager tintManager = new SystemBarTintManager(this);
             tintManager.setStatusBarTintEnabled(true);
             tintManager.setStatusBarTintResource(R.color.layout_header_color);
         } else {
             Window window = getWindow();
             window.setStatusBarColor(getResources().getColor(R.color.layout_header_color));
         }
		
		url = getIntent().getStringExtra("url");
		
		tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
		rl_back = (RelativeLayout) findViewById(R.id.rl_titlebar_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	finish();
            }  
        });
		mWebView = (WebView) findViewById(R.id.wv_redbags);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		srl_web = (MySwipeRefreshLayout) findViewById(R.id.srl_web);
		srl_web.setColorSchemeResources(android.R.color.holo_blue_light,  
                android.R.color.holo_red_light, android.R.color.holo_orange_light,  
                android.R.color.holo_green_light);
		// The refresh spinner starts at offset 0 and comes to rest 80 pixels down, without
		// scaling.
		srl_web.setProgressViewOffset(false, 0, 80);
		srl_web.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            	// Loading the stored url, not reload, means a refresh after following links
            	// returns to the page the screen was opened with.
            	mWebView.loadUrl(url);
            }
        });
		srl_web.setCanChildScrollUpCallback(this);
		
		// The clients and the JS interface must be in place before the first loadUrl, or that
		// first page would load without them.
		initWeb();
		mWebView.loadUrl(url);
	}
	
	public void initWeb(){
		WebChromeClient mChromeClient = new MyWebChromeClient(this, tv_title, srl_web);
		WebViewClient mWebViewClient = new MyWebViewClient(this);
		 
		WebViewSetting.setting(mWebView);
		mWebView.setWebChromeClient(mChromeClient);
		mWebView.setWebViewClient(mWebViewClient);
		mWebView.addJavascriptInterface(JsObject.getInstance(this, mWebView, iv_loading, handler), "ddf");
	}
	
	@Override
    public boolean canSwipeRefreshChildScrollUp() {
        // True while the page is under 60% loaded or scrolled down, so a pull only refreshes a
        // mostly loaded page that is at its top.
        return mWebView.getProgress() < 60 || mWebView.getScrollY() > 0;
    }
}
