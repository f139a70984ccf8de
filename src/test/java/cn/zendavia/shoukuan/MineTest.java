/*
 * Logs in, then checks that the mine tab shows the merchant and cashier names from that session.
 * Logging out finishes the main screen, clears the login flag in the UserBiz singleton, leaves an
 * empty user name rather than null and starts LoginActivity.
 */
package cn.zendavia.shoukuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

import cn.zendavia.shoukuan.activity.LoginActivity;
import cn.zendavia.shoukuan.activity.MainActivity;
import cn.zendavia.shoukuan.biz.UserBiz;

/** The mine tab shows who is logged in and logs out. */
public class MineTest extends AppTestBase {

    @Test
    public void mineTabShowsTheCashierAndLogsOut() throws Exception {
        MainActivity main = login("cashier@shop.test", "123456");
        assertEquals("好味餐厅", text(main, R.id.tv_merchant_name));
        assertEquals("收银员小王", text(main, R.id.tv_user_name));

        main.findViewById(R.id.btn_logout).performClick();
        assertTrue(main.isFinishing());
        assertFalse(UserBiz.getInstance().isLogin());
        assertEquals("", UserBiz.getInstance().getNeedInfo().getUserName());
        next(main, LoginActivity.class);
    }
}
