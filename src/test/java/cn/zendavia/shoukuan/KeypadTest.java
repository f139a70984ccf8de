/*
 * Tests the collect keypad on the main screen after logging in as accounts whose server data
 * differ. Fixed-price mode multiplies the chosen price by the typed count. Free mode takes a total
 * and a rebate amount and refuses bad pairs. A full-rebate account with no prices hides those
 * rows. A forged certification brings back the server's refusal.
 */
package cn.zendavia.shoukuan;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.zendavia.shoukuan.activity.MainActivity;
import cn.zendavia.shoukuan.biz.UserBiz;
import cn.zendavia.shoukuan.entity.Certification;
import cn.zendavia.shoukuan.fragment.ShoukuanFragment;

/** The collect keypad, with prices and the full-rebate flag from the server. */
public class KeypadTest extends AppTestBase {

    static MainActivity keypad(String email, String password) throws Exception {
        MainActivity main = login(email, password);
        // The keypad scroll view appears only after asynchronous loading, so the helper waits for
        // it.
        waitFor(() -> main.findViewById(R.id.sv_layout).getVisibility() == View.VISIBLE);
        return main;
    }

    static void press(MainActivity main, int... keys) {
        for (int key : keys) {
            main.findViewById(key).performClick();
        }
    }

    @Test
    public void fixedPriceTotalIsPriceTimesCount() throws Exception {
        MainActivity main = keypad("cashier@shop.test", "123456");
        RecyclerView prices = (RecyclerView) main.findViewById(R.id.rv_short);
        assertEquals(2, prices.getAdapter().getItemCount());
        press(main, R.id.num3);
        assertEquals("3", text(main, R.id.tv_pay_count));
        // Pressing 3 with the first price selected gives 37.5, so that price is 12.5 (3 × 12.5).
        assertEquals("37.5", text(main, R.id.tv_pay_all));
        // The RecyclerView needs a measure and layout pass before its view holders exist to be
        // clicked.
        prices.measure(0, 0);
        prices.layout(0, 0, 900, 600);
        prices.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Choosing the second price keeps the count of 3 and gives 60.0, so that price is 20.
        assertEquals("60.0", text(main, R.id.tv_pay_all));
        // Delete takes the count from 3 to 0; then 1 and 0 make 10, and 10 × 20 = 200.0.
        press(main, R.id.numd);
        assertEquals("0", text(main, R.id.tv_pay_count));
        press(main, R.id.num1, R.id.num0);
        assertEquals("200.0", text(main, R.id.tv_pay_all));
        main.findViewById(R.id.numd).performLongClick();
        assertEquals("0", text(main, R.id.tv_pay_count));
        assertEquals("0.0", text(main, R.id.tv_pay_all));

        // Detaching and reattaching the fragment rebuilds its view, and the two prices must load
        // again into the new list.
        FragmentManager fragments = main.getSupportFragmentManager();
        ShoukuanFragment keypad = (ShoukuanFragment) fragments.getFragments().get(0);
        fragments.beginTransaction().detach(keypad).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(keypad).commit();
        fragments.executePendingTransactions();
        waitFor(() -> main.findViewById(R.id.sv_layout).getVisibility() == View.VISIBLE);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_short)).getAdapter().getItemCount());
    }

    @Test
    public void freeModeTakesTotalAndRebateAndChecksThem() throws Exception {
        MainActivity main = keypad("cashier@shop.test", "123456");
        press(main, R.id.tv_feidinge);
        assertEquals(View.GONE, main.findViewById(R.id.rl_shortcut).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_pay_count).getVisibility());
        // The second point changes nothing, so the display reads 0.5.
        press(main, R.id.num0, R.id.nump, R.id.num5, R.id.nump);
        assertEquals("0.5", text(main, R.id.tv_pay_all));
        // A total of 0.5 with no rebate is refused by iv_ma.
        press(main, R.id.iv_ma);
        assertEquals("请输入正确的收款总额和参与返现金额", ShadowToast.getTextOfLatestToast());
        press(main, R.id.numd, R.id.numd, R.id.num1, R.id.num0);
        assertEquals("10", text(main, R.id.tv_pay_all));
        // A rebate of 20 above a total of 10 is refused by iv_sao as well; the toast was reset
        // first so that a new one is seen.
        press(main, R.id.rl_pay_back, R.id.num2, R.id.num0);
        assertEquals("20", text(main, R.id.tv_pay_back));
        ShadowToast.reset();
        press(main, R.id.iv_sao);
        assertEquals("请输入正确的收款总额和参与返现金额", ShadowToast.getTextOfLatestToast());
        press(main, R.id.tv_feidinge);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_shortcut).getVisibility());
        assertEquals("0", text(main, R.id.tv_pay_back));
    }

    @Test
    public void fullRebateHidesTheRebateRowAndNoPricesMeansFreeMode() throws Exception {
        // This account has full rebate and no prices: the rebate row and mode switch are hidden,
        // and digits go straight into the total.
        MainActivity main = keypad("full@shop.test", "654321");
        assertEquals(View.GONE, main.findViewById(R.id.rl_pay_back).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_feidinge).getVisibility());
        press(main, R.id.num8);
        assertEquals("8", text(main, R.id.tv_pay_all));
    }

    @Test
    public void forgedCertificationIsRefusedWithTheServerMessage() throws Exception {
        // With the forged password, the main screen's request fails; the server message is toasted
        // and the keypad stays invisible.
        login("cashier@shop.test", "123456");
        Certification forged = UserBiz.getInstance().getCertification();
        forged.setPassword("forged");
        UserBiz.getInstance().setCertification(forged);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "认证失败，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.sv_layout).getVisibility());
    }
}
