/*
 * Shows the confirmation screen for collecting a payment. onCreate reads an Order from the intent
 * and shows the loading dialog, then showOrderInfo posts its amount, rebate amount and user id to
 * the create-order URL and puts the returned order in the labels. The confirm button posts that
 * order's payorderid to the confirm URL and, on success, opens the result screen with the returned
 * order. The two requests share the order field, so the confirm request sends whichever order is
 * stored when it is tapped.
 */
package cn.zendavia.shoukuan.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendavia.shoukuan.R;
import cn.zendavia.shoukuan.base.BaseActivity;
import cn.zendavia.shoukuan.biz.ActivityJumpControl;
import cn.zendavia.shoukuan.biz.UserBiz;
import cn.zendavia.shoukuan.entity.BackString;
import cn.zendavia.shoukuan.entity.Order;
import cn.zendavia.shoukuan.myview.MyLoadingDialog;
import cn.zendavia.shoukuan.net.Urls;
import cn.zendavia.shoukuan.util.L;
import cn.zendavia.shoukuan.util.SystemUtil;

import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class ShoukuanSaoActivity extends BaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title, tv_shou_all_left, tv_shou_all_right, tv_shou_fanxian, tv_shou_fanbi, tv_order_all, tv_shou_fancan;
    private Button btn_confirm;
    /**
     * Loading dialog shown before each request; both callbacks of each request cancel it first, so
     * it closes on success, server error and network failure alike.
     */
    private Dialog wtDialog;
    /**
     * Holds the intent's order until showOrderInfo succeeds, then the server-created order whose
     * payorderid shoukuanConfirm sends.
     */
    private Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sao_confirm);

        // setStatusBarColor needs API 21, so older devices tint the bar through
        // SystemBarTintManager instead; BaseActivity has already made it translucent on KitKat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.layout_header_color);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.layout_header_color));
        }
        // The sender must put the order under the key "order"; it supplies the create request's
        // parameters.
        order = (Order) getIntent().getSerializableExtra("order");
        wtDialog = new MyLoadingDialog(this, true);
        initView();
    }

    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_titlebar_back);
        tv_shou_all_left = (TextView) findViewById(R.id.tv_shou_all_left);
        tv_shou_all_right = (TextView) findViewById(R.id.tv_shou_all_right);
        tv_shou_fanxian = (TextView) findViewById(R.id.tv_shou_fanxian);
        tv_shou_fanbi = (TextView) findViewById(R.id.tv_shou_fanbi);
        tv_order_all = (TextView) findViewById(R.id.tv_order_all);
        tv_shou_fancan = (TextView) findViewById(R.id.tv_shou_fancan);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        tv_title.setText("收款订单");
        rl_back.setVisibility(View.VISIBLE);

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wtDialog.show();
                shoukuanConfirm();
            }
        });
        // The dialog is shown here, not inside showOrderInfo, so every caller must show it before
        // the request whose callbacks cancel it.
        wtDialog.show();
        showOrderInfo();
    }

    /**
     * Creates the order on the server from the intent's amount, rebate amount and user id. Code 0
     * replaces the order field and fills the labels, another code shows the server message, and a
     * network error closes the screen.
     */
    public void showOrderInfo() {
        OkHttpUtils
                .post()
                .url(Urls.CREATEORDER)
                .addParams("amount", order.getAmount())
                .addParams("rebateamount", order.getRebateamount())
                .addParams("userid", order.getUid())
                .headers(UserBiz.getInstance().getHeaders())

                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        wtDialog.cancel();
                        SystemUtil.showCenterToast(ShoukuanSaoActivity.this, "网络不太给力，请重试");
                        // Without a created order there is nothing valid to confirm, so the screen
                        // closes instead of staying open.
                        finish();
                    }

                    @Override
                    public void onResponse(String response) {
                        wtDialog.cancel();
                        L.i("elan", "create shoukuanSao:" + response);
                        try {
                            BackString backString = new Gson().fromJson(response, BackString.class);
                            // Code 0 means success; any other code keeps the intent's order and
                            // just shows the server's message.
                            if (backString.getCode() == 0) {
                                order = backString.getData().getOrder();

                                String shouAll = order.getAmount();
                                // The amount is split at its dot into integer and decimal labels,
                                // e.g. "128.50" gives "128" and "50". Without a dot the whole
                                // string goes left and the right label keeps its layout text.
                                // "128." splits to one piece, so reading the second throws into
                                // the catch below.
                                if (shouAll.contains(".")) {
                                    String[] shouAlls = shouAll.split("\\.");
                                    tv_shou_all_left.setText(shouAlls[0]);
                                    tv_shou_all_right.setText(shouAlls[1]);
                                } else {
                                    tv_shou_all_left.setText(shouAll);
                                }
                                tv_shou_fanxian.setText(order.getRebate());
                                // The ratio is appended with a percent sign, so a ratio of 5 shows
                                // as "5%".
                                tv_shou_fanbi.setText(order.getRebateratio() + "%");
                                tv_order_all.setText(order.getAmount());
                                tv_shou_fancan.setText(order.getRebateamount());

                            } else {
                                SystemUtil.showCenterToast(ShoukuanSaoActivity.this, backString.getMsg());
                            }

                        } catch (Exception e) {
                            // Reached for JSON that cannot be parsed, a missing data or order
                            // object, or an exception while filling the labels.
                            SystemUtil.showCenterToast(ShoukuanSaoActivity.this, "数据解析失败");
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Posts the stored order's payorderid. On code 0 it passes the returned order to the result
     * screen and closes this one; otherwise it shows a message and stays open so confirm can be
     * tapped again.
     */
    public void shoukuanConfirm() {
        OkHttpUtils
                .post()
                .url(Urls.CONFIRM)
                .addParams("orderid", order.getPayorderid())
                .headers(UserBiz.getInstance().getHeaders())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        wtDialog.cancel();
                        // Unlike a failed creation, the screen stays open because the created
                        // order can still be confirmed again.
                        SystemUtil.showCenterToast(ShoukuanSaoActivity.this, "网络不太给力");
                    }

                    @Override
                    public void onResponse(String response) {
                        wtDialog.cancel();
                        L.i("elan", "shoukuanSao confirm:" + response);
                        try {
                            BackString backString = new Gson().fromJson(response, BackString.class);
                            if (backString.getCode() == 0) {
                                Order orderNew = backString.getData().getOrder();
                                // finish runs after the jump so that going back from the result
                                // screen skips this confirmation screen.
                                ActivityJumpControl.getInstance(ShoukuanSaoActivity.this).gotoResult(orderNew);
                                finish();
                            } else {
                                SystemUtil.showCenterToast(ShoukuanSaoActivity.this, backString.getMsg());
                            }

                        } catch (Exception e) {
                            SystemUtil.showCenterToast(ShoukuanSaoActivity.this, "数据解析失败");
                            e.printStackTrace();
                        }

                    }
                });
    }
}
