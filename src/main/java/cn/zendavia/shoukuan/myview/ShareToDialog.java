/*
 * Bottom sheet that shares a web link to WeChat. The ShareValue passed in supplies the page URL,
 * title and description, and the Bitmap becomes the thumbnail. Each of the two share icons sends
 * one request through the app-wide MyApplication.wxApi before closing the sheet, while the cancel
 * text only closes it.
 */
package cn.zendavia.shoukuan.myview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendavia.shoukuan.MyApplication;
import cn.zendavia.shoukuan.R;
import cn.zendavia.shoukuan.entity.ShareValue;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class ShareToDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_shareto_pyq,iv_shareto_py;
    private TextView tv_shareto_cancel;
    private ShareValue shareValue;
    private Bitmap bitmap;

    public ShareToDialog(Context context, ShareValue shareValue, Bitmap bitmap) {
        super(context, R.style.share_dialog);
        this.shareValue = shareValue;
        this.bitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shareto);
        iv_shareto_pyq = (ImageView) findViewById(R.id.iv_share_pyq);
        iv_shareto_py = (ImageView) findViewById(R.id.iv_share_py);
        tv_shareto_cancel = (TextView) findViewById(R.id.tv_shareto_cancel);
        iv_shareto_pyq.setOnClickListener(this);
        iv_shareto_py.setOnClickListener(this);
        tv_shareto_cancel.setOnClickListener(this);
        this.setCancelable(true);
        // Window attributes are set after setContentView so the sheet spans the full width, is
        // only as tall as its content and sits at the bottom with the bottom_flit window
        // animation.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_flit);  //设置窗口弹出动画
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shareto_cancel :
                cancel();
                break;
            case R.id.iv_share_py :
                shareToWx(0);
                cancel();
                break;
            case R.id.iv_share_pyq :
                shareToWx(1);
                cancel();
                break;
        }
    }

    /**
     * flag goes straight into req.scene, where the WeChat SDK uses 0 for a chat session and 1 for
     * the timeline; the py icon sends 0 and the pyq icon sends 1.
     */
    public void shareToWx(int flag){

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareValue.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareValue.getTitle();
        msg.description = shareValue.getDesc();
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id that lets the SDK's
        // response be matched to this request; two shares in the same millisecond would get the
        // same id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag;
        MyApplication.wxApi.sendReq(req);

    }


}
