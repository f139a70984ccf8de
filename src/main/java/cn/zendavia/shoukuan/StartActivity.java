/*
 * Launch activity that shows no screen of its own: it sends the user to the Dianzhang web page,
 * the main screen or login, depending on the login flags held by UserBiz. It then applies any
 * server override saved under the "test" preference.
 */
package cn.zendavia.shoukuan;

import android.os.Bundle;

import cn.zendavia.shoukuan.base.BaseActivity;
import cn.zendavia.shoukuan.biz.ActivityJumpControl;
import cn.zendavia.shoukuan.biz.UserBiz;
import cn.zendavia.shoukuan.net.Urls;
import cn.zendavia.shoukuan.storage.PreferencesStore;

public class StartActivity extends BaseActivity{
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        startActivity();
        
        String server = PreferencesStore.getInstance().readString("test", "");
		// An empty string, which is also the default, means no override, so the built-in URLs
		// stay.
		if(!server.equals("")){
			Urls.setUrls(server);
		}
    }
 
    private void startActivity() {
    	// The Dz login check comes first, so if both flags are set, the Dianzhang page wins.
    	if(UserBiz.getInstance().isDzLogin()){
    		ActivityJumpControl.getInstance(this).gotoDianzhang();
    	}else if(UserBiz.getInstance().isLogin()){
            ActivityJumpControl.getInstance(this).gotoMainActivity();
        }else{
            ActivityJumpControl.getInstance(this).gotoLogin();
        }
        
        // Finished right away so that Back from the next screen does not return here.
        finish();
    }
 
}
