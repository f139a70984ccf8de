/*
 * Builds a payment-collection screen where the user types figures on an on-screen keypad into one
 * of three fields (payment count, total amount, cashback amount) and then either opens a scan
 * screen or asks the server for a payment-code order. onCreateView binds the views, hides the form
 * and calls getInfo. getInfo's successful response fills the shortcut price list and the
 * full-rebate flag, then calls initView to reset and reveal the form. The editting field picks
 * which field keypad presses write to, and editString holds the typed characters for that field;
 * each field-selection method reloads editString from the field's current text. In fixed-price
 * mode the total is always the selected shortcut price times the count, recomputed by countAll
 * after every count change.
 */
package cn.zendavia.shoukuan.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendavia.shoukuan.R;
import cn.zendavia.shoukuan.adapter.ShortListAdapter;
import cn.zendavia.shoukuan.base.BaseFragment;
import cn.zendavia.shoukuan.biz.ActivityJumpControl;
import cn.zendavia.shoukuan.biz.UserBiz;
import cn.zendavia.shoukuan.entity.BackString;
import cn.zendavia.shoukuan.entity.Order;
import cn.zendavia.shoukuan.entity.ShortCut;
import cn.zendavia.shoukuan.myview.MyGridLayoutManager;
import cn.zendavia.shoukuan.myview.MyLoadingDialog;
import cn.zendavia.shoukuan.net.Urls;
import cn.zendavia.shoukuan.util.Constants;
import cn.zendavia.shoukuan.util.L;
import cn.zendavia.shoukuan.util.SystemUtil;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the click listener for every row, key and icon, and as the item-click listener for the
 * shortcut grid, so all input funnels through onClick and onItemClick.
 */
public class ShoukuanFragment extends BaseFragment implements View.OnClickListener,ShortListAdapter.OnRecyclerViewItemClickListener{
    private ScrollView sv_layout;
    private RelativeLayout rl_shortcut;
    private RecyclerView rv_short;
    private RelativeLayout rl_pay_count;
    private RelativeLayout rl_pay_all;
    private RelativeLayout rl_pay_back;
    private TextView tv_pay_count;
    private TextView tv_pay_all;
    private TextView tv_pay_back;
    private TextView tv_feidinge;
    private Button num1;
    private Button num2;
    private Button num3;
    private Button num4;
    private Button num5;
    private Button num6;
    private Button num7;
    private Button num8;
    private Button num9;
    private Button num0;
    private Button nump;
    private Button numd;
    private ImageView ib_sao;
    private ImageView ib_ma;

    /**
     * 用户输入字符串的存储值
     * */
    private StringBuffer editString;
    /**
     * 收款说明 1：收款笔数，2：收款总额，3：返现金额
     * */
    private int editting = 0;
    /**
     * Unit price of the selected shortcut, parsed from its price string in onItemClick; countAll
     * multiplies it by the count, so it stays 0 until a shortcut is chosen.
     */
    private float fPerShort = 0;
    private ShortListAdapter mAdapter;

    /**
     * Filled from the server prices in getInfo; onItemClick replaces this field with a new list
     * holding the same ShortCut objects, with their select flags updated.
     */
    private List<ShortCut> shortCutList = new ArrayList<ShortCut>();

    private Activity activity;
    /**
     * Loading dialog shown before each request and cancelled in every callback path.
     */
    private Dialog wtDialog;

    /**
     * Text of the total field captured at scan or order time; rebateamount below is either this
     * same text (full rebate) or the cashback field's text.
     */
    private String amount;
    private String rebateamount;

    /**
     * True only when the server's fullrebate value is exactly "1"; then the cashback row is hidden
     * and the whole total is sent as the rebate amount.
     */
    private boolean isFullReb = false;

