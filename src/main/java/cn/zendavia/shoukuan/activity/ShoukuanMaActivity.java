/*
 * Shows a QR code for an order's payment link and polls the server until the payment settles.
 * onCreate builds the link from Urls.PAYCODEURL and the order's paycode, then encodes it as a
 * bitmap sized to the screen. Only if encoding succeeds does it schedule runnable on handler.
 * runnable calls checkPayState, which posts the order id to Urls.CHECKORDER. The parsed reply then
 * opens the result screen, switches to the cancel panel, or shows the server message. onDestroy
 * removes the pending callback, so polling ends with the screen.
 */
package cn.zendavia.shoukuan.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendavia.shoukuan.R;
import cn.zendavia.shoukuan.base.BaseActivity;
import cn.zendavia.shoukuan.biz.ActivityJumpControl;
import cn.zendavia.shoukuan.biz.UserBiz;
import cn.zendavia.shoukuan.entity.BackString;
import cn.zendavia.shoukuan.entity.Order;
import cn.zendavia.shoukuan.entity.PayHistory;
import cn.zendavia.shoukuan.net.Urls;
import cn.zendavia.shoukuan.util.L;
import cn.zendavia.shoukuan.util.SystemUtil;

import com.dtr.zxing.encode.QRCodeEncoder;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class ShoukuanMaActivity extends BaseActivity {

    private RelativeLayout rl_shoukuan_wait, rl_shoukuan_cancle;
    private ImageView iv_qcode;
    private TextView tv_title, tv_wait;
    private Order order;
    Handler handler = new Handler();
    // 每3秒轮询一次支付状态
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            checkPayState();
            // The next run is rescheduled without waiting for checkPayState's asynchronous reply;
            // only removeCallbacks ends the loop.
            handler.postDelayed(this, 3000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoukuanma);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.layout_header_color);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.layout_header_color));
        }

        rl_shoukuan_wait = (RelativeLayout) findViewById(R.id.rl_shoukuan_wait);
        rl_shoukuan_cancle = (RelativeLayout) findViewById(R.id.rl_shoukuan_canclle);
        tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_wait = (TextView) findViewById(R.id.tv_wait);
        iv_qcode = (ImageView) findViewById(R.id.iv_qcode);
        // The "order" extra is required: its paycode builds the encoded link, and its payorderid
        // is sent by every poll.
        order = (Order) getIntent().getSerializableExtra("order");
        String paycode = Urls.PAYCODEURL + "/" + order.getPaycode();
        tv_title.setText(UserBiz.getInstance().getNeedInfo().getUserName());
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        int smallerDimension = width < height ? width : height;
        // The QR side is 7/8 of the screen's shorter side. For example, 1080x1920 gives 1080*7/8 =
        // 945 pixels, and multiplying before dividing rounds only once.
        smallerDimension = smallerDimension * 7 / 8;
        try {
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(paycode, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            iv_qcode.setImageBitmap(bitmap);
            // The first poll is scheduled only after the bitmap is set; if encoding throws, the
            // toast shows and polling never starts.
            handler.postDelayed(runnable, 3000);
        } catch (Exception e) {
            e.printStackTrace();
            SystemUtil.showCenterToast(ShoukuanMaActivity.this, "生成付款码失败，请重试");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    public void checkPayState() {
        OkHttpUtils.post().url(Urls.CHECKORDER).addParams("orderid", order.getPayorderid()).headers(UserBiz.getInstance().getHeaders()).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure only shows a toast; polling continues because the runnable
                // reposts itself independently.
                SystemUtil.showCenterToast(ShoukuanMaActivity.this, "网络不太给力");
            }

            @Override
            public void onResponse(String response) {
                L.i("elan", "check shoukuanMa:" + response);
                // Polls overlap, so a reply that comes after this screen was closed is dropped.
                if (isFinishing()) {
                    return;
                }
                try {
                    BackString backString = new Gson().fromJson(response, BackString.class);
                    // Code 0 means the payment completed: polling stops, the returned PayHistory
                    // goes to gotoResult with true, and this screen finishes.
                    if (backString.getCode() == 0) {
                        handler.removeCallbacks(runnable);
                        PayHistory payHistory = backString.getData().getPayhistory();
                        ActivityJumpControl.getInstance(ShoukuanMaActivity.this).gotoResult(true, payHistory);
                        finish();
                    } else if (backString.getCode() == 204) {
                        handler.removeCallbacks(runnable);
                        rl_shoukuan_wait.setVisibility(View.GONE);
                        rl_shoukuan_cancle.setVisibility(View.VISIBLE);
                    } else {
                        // Any other code leaves polling running and shows the server's message in
                        // the waiting text.
                        tv_wait.setText(backString.getMsg());
                    }
                } catch (Exception e) {
                    // Parse failures land here, and so does a code-0 reply with no data; polling
                    // continues.
                    SystemUtil.showCenterToast(ShoukuanMaActivity.this, "数据解析失败");
                    e.printStackTrace();
                }
            }
        });
    }
}
