/*
 * Switches the backend the app talks to. One button takes a host typed into the text field and the
 * others pick fixed hosts. Each choice rebuilds the endpoint URLs in Urls, closes the dialog and
 * stores the base URL under the preference key "test". The field is prefilled so only the end of a
 * local address needs typing.
 */
package cn.zendavia.shoukuan.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zendavia.shoukuan.R;
import cn.zendavia.shoukuan.net.Urls;
import cn.zendavia.shoukuan.storage.PreferencesStore;
import cn.zendavia.shoukuan.util.SystemUtil;

public class ServerChangeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button btn_server, btn_serverDev,btn_serverHotfix, btn_serverFanxian;
    private EditText et_server;
    private String server;

    public ServerChangeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_changeserver);
        et_server = (EditText) findViewById(R.id.et_server);
        btn_server = (Button) findViewById(R.id.btn_server);
        btn_serverDev = (Button) findViewById(R.id.btn_server_dev);
        btn_serverHotfix = (Button) findViewById(R.id.btn_server_hotfix);
        btn_serverFanxian = (Button) findViewById(R.id.btn_server_fanxian);
        btn_server.setOnClickListener(this);
        btn_serverDev.setOnClickListener(this);
        btn_serverHotfix.setOnClickListener(this);
        btn_serverFanxian.setOnClickListener(this);
        setCancelable(true);
        et_server.setText("192.168.1.");
        // Put the cursor after the prefilled "192.168.1." so typing continues the address instead
        // of inserting before it.
        et_server.setSelection(et_server.getText().toString().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_server :
                server = et_server.getText().toString();
                if (server.equals("")) {
                    SystemUtil.showCenterToast(context,"还没有输入域名");
                    return;
                }
                server = "http://" +  server;
                break;
            case R.id.btn_server_dev :
                server = "http://dev.payapp.example";
                break;
            case R.id.btn_server_hotfix :
                server = "http://hotfix.payapp.example";
                break;
            case R.id.btn_server_fanxian :
                server = "https://cashback.payapp.example";
                break;
        }
        // setUrls recomputes every endpoint from the new base, so URLs read from Urls after this
        // point use it, while strings already copied out keep the old host.
        Urls.setUrls(server);
        cancel();

        PreferencesStore.getInstance().save("test",server);
    }
}
