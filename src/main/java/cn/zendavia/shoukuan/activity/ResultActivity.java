/*
 * Shows the outcome of a payment in one of two modes, chosen by the boolean extra "showhistory".
 * When it is true, a serialized PayHistory from "payhistory" fills the amount header, the
 * payment-type labels and the detail rows in ll_info. When it is false or missing, a serialized
 * Order from "order" fills only the amount, and ll_info is hidden.
 */
package cn.zendavia.shoukuan.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendavia.shoukuan.R;
import cn.zendavia.shoukuan.base.BaseActivity;
import cn.zendavia.shoukuan.biz.UserBiz;
import cn.zendavia.shoukuan.entity.Order;
import cn.zendavia.shoukuan.entity.PayHistory;
import cn.zendavia.shoukuan.util.Constants;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class ResultActivity extends BaseActivity {

    private RelativeLayout rl_title_back;
    private TextView tv_title, tv_m_type, tv_m_yingshou_l, tv_m_yingshou_r;
    private LinearLayout ll_info;
    private TextView tv_m_ddf, tv_m_renminbi, tv_m_fanxian, tv_m_dikou, tv_m_redbag, tv_m_s_redbag, tv_m_ptype, tv_m_pay;

    /**
     * Decides which extra must be present: true reads "payhistory" and false reads "order"; the
     * other field stays null.
     */
    private boolean showHistory;

    private Order order;
    private PayHistory payHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoukuan_result);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.layout_header_color);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.layout_header_color));
        }

        rl_title_back = (RelativeLayout) findViewById(R.id.rl_titlebar_back);
        tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
        rl_title_back.setVisibility(View.VISIBLE);
        tv_title.setText(UserBiz.getInstance().getNeedInfo().getUserName());
        rl_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultActivity.this.finish();
            }
        });

        tv_m_type = (TextView) findViewById(R.id.tv_m_type);
        tv_m_yingshou_l = (TextView) findViewById(R.id.tv_m_yingshou_l);
        tv_m_yingshou_r = (TextView) findViewById(R.id.tv_m_yingshou_r);

        ll_info = (LinearLayout) findViewById(R.id.ll_info);
        tv_m_ddf = (TextView) findViewById(R.id.tv_m_ddf);
        tv_m_renminbi = (TextView) findViewById(R.id.tv_m_renminbi);
        tv_m_fanxian = (TextView) findViewById(R.id.tv_m_fanxian);
        tv_m_dikou = (TextView) findViewById(R.id.tv_m_dikou);
        tv_m_redbag = (TextView) findViewById(R.id.tv_m_redbag);
        tv_m_s_redbag = (TextView) findViewById(R.id.tv_m_s_redbag);
        tv_m_ptype = (TextView) findViewById(R.id.tv_m_ptype);
        tv_m_pay = (TextView) findViewById(R.id.tv_m_pay);

        showHistory = getIntent().getBooleanExtra("showhistory", false);

        if (showHistory) {
            payHistory = (PayHistory) getIntent().getSerializableExtra("payhistory");
            // The amount is split at the decimal point into an integer part and a fraction part.
            // For example, "12.50" puts "12" on the left and "50" on the right. With no point, as
            // in "12", the whole string goes left and the right view keeps its layout text.
            if (payHistory.getRmb().contains(".")) {
                tv_m_yingshou_l.setText(payHistory.getRmb().split("\\.")[0]);
                tv_m_yingshou_r.setText(payHistory.getRmb().split("\\.")[1]);
            } else {
                tv_m_yingshou_l.setText(payHistory.getRmb());
            }

            ll_info.setVisibility(View.VISIBLE);
            // An iscash value of 1 labels the payment as cash (现金支付) in both the header and the
            // detail row; any other value labels it online (线上支付).
            if (payHistory.iscash == 1) {
                tv_m_type.setText("现金支付");
                tv_m_ptype.setText("现金支付");
            } else {
                tv_m_type.setText("线上支付");
                tv_m_ptype.setText("线上支付");
            }
            // Concatenating with "" turns getDdf's value into text whatever its type; an int
            // passed straight to setText would be read as a resource id.
            tv_m_ddf.setText("" + payHistory.getDdf());
            tv_m_renminbi.setText(payHistory.getRmb());
            tv_m_fanxian.setText(payHistory.getRebateamount());
            tv_m_dikou.setText(payHistory.getUsedrebate());
            tv_m_redbag.setText(payHistory.getUsedredbagmoney());
            tv_m_s_redbag.setText(payHistory.getUsedcouponmoney());
            tv_m_pay.setText(payHistory.getMoney());
        } else {
            order = (Order) getIntent().getSerializableExtra("order");
            if (order.getAmount().contains(".")) {
                tv_m_yingshou_l.setText(order.getAmount().split("\\.")[0]);
                tv_m_yingshou_r.setText(order.getAmount().split("\\.")[1]);
            } else {
                tv_m_yingshou_l.setText(order.getAmount());
            }
            // The order branch has no breakdown to show, so the detail block is hidden.
            ll_info.setVisibility(View.GONE);
        }
        // Sets the static flag Constants.resetNum on every create, whichever branch ran.
        Constants.resetNum = true;
    }
}
