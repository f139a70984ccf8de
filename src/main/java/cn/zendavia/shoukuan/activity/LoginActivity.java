package cn.zendavia.shoukuan.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendavia.shoukuan.R;
import cn.zendavia.shoukuan.base.BaseActivity;
import cn.zendavia.shoukuan.biz.ActivityJumpControl;
import cn.zendavia.shoukuan.biz.UserBiz;
import cn.zendavia.shoukuan.entity.BackString;
import cn.zendavia.shoukuan.entity.Certification;
import cn.zendavia.shoukuan.entity.Merchant;
import cn.zendavia.shoukuan.myview.MyLoadingDialog;
import cn.zendavia.shoukuan.myview.ServerChangeDialog;
import cn.zendavia.shoukuan.net.Urls;
import cn.zendavia.shoukuan.storage.PreferencesStore;
import cn.zendavia.shoukuan.util.L;
import cn.zendavia.shoukuan.util.SystemUtil;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Login screen. Username and password are posted to Urls.LOGIN; on code 0, the returned merchant
 * and certification are stored in UserBiz and the main screen opens. The service phone number is
 * shown from UserBiz at once, then refreshed from Urls.SERVICE, and tapping it dials it. Another
 * button opens DianzhangActivity, and the server button edits the "test" override through
 * ServerChangeDialog. A single loading dialog, wtDialog, is shared by both requests.
 */
public class LoginActivity extends BaseActivity implements OnClickListener{
	private EditText et_usr,et_pswd;
	private RelativeLayout rl_pswd_eye,rl_service;
	private ImageView iv_pswd_eye;
	private Button btn_login,btn_dianzhang,btn_changeServer;
	private TextView tv_service;
	private Dialog wtDialog;
	
	private String usr;
	private String pswd;
	
