/*
 * Application subclass that, at process start, creates and registers the static WX API handle read
 * by other classes, then initialises the PreferencesStore singleton.
 */
package cn.zendavia.shoukuan;

import android.app.Application;

import cn.zendavia.shoukuan.storage.PreferencesStore;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class MyApplication extends Application{
	
	public static IWXAPI wxApi = null;
	private void registerToWx(){
		wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");
	}
	@Override
	public void onCreate() {
		super.onCreate();
		
		registerToWx();
		
		PreferencesStore.initPreferencesStore(getApplicationContext());
	}
		
}
