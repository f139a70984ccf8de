/*
 * Shows a centred loading spinner by starting the frame animation of the layout's image. When the
 * dialog is cancelled, it aborts the OkHttpUtils requests tagged with the Context it was built
 * with.
 */
package cn.zendavia.shoukuan.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;

import cn.zendavia.shoukuan.R;

import com.zhy.http.okhttp.OkHttpUtils;

public class MyLoadingDialog extends Dialog {

    private Context context;

    public MyLoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.loading_dialog);
        this.context = context;
        this.setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        getWindow().setGravity(Gravity.CENTER);
        ImageView iv_loading = (ImageView) findViewById(R.id.iv_loading);
        // The cast only holds if the iv_loading image in dialog_loading has an animation-list
        // drawable; any other drawable throws here.
        AnimationDrawable animationDrawable =  (AnimationDrawable) iv_loading.getDrawable();
        animationDrawable.start();
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // This runs on cancel, not on a plain dismiss, and only reaches requests whose tag
                // is this same Context.
                OkHttpUtils.getInstance().cancelTag(context);
            }
        });
    }
}
