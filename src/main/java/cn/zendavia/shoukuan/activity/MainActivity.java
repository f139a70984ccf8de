/*
 * Runs the app's main screen: a title with the user name from UserBiz, and a three-tab bottom bar
 * that switches between ShoukuanFragment, FormFragment and MineFragment. initView binds the views
 * and wires the tab clicks, then calls initFragment. initFragment adds all three fragments to one
 * container and shows only ShoukuanFragment. Tab clicks toggle visibility with show/hide
 * transactions rather than replacing fragments, so each fragment stays added. ShoukuanFragment's
 * isDinge flag is read by both onClick and onKeyDown: while it is false, a repeat tap on that tab
 * or the back key calls changeView instead.
 */
package cn.zendavia.shoukuan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendavia.shoukuan.R;
import cn.zendavia.shoukuan.base.BaseFragmentActivity;
import cn.zendavia.shoukuan.biz.ActivityJumpControl;
import cn.zendavia.shoukuan.biz.UserBiz;
import cn.zendavia.shoukuan.fragment.FormFragment;
import cn.zendavia.shoukuan.fragment.MineFragment;
import cn.zendavia.shoukuan.fragment.ShoukuanFragment;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout rl_shoukuan_btn, rl_form_btn, rl_mine_btn;
    /**
     * The bottom-bar icons and labels: each tab switch sets one tab to its _on drawable and
     * yellow_font, and the other two to _off and grey_font.
     */
    private ImageView iv_shoukuan, iv_form, iv_mine;
    private TextView tv_shoukuan, tv_form, tv_mine;
    private ImageView iv_loading;
    private TextView tv_title;

    /**
     * Created once in initFragment and never replaced; onClick and onKeyDown dereference them, so
     * initFragment must have run before any tab tap or back key.
     */
    private ShoukuanFragment shoukuanFragment;
    private FormFragment formFragment;
    private MineFragment mineFragment;
    private FragmentManager fragmentManager;
    /**
     * Reassigned before every commit, because a transaction can be committed only once.
     */
    private FragmentTransaction fragmentTransaction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragments are not restored: initFragment adds the three tabs anew on every create.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        // Below Lollipop, SystemBarTintManager draws a tinted view behind the status bar; from
        // Lollipop on, Window.setStatusBarColor colours it directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.layout_header_color);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.layout_header_color));
        }
        initView();
        // Starts the Umeng update check once the views are built.
        UmengUpdateAgent.update(this);
    }

    /**
     * 初始化界面
     */
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_title.setText(UserBiz.getInstance().getNeedInfo().getUserName());
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        rl_shoukuan_btn = (RelativeLayout) findViewById(R.id.rl_shoukuan_btn);
        rl_form_btn = (RelativeLayout) findViewById(R.id.rl_form_btn);
        rl_mine_btn = (RelativeLayout) findViewById(R.id.rl_mine_btn);
        iv_shoukuan = (ImageView) findViewById(R.id.iv_shoukuan);
        iv_form = (ImageView) findViewById(R.id.iv_form);
        iv_mine = (ImageView) findViewById(R.id.iv_mine);
        tv_shoukuan = (TextView) findViewById(R.id.tv_shoukuan);
        tv_form = (TextView) findViewById(R.id.tv_form);
        tv_mine = (TextView) findViewById(R.id.tv_mine);
        rl_shoukuan_btn.setOnClickListener(this);
        rl_form_btn.setOnClickListener(this);
        rl_mine_btn.setOnClickListener(this);
        // The cast assumes the layout gives iv_loading an AnimationDrawable. The animation starts
        // here, and initFragment, called next, sets the view to GONE.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
        animationDrawable.start();
        initFragment();
    }

    /**
     * All three fragments go into a single transaction with only ShoukuanFragment shown, so later
     * tab switches need no add or remove.
     */
    public void initFragment() {
        iv_loading.setVisibility(View.GONE);
        shoukuanFragment = new ShoukuanFragment();
        formFragment = new FormFragment();
        mineFragment = new MineFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // All three share one container id, so which one is visible depends only on show/hide.
        fragmentTransaction.add(R.id.rl_fragment_container, shoukuanFragment);
        fragmentTransaction.add(R.id.rl_fragment_container, formFragment);
        fragmentTransaction.add(R.id.rl_fragment_container, mineFragment);
        fragmentTransaction.show(shoukuanFragment).hide(formFragment).hide(mineFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shoukuan_btn:
                if (shoukuanFragment.isHidden()) {                                               //isHidden():判断此fragment是否可见，不可见返回true，可见返回false
                    iv_shoukuan.setImageResource(R.drawable.icon_shoukuan_on);
                    iv_form.setImageResource(R.drawable.icon_form_off);
                    iv_mine.setImageResource(R.drawable.icon_mine_off);
                    tv_shoukuan.setTextColor(getResources().getColorStateList(R.color.yellow_font));
                    tv_form.setTextColor(getResources().getColorStateList(R.color.grey_font));
                    tv_mine.setTextColor(getResources().getColorStateList(R.color.grey_font));
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.show(shoukuanFragment).hide(formFragment).hide(mineFragment).commit();
                } else {
                    // The tab is already visible: a repeat tap calls changeView only while isDinge
                    // is false, and otherwise does nothing.
                    if (!shoukuanFragment.isDinge) {
                        shoukuanFragment.changeView();
                    }
                }
                break;
            // The form and mine tabs have no isHidden check, so tapping the active one just
            // commits the same state again.
            case R.id.rl_form_btn:
                iv_shoukuan.setImageResource(R.drawable.icon_shoukuan_off);
                iv_form.setImageResource(R.drawable.icon_form_on);
                iv_mine.setImageResource(R.drawable.icon_mine_off);
                tv_shoukuan.setTextColor(getResources().getColorStateList(R.color.grey_font));
                tv_form.setTextColor(getResources().getColorStateList(R.color.yellow_font));
                tv_mine.setTextColor(getResources().getColorStateList(R.color.grey_font));
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(shoukuanFragment).show(formFragment).hide(mineFragment).commit();
                break;
            case R.id.rl_mine_btn:
                iv_shoukuan.setImageResource(R.drawable.icon_shoukuan_off);
                iv_form.setImageResource(R.drawable.icon_form_off);
                iv_mine.setImageResource(R.drawable.icon_mine_on);
                tv_shoukuan.setTextColor(getResources().getColorStateList(R.color.grey_font));
                tv_form.setTextColor(getResources().getColorStateList(R.color.grey_font));
                tv_mine.setTextColor(getResources().getColorStateList(R.color.yellow_font));
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(shoukuanFragment).hide(formFragment).show(mineFragment).commit();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isReturn;
        // The back key is always consumed here, because isReturn is true, so the default back
        // handling never finishes this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While isDinge is false, back calls changeView; only when it is true is the quit
            // confirmation shown.
            if (!shoukuanFragment.isDinge) {
                shoukuanFragment.changeView();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage("是否确认退出?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityJumpControl.getInstance(MainActivity.this).popAllActivity();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog aDialog = builder.create();
                // The title feature is requested before show(), because window features must be
                // set before the dialog's content is installed.
                aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                aDialog.show();
            }
            isReturn = true;
        } else {
            isReturn = super.onKeyDown(keyCode, event);
        }
        return isReturn;
    }
}