    /**
     * Chooses fixed-price mode (shortcut grid plus count row) over free-amount mode; changeView
     * flips it and rebuilds the form.
     */
    public boolean isDinge = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoukuan, null);
        activity = getActivity();
        wtDialog = new MyLoadingDialog(activity,true);
        sv_layout = (ScrollView) view.findViewById(R.id.sv_layout);
        rl_shortcut = (RelativeLayout) view.findViewById(R.id.rl_shortcut);
        rv_short = (RecyclerView) view.findViewById(R.id.rv_short);
        rl_pay_count = (RelativeLayout) view.findViewById(R.id.rl_pay_count);
        rl_pay_all = (RelativeLayout) view.findViewById(R.id.rl_pay_all);
        rl_pay_back = (RelativeLayout) view.findViewById(R.id.rl_pay_back);
        tv_pay_count = (TextView) view.findViewById(R.id.tv_pay_count);
        tv_pay_all = (TextView) view.findViewById(R.id.tv_pay_all);
        tv_pay_back = (TextView) view.findViewById(R.id.tv_pay_back);
        num1 = (Button) view.findViewById(R.id.num1);
        num2 = (Button) view.findViewById(R.id.num2);
        num3 = (Button) view.findViewById(R.id.num3);
        num4 = (Button) view.findViewById(R.id.num4);
        num5 = (Button) view.findViewById(R.id.num5);
        num6 = (Button) view.findViewById(R.id.num6);
        num7 = (Button) view.findViewById(R.id.num7);
        num8 = (Button) view.findViewById(R.id.num8);
        num9 = (Button) view.findViewById(R.id.num9);
        num0 = (Button) view.findViewById(R.id.num0);
        nump = (Button) view.findViewById(R.id.nump);
        numd = (Button) view.findViewById(R.id.numd);
        tv_feidinge = (TextView) view.findViewById(R.id.tv_feidinge);
        ib_sao = (ImageView) view.findViewById(R.id.iv_sao);
        ib_ma = (ImageView) view.findViewById(R.id.iv_ma);

        rl_pay_count.setOnClickListener(this);
        rl_pay_all.setOnClickListener(this);
        rl_pay_back.setOnClickListener(this);
        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);
        num0.setOnClickListener(this);
        nump.setOnClickListener(this);
        numd.setOnClickListener(this);
        tv_feidinge.setOnClickListener(this);
        ib_sao.setOnClickListener(this);
        ib_ma.setOnClickListener(this);
        // A long press on the delete key clears the whole entry: a fresh empty buffer and "0" in
        // the active field, and in count mode the total is recomputed (count 0 gives total 0).
        // With no field selected, only the buffer is replaced.
        numd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                editString = new StringBuffer();
                if(editting == 1){
                    tv_pay_count.setText("0");
                    countAll();
                }else if(editting == 2){
                    tv_pay_all.setText("0");
                }else if(editting == 3){
                    tv_pay_back.setText("0");
                }
                return true;
            }
        });


        mAdapter = new ShortListAdapter(shortCutList);
        mAdapter.setOnItemClickListener(this);
        GridLayoutManager gridLayoutManager = new MyGridLayoutManager(activity, 3);
        rv_short.setLayoutManager(gridLayoutManager);
        rv_short.setAdapter(mAdapter);

        // The form stays invisible until initView runs from getInfo's successful response, so
        // nothing can be typed before the prices and the rebate flag are known.
        sv_layout.setVisibility(View.INVISIBLE);

        getInfo();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A true shared flag makes the form reset once on resume; clearing it afterwards keeps
        // later resumes from wiping the user's entry.
        if(Constants.resetNum){
            initView();
            Constants.resetNum = false;
        }
    }

    /**
     * Resets all three fields to "0" with no field selected, then picks the mode. Fixed-price mode
     * needs both a non-empty price list and isDinge; otherwise the grid and count row are hidden
     * and the user enters the total directly.
     */
    void initView(){
        sv_layout.setVisibility(View.VISIBLE);
        // Refreshes the grid so it shows the prices just loaded by getInfo.
        mAdapter.notifyDataSetChanged();
        editting = 0;
        editString = null;
        tv_pay_count.setTextColor(getResources().getColorStateList(R.color.black_font));
        tv_pay_all.setTextColor(getResources().getColorStateList(R.color.black_font));
        tv_pay_back.setTextColor(getResources().getColorStateList(R.color.black_font));
        tv_pay_count.setText("0");
        tv_pay_all.setText("0");
        tv_pay_back.setText("0");

        if(shortCutList.size() > 0 && isDinge){
            tv_feidinge.setVisibility(View.VISIBLE);
            rl_shortcut.setVisibility(View.VISIBLE);
            rl_pay_count.setVisibility(View.VISIBLE);
            // Selects the first shortcut, which sets the unit price, recomputes the total and puts
            // the count field into edit; the view argument is not read there, so null is passed.
            onItemClick(null,0);
        }else{
            tv_feidinge.setVisibility(View.GONE);
            rl_shortcut.setVisibility(View.GONE);
            rl_pay_count.setVisibility(View.GONE);
            // Must come after rl_shortcut is set GONE, because allPerformClick only activates the
            // total field while the grid is not visible.
            allPerformClick();
        }

        if(isFullReb){
            rl_pay_back.setVisibility(View.GONE);
        }else{
            rl_pay_back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles between fixed-price and free-amount mode; any typed values are lost because initView
     * resets every field.
     */
    public void changeView(){
        if(isDinge){
            isDinge = false;
        }else{
            isDinge = true;
        }
        initView();
    }

    /**
     * Makes the count field the edit target and highlights it. The buffer is seeded with the
     * field's text unless that text is zero, so typing continues the number instead of producing a
     * leading zero: a field showing "3" plus key 2 becomes "32", while a field showing "0" plus
     * key 2 becomes "2".
     */
    public void countPerformClick(){
        editting = 1;
        tv_pay_count.setTextColor(getResources().getColorStateList(R.color.yellow_font));
        tv_pay_all.setTextColor(getResources().getColorStateList(R.color.black_font));
        tv_pay_back.setTextColor(getResources().getColorStateList(R.color.black_font));
        editString = new StringBuffer();
        if(Float.parseFloat(tv_pay_count.getText().toString()) != 0){
            editString.append(tv_pay_count.getText().toString());
        }
    }

    public void allPerformClick(){
        // In fixed-price mode the total is derived from count times price, so taps on the total
        // row are ignored while the grid is visible.
        if(rl_shortcut.getVisibility() != View.VISIBLE){
            editting = 2;
            tv_pay_count.setTextColor(getResources().getColorStateList(R.color.black_font));
            tv_pay_all.setTextColor(getResources().getColorStateList(R.color.yellow_font));
            tv_pay_back.setTextColor(getResources().getColorStateList(R.color.black_font));
            editString = new StringBuffer();
            if(Float.parseFloat(tv_pay_all.getText().toString()) != 0){
                editString.append(tv_pay_all.getText().toString());
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Row taps choose the edit target (editting 1, 2 or 3); keypad presses change editString
        // and copy it into that field. Count changes also recompute the total.
        switch (v.getId()){
            case R.id.rl_pay_count:
                countPerformClick();
                break;
            case R.id.rl_pay_all:
                allPerformClick();
                break;
            case R.id.rl_pay_back:
                // Same steps as countPerformClick, but for the cashback field; the buffer is
                // seeded only when the field's value is non-zero.
                editting = 3;
                tv_pay_count.setTextColor(getResources().getColorStateList(R.color.black_font));
                tv_pay_all.setTextColor(getResources().getColorStateList(R.color.black_font));
                tv_pay_back.setTextColor(getResources().getColorStateList(R.color.yellow_font));
                editString = new StringBuffer();
                if(Float.parseFloat(tv_pay_back.getText().toString()) != 0){
                    editString.append(tv_pay_back.getText().toString());
                }
                break;
            case R.id.num1:
                // editString is null after initView until a field is selected, so a digit is only
                // appended when editting is non-zero; with no field selected the key does nothing.
                if(editting != 0){
                    editString.append("1");
                }
                if(editting == 1){
                    tv_pay_count.setText(editString.toString());
                    countAll();
                }else if (editting == 2){
                    tv_pay_all.setText(editString.toString());
                }else if (editting == 3){
                    tv_pay_back.setText(editString.toString());
                }
                break;
            case R.id.num2:
                if(editting != 0){
                    editString.append("2");
                }
                if(editting == 1){
                    tv_pay_count.setText(editString.toString());
                    countAll();
                }else if (editting == 2){
                    tv_pay_all.setText(editString.toString());
                }else if (editting == 3){
                    tv_pay_back.setText(editString.toString());
                }
                break;
            case R.id.num3:
                if(editting != 0){
                    editString.append("3");
                }
                if(editting == 1){
                    tv_pay_count.setText(editString.toString());
                    countAll();
                }else if (editting == 2){
                    tv_pay_all.setText(editString.toString());
                }else if (editting == 3){
                    tv_pay_back.setText(editString.toString());
                }
                break;
            case R.id.num4:
                if(editting != 0){
                    editString.append("4");
                }
                if(editting == 1){
                    tv_pay_count.setText(editString.toString());
                    countAll();
                }else if (editting == 2){
                    tv_pay_all.setText(editString.toString());
                }else if (editting == 3){
                    tv_pay_back.setText(editString.toString());
                }
                break;
            case R.id.num5:
                if(editting != 0){
                    editString.append("5");
                }
                if(editting == 1){
                    tv_pay_count.setText(editString.toString());
                    countAll();
                }else if (editting == 2){
                    tv_pay_all.setText(editString.toString());
                }else if (editting == 3){
                    tv_pay_back.setText(editString.toString());
                }
                break;
            case R.id.num6:
                if(editting != 0){
                    editString.append("6");
                }
                if(editting == 1){
                    tv_pay_count.setText(editString.toString());
                    countAll();
                }else if (editting == 2){
                    tv_pay_all.setText(editString.toString());
                }else if (editting == 3){
                    tv_pay_back.setText(editString.toString());
                }
                break;
            case R.id.num7:
                if(editting != 0){
                    editString.append("7");
                }
                if(editting == 1){
                    tv_pay_count.setText(editString.toString());
                    countAll();
                }else if (editting == 2){
                    tv_pay_all.setText(editString.toString());
                }else if (editting == 3){
                    tv_pay_back.setText(editString.toString());
                }
                break;
            case R.id.num8:
                if(editting != 0){
                    editString.append("8");
                }
                if(editting == 1){
                    tv_pay_count.setText(editString.toString());
                    countAll();
                }else if (editting == 2){
                    tv_pay_all.setText(editString.toString());
                }else if (editting == 3){
                    tv_pay_back.setText(editString.toString());
                }
                break;
            case R.id.num9:
                if(editting != 0){
                    editString.append("9");
                }
                if(editting == 1){
                    tv_pay_count.setText(editString.toString());
                    countAll();
                }else if (editting == 2){
                    tv_pay_all.setText(editString.toString());
                }else if (editting == 3){
                    tv_pay_back.setText(editString.toString());
                }
                break;
            case R.id.num0:
                // Zero is appended only to a non-empty buffer, so no leading zeros appear: an
                // empty buffer stays empty and the field keeps showing "0", while "5" becomes "50"
                // and "0." becomes "0.0".
                if(editting != 0 && editString.length() != 0){
                    editString.append("0");
                }
                if(editting == 1){
                    if(editString.length() != 0){
                        tv_pay_count.setText(editString.toString());
                        countAll();
                    }
                }else if (editting == 2){
                    if(editString.length() != 0){
                        tv_pay_all.setText(editString.toString());
                    }
                }else if (editting == 3){
                    if(editString.length() != 0){
                        tv_pay_back.setText(editString.toString());
                    }
                }
                break;
            case R.id.nump:
                if(editting != 0){
                    // An empty buffer becomes "0." and a second point is ignored, so each entry
                    // has at most one decimal point: "12" becomes "12.", and "12.5" is left
                    // unchanged.
                    if(editString.length() == 0){
                        editString.append("0.");
                    }else{
                        if(!editString.toString().contains(".")){
                            editString.append(".");
                        }
                    }
                }
                if(editting == 1){
                    tv_pay_count.setText(editString.toString());
                    countAll();
                }else if (editting == 2){
                    tv_pay_all.setText(editString.toString());
                }else if (editting == 3){
                    tv_pay_back.setText(editString.toString());
                }
                break;
            case R.id.numd:
                // Backspace turns an empty buffer into "0", replaces a single character with "0",
                // and otherwise drops the last character: "25" becomes "2", and "2" becomes "0".
                if(editting != 0){
                    if(editString.length() == 0){
                        editString.append("0");
                    }else if(editString.length() <= 1){
                        editString.deleteCharAt(0);
                        editString.append("0");
                    }else {
                        editString.deleteCharAt(editString.length()-1);
                    }
                }
                if(editting == 1){
                    tv_pay_count.setText(editString.toString());
                    countAll();
                }else if (editting == 2){
                    tv_pay_all.setText(editString.toString());
                }else if (editting == 3){
                    tv_pay_back.setText(editString.toString());
                }
                // After the field is updated, a buffer whose value is zero is emptied so the next
                // digit starts fresh while the field still shows the zero text; for example "0.05"
                // backspaced shows "0.0" and leaves an empty buffer.
                if(editString != null && (Float.parseFloat(editString.toString()) == 0)){
                    editString.delete(0,editString.length());
                }
                break;
            case R.id.iv_sao:
                // Scan path: reads the total and the rebate amount (the total itself under full
                // rebate), checks them, then hands a locally built Order to the capture screen.
                amount = tv_pay_all.getText().toString();
                if(isFullReb){
                    rebateamount = amount;
                }else{
                    rebateamount = tv_pay_back.getText().toString();
                }
                // Rejects a total below 1 or a rebate above the total: total "0.5" fails, total
                // "100" with rebate "120" fails, and total "100" with rebate "20" passes.
                if(Float.parseFloat(amount) < 1 || (Float.parseFloat(rebateamount) > Float.parseFloat(amount))){
                    SystemUtil.showCenterToast(getActivity(),"请输入正确的收款总额和参与返现金额");
                }else{
                    Order order = new Order();
                    order.setAmount(amount);
                    order.setRebateamount(rebateamount);
                    ActivityJumpControl.getInstance(getActivity()).gotoCapture(order);
                }
                break;
            // Payment-code path: same validation as the scan path, but the order comes from the
            // server through createOrder, with the loading dialog shown until it answers.
            case R.id.iv_ma:
                amount = tv_pay_all.getText().toString();
                if(isFullReb){
                    rebateamount = amount;
                }else{
                    rebateamount = tv_pay_back.getText().toString();
                }
                if(Float.parseFloat(amount) < 1 || (Float.parseFloat(rebateamount) > Float.parseFloat(amount))){
                        SystemUtil.showCenterToast(getActivity(),"请输入正确的收款总额和参与返现金额");
                }else{
                    wtDialog.show();
                    createOrder();
                }
                break;
            // The fixed-price/free-amount switch; it is only visible in fixed-price mode, set by
            // initView.
            case R.id.tv_feidinge:
                changeView();
                break;
        }
    }

    /**
     * Parses the chosen shortcut's price, recomputes the total with the current count, marks only
     * the chosen item as selected and makes the count field the edit target. With price "2.5" and
     * count "4", the total becomes "10.0".
     */
    @Override
    public void onItemClick(View view, int position) {
        fPerShort = Float.parseFloat(shortCutList.get(position).getPrice());
        countAll();
        // Rebuilds the list with the select flag set on exactly the item at position and cleared
        // on all others, so the grid highlights one shortcut.
        List<ShortCut> list = new ArrayList<ShortCut>();
        for(int i =0;i < shortCutList.size();i++){
            ShortCut scTmp = shortCutList.get(i);
            if(i == position){
                scTmp.setSelect(true);
            }else{
                scTmp.setSelect(false);
            }
            list.add(scTmp);
        }
        shortCutList = list;
        mAdapter.notifyDataSetChanged();

        countPerformClick();
    }

    /**
     * Multiplies the unit price by the count field's text as BigDecimals and writes the product
     * into the total field; the scale of the product is the sum of the input scales, so price 10
     * (text "10.0") times count "3" shows "30.0". Text that BigDecimal cannot parse raises
     * NumberFormatException, which is caught, leaving the total unchanged.
     */
    public void countAll(){
        try {
            // Build from the decimal text so the float's binary error does not leak into the total
            BigDecimal big_fPerShort = new BigDecimal(Float.toString(fPerShort));
            BigDecimal big_pay_count = new BigDecimal(tv_pay_count.getText().toString());
            BigDecimal big_pay_all =  big_fPerShort.multiply(big_pay_count);
            tv_pay_all.setText(String.valueOf(big_pay_all));
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

    }

    /**
     * Loads the shortcut prices and the rebate mode with the user's request headers, tagged with
     * this fragment. Only a response with code 0 reaches initView, so after a failed first load
     * the form stays invisible and only a toast is shown.
     */
    public void getInfo() {
        wtDialog.show();
        OkHttpUtils.post().url(Urls.GETINFO)
                .headers(UserBiz.getInstance().getHeaders())
                .tag(this).build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                wtDialog.cancel();
                SystemUtil.showCenterToast(getActivity(), "数据解析失败");
            }

            @Override
            public void onResponse(String response) {
                wtDialog.cancel();
                L.i("elan", "get info:" + response);
                try {
                    BackString backString = new Gson().fromJson(response, BackString.class);
                    if (backString.getCode() == 0) {
                        // The list the adapter shows is refilled, so a new view does not repeat the prices.
                        shortCutList.clear();
                        Collections.addAll(shortCutList,backString.getData().getPrices());
                        // Any value other than "1" means partial rebate, which keeps the cashback
                        // row visible.
                        isFullReb = backString.getData().getFullrebate().equals("1");
                        initView();
                    } else {
                        SystemUtil.showCenterToast(getActivity(), backString.getMsg());
                    }
                } catch (Exception e) {
                    // Any failure while parsing the response or rebuilding the form ends here, so
                    // the dialog is cancelled again and a generic parse-failure toast is shown.
                    wtDialog.cancel();
                    SystemUtil.showCenterToast(getActivity(), "数据解析失败");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Re-reads the total and rebate amount from the fields, which by then hold the values just
     * validated in onClick. It posts them as the order amount and rebate amount; on code 0 it
     * opens the payment-code screen with the order returned by the server, and otherwise it shows
     * the server message.
     */
    public void createOrder() {
            amount = tv_pay_all.getText().toString();
            if(isFullReb){
                rebateamount = amount;
            }else{
                rebateamount = tv_pay_back.getText().toString();
            }

            OkHttpUtils.post().url(Urls.CREATEORDER)
                    .addParams("amount",String.valueOf(amount))
                    .addParams("rebateamount",String.valueOf(rebateamount))
                    .headers(UserBiz.getInstance().getHeaders())
                    .tag(this).build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // On a network failure the dialog is dismissed and a retry toast is shown; no
                    // order screen is opened.
                    wtDialog.cancel();
                    SystemUtil.showCenterToast(activity, "网络不太给力，请重试");
                }

                @Override
                public void onResponse(String response) {
                    wtDialog.cancel();
                    L.i("elan", "create shoukuanMa:" + response);
                    try {
                        BackString backString = new Gson().fromJson(response, BackString.class);
                        if (backString.getCode() == 0) {
                            // The order passed on is the one from the response data, not a locally
                            // built one as in the scan path.
                            Order order = backString.getData().getOrder();
                            ActivityJumpControl.getInstance(activity).gotoShoukuanMa(order);
                        } else {
                            SystemUtil.showCenterToast(activity, backString.getMsg());
                        }
                    } catch (Exception e) {
                        SystemUtil.showCenterToast(activity, "数据解析失败");
                        e.printStackTrace();
                    }
                }
            });
    }
}