	/**
	 * Tracks whether the password is currently shown in plain text; it starts hidden and flips on
	 * each eye tap.
	 */
	private boolean showPs = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		// Lets the layout draw under the status bar instead of tinting it as the web screens do.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		initView();
	}
	
	void initView(){ 
		et_usr = (EditText)findViewById(R.id.et_usr);
		et_pswd = (EditText)findViewById(R.id.et_pswd);
		rl_pswd_eye = (RelativeLayout)findViewById(R.id.rl_pswd_eye);
		iv_pswd_eye = (ImageView)findViewById(R.id.iv_pswd_eye);
		btn_login = (Button)findViewById(R.id.btn_login);
		btn_dianzhang = (Button)findViewById(R.id.btn_dianzhang);
		rl_service = (RelativeLayout)findViewById(R.id.rl_service);
		tv_service = (TextView)findViewById(R.id.tv_service);
		
		rl_pswd_eye.setOnClickListener(LoginActivity.this);
		btn_login.setOnClickListener(LoginActivity.this);
		btn_dianzhang.setOnClickListener(LoginActivity.this);
		rl_service.setOnClickListener(LoginActivity.this);
		
		wtDialog = new MyLoadingDialog(this, true);
		
		// Shows the cached number first, so the field is not blank while getServiceMobile is in
		// flight.
		String service = UserBiz.getInstance().getNeedInfo().getServiceMobile();
		tv_service.setText(service);
		
		getServiceMobile();
		
		btn_changeServer = (Button)findViewById(R.id.btn_changeServer);
		btn_changeServer.setText(Urls.SERVER);
		btn_changeServer.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {
            	ServerChangeDialog scDialog = new ServerChangeDialog(LoginActivity.this);
            	scDialog.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						String server = PreferencesStore.getInstance().readString("test", "");
						if(!server.equals("")){
							// Shows whatever override the dialog saved; an empty value puts back
							// the generic label.
							btn_changeServer.setText(server);
						}else{
							btn_changeServer.setText("切换服务器");
						}
					}
				});
            	scDialog.show();
            }  
        });
	}
	
	@Override
	public void onClick(View v) {   
		switch(v.getId()){
		case R.id.rl_pswd_eye:
			if(showPs){
	   			et_pswd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);              		     
	   			// Changing the input type can move the cursor, so it is put back at the end of the
	   			// text.
	   			et_pswd.setSelection(et_pswd.getText().toString().length());
	   			iv_pswd_eye.setImageResource(R.drawable.icon_hide);
	   			showPs = false;
   		   }else{
   			    et_pswd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);   
   	            et_pswd.setSelection(et_pswd.getText().toString().length());
   		        iv_pswd_eye.setImageResource(R.drawable.icon_show);
   		        showPs = true;
   		   }
		   break;
		case R.id.btn_login:
		       usr = et_usr.getText().toString();
		   	   pswd = et_pswd.getText().toString();
		   	   // Both fields must be non-empty; only then are the request sent and the loading
		   	   // dialog shown.
		   	   if(usr.equals("") || pswd.equals("")){
		   		   SystemUtil.showCenterToast(this, "请输入用户名和密码");
		   	   }else{
		   		  loginTask(usr,pswd);			
		   		  wtDialog.show();
		   	   }
		break;
		case R.id.btn_dianzhang:
			Intent intentD = new Intent(this, DianzhangActivity.class);
        	startActivity(intentD);
        	// The login screen is finished, so Back from the Dianzhang page does not return here.
        	finish();
		break;
		case R.id.rl_service:
			String url = "tel:" + tv_service.getText().toString();  
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
			startActivity(intent);
		break;
		default:
			break;
		}
	}

	/**
	 * The request is tagged with this activity. On success (code 0), the number is shown and also
	 * saved through UserBiz for the next launch; a non-zero code shows the server's message.
	 */
	public void getServiceMobile(){		
		OkHttpUtils
		.get()
		.url(Urls.SERVICE)
		.tag(this)
		.build()
		.execute(new StringCallback()
		{
			@Override
			public void onError(Request request, Exception e)
			{
				wtDialog.cancel();
			}
			
			@Override
			public void onResponse(String response)
			{
				wtDialog.cancel();
				
				L.i("elan","get service mobile:"+response);
				
				try{
					BackString backString = new Gson().fromJson(response, BackString.class);
					if(backString.getCode() == 0){
						tv_service.setText(backString.getData().getTel());
						UserBiz.getInstance().setServiceMobile(backString.getData().getTel());
					}else{
						SystemUtil.showCenterToast(LoginActivity.this, backString.getMsg());
					}
				}catch (Exception e) {
					wtDialog.cancel();
					SystemUtil.showCenterToast(LoginActivity.this, "数据解析失败");
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * The username is sent under the "email" parameter. Network failures show a toast, a non-zero
	 * code shows the server's message and a parse failure shows its own toast; only code 0 leaves
	 * this screen.
	 */
	public void loginTask(String usr,String pswd) {
		OkHttpUtils
		.post()
		.url(Urls.LOGIN)
		.tag(this)
		.addParams("email", usr)
		.addParams("password", pswd)
		.build()
		.execute(new StringCallback()
		{
			@Override
			public void onError(Request request, Exception e)
			{
				wtDialog.cancel();
				L.i("elan", "request error" + e.toString());
				
				SystemUtil.showCenterToast(LoginActivity.this, "网络不太给力");
			}
			
			@Override
			public void onResponse(String response)
			{
				wtDialog.cancel();
				L.i("elan", "login info:"+response);
				
				try{
					BackString backString = new Gson().fromJson(response, BackString.class);
					if(backString.getCode() == 0){						
						Merchant merchant = backString.getData().getMerchant();
						Certification certification = backString.getData().getCertification();
						
						UserBiz.getInstance().setCertification(certification);
						UserBiz.getInstance().setInfo(merchant);
						
						ActivityJumpControl.getInstance(LoginActivity.this).gotoMainActivity();
						// Finished after the jump so Back from the main screen does not return to
						// login.
						finish();
					}else{
						SystemUtil.showCenterToast(LoginActivity.this, backString.getMsg());
					}
				}catch (Exception e) {
					wtDialog.cancel();
					SystemUtil.showCenterToast(LoginActivity.this, "数据解析失败");
					e.printStackTrace();
				}
			}
		});
	}
}
