package cn.zendavia.shoukuan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendavia.shoukuan.MyApplication;
import cn.zendavia.shoukuan.R;
import cn.zendavia.shoukuan.base.BaseActivity;
import cn.zendavia.shoukuan.biz.ActivityJumpControl;
import cn.zendavia.shoukuan.biz.JsObject;
import cn.zendavia.shoukuan.biz.UserBiz;
import cn.zendavia.shoukuan.entity.ShareValue;
import cn.zendavia.shoukuan.myview.MyLoadingDialog;
import cn.zendavia.shoukuan.myview.MySwipeRefreshLayout;
import cn.zendavia.shoukuan.myview.MySwipeRefreshLayout.CanChildScrollUpCallback;
import cn.zendavia.shoukuan.myview.MyWebChromeClient;
import cn.zendavia.shoukuan.myview.ShareToDialog;
import cn.zendavia.shoukuan.net.Urls;
import cn.zendavia.shoukuan.widget.WebViewSetting;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class DianzhangActivity extends BaseActivity implements CanChildScrollUpCallback{
	private TextView tv_title;
	private RelativeLayout rl_back;
	private ImageView iv_loading;
	private MySwipeRefreshLayout srl_web;
	private WebView mWebView;
	private Handler handler = new Handler();
	/**
	 * Copied when the activity is built, so a later reassignment of Urls.SERVER does not change
	 * the page this instance opens.
	 */
	private String url = Urls.SERVER;
	private Dialog wtDialog;
	private ShareValue shareValue;
	/**
	 * Starts empty rather than null, so the contains checks in onKeyDown are safe before the first
	 * page has loaded.
	 */
	private String currentUrl = "";
	private Target target;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		
		 // Below API 21 the status bar is tinted through SystemBarTintManager; from API 21 on, the
		 // window can colour it directly.
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
             SystemBarTintManager tintManager = new SystemBarTintManager(this);
             tintManager.setStatusBarTintEnabled(true);
             tintManager.setStatusBarTintResource(R.color.layout_header_color);
         } else {
             Window window = getWindow();
             window.setStatusBarColor(getResources().getColor(R.color.layout_header_color));
         }
		
		tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
		rl_back = (RelativeLayout) findViewById(R.id.rl_titlebar_back);
		mWebView = (WebView) findViewById(R.id.wv_redbags);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		srl_web = (MySwipeRefreshLayout) findViewById(R.id.srl_web);
		
		srl_web.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            	// Reloads whatever page is showing now, not the start URL.
            	mWebView.reload();
            }
        });
		srl_web.setCanChildScrollUpCallback(this);
		
		rl_back.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	// Only visible when history exists and the page is not the admin index or signin
            	// page, as set in onPageFinished.
            	mWebView.goBack();
            }  
        });
		
		wtDialog = new MyLoadingDialog(this, true);
		
		initWeb();
	}
	
	public void initWeb(){
		WebChromeClient mChromeClient = new MyWebChromeClient(this, tv_title, srl_web);
		WebViewClient mWebViewClient = new WebViewClient(){
			@Override
		    public void onPageFinished(WebView view, String url) {
		        super.onPageFinished(view, url);
		        // Uses the view's own URL, which may differ from the url argument after redirects,
		        // and keeps currentUrl in step for onKeyDown.
		        currentUrl = view.getUrl();
		        // Index and signin count as roots: even with history, the back button is hidden
		        // there so the user cannot step back past a login or logout.
		        if(mWebView.canGoBack()&&!currentUrl.contains("admin/index")&&!currentUrl.contains("admin/signin")){
		        	rl_back.setVisibility(View.VISIBLE);
		        }else{
		        	rl_back.setVisibility(View.INVISIBLE);
		        }
		    }
			
			@Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
				currentUrl = url;
				if(currentUrl.startsWith("app://share")){
					Uri uri = Uri.parse(url);
					shareValue = new ShareValue();
            		shareValue.setTitle(uri.getQueryParameter("title"));
            		shareValue.setDesc(uri.getQueryParameter("desc"));
            		shareValue.setUrl(uri.getQueryParameter("url"));
            		shareValue.setImg(uri.getQueryParameter("img"));
					
					getShareImg();
				}else{
					// The flag is set before the page loads, so StartActivity's routing on the
					// next launch follows the latest admin page that was visited.
					if(currentUrl.contains("admin/index")){
						UserBiz.getInstance().setDzLogin(true);
					}else if(currentUrl.contains("admin/signin")){
						UserBiz.getInstance().setDzLogin(false);
					}
					if(url.startsWith("tel:") || Urls.isOtherHost(url)){
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
						startActivity(intent);
					}else{					
						mWebView.loadUrl(url);
					}
				}
				// Returning true for every URL means the WebView never navigates on its own; each
				// in-app load goes through the explicit loadUrl above.
				return true;
	        }
		};
		 
		WebViewSetting.setting(mWebView);
		mWebView.setWebChromeClient(mChromeClient);
		mWebView.setWebViewClient(mWebViewClient);
		// Registered before the first loadUrl so the page's scripts can reach "ddf" from the
		// start.
		mWebView.addJavascriptInterface(JsObject.getInstance(this, mWebView, iv_loading, handler), "ddf");
		mWebView.loadUrl(url);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the Back key, the event is always consumed, whether it navigated back or opened the
		// quit dialog.
		boolean isReturn=true; 
		
		if(keyCode==KeyEvent.KEYCODE_BACK){  
            // Same root-page rule as the title-bar button: on admin index or signin, Back asks to
            // quit instead of going back.
            if(mWebView.canGoBack()&&!currentUrl.contains("admin/index")&&!currentUrl.contains("admin/signin")){
            	mWebView.goBack();
            }else{
            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        		builder.setMessage("是否确认退出?");
        		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
        			
        			@Override
        			public void onClick(DialogInterface dialog, int which) {
        				dialog.dismiss();
        				// Closes every activity tracked by ActivityJumpControl, not just this one.
        				ActivityJumpControl.getInstance(DianzhangActivity.this).popAllActivity();
        			}
        		});
        		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            		
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        		
        		AlertDialog aDialog = builder.create();
        		aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        		aDialog.show();
            }
            
            return isReturn;  
        }else{
            isReturn=super.onKeyDown(keyCode, event);  
        } 
          
        return isReturn;  
	}
	
	@Override
    public boolean canSwipeRefreshChildScrollUp() {
        // By SwipeRefreshLayout's convention, true means the page can still scroll up, so a pull
        // scrolls it instead of refreshing. For example, at 45% progress or scrolled down, a pull
        // does not refresh; at 100% and at the top, it does.
        return mWebView.getProgress() < 60 || mWebView.getScrollY() > 0;
    }
	
	/**
	 * Expects shareValue to be set already, which shouldOverrideUrlLoading does just before
	 * calling. The loading dialog is shown first, and each of the three branches, including both
	 * Picasso callbacks, cancels it before anything else is shown.
	 */
	public void getShareImg(){		
		wtDialog.show();
		
		if(!MyApplication.wxApi.isWXAppInstalled()){
			wtDialog.cancel();
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		}else if(!TextUtils.isEmpty(shareValue.getImg())){
			// Kept in a field: Picasso holds its target only weakly.
			target = new Target() {
		        @Override
		        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		        	wtDialog.cancel();
		        	new ShareToDialog(DianzhangActivity.this, shareValue, bitmap).show();
		        }
		        @Override
		        public void onBitmapFailed(Drawable errorDrawable) {
		        	wtDialog.cancel();
		        	new ShareToDialog(DianzhangActivity.this, shareValue, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo)).show();
		        }
		 
		        @Override
		        public void onPrepareLoad(Drawable placeHolderDrawable) {
		        }
		    };
		    
		    // The image is scaled to 150 by 150 before it reaches the share dialog; on failure,
		    // the app logo is used instead.
		    Picasso.with(this).load(shareValue.getImg()).resize(150, 150).into(target);
		}else{
			wtDialog.cancel();
			new ShareToDialog(DianzhangActivity.this, shareValue, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo)).show();
		}
	}
}
