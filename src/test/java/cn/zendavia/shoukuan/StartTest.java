/*
 * Tests where the app goes at start: StartActivity finishes and opens LoginActivity or
 * MainActivity depending on the login flag in UserBiz. The first test sets a server address on the
 * reserved .invalid domain, so passing requires the start screen to set Urls.SERVER to the test
 * server. The login screen then fills its service phone from that server.
 */
package cn.zendavia.shoukuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.zendavia.shoukuan.activity.LoginActivity;
import cn.zendavia.shoukuan.activity.MainActivity;
import cn.zendavia.shoukuan.biz.UserBiz;
import cn.zendavia.shoukuan.net.Urls;

/** The app's start, and the README's: the app opens the screen its saved state calls for. */
public class StartTest extends AppTestBase {

    @Test
    public void startsAtLoginWithTheServicePhoneFromTheServer() throws Exception {
        Urls.setUrls("http://unset.invalid");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(start.isFinishing());
        assertEquals(server, Urls.SERVER);
        LoginActivity login = next(start, LoginActivity.class);
        TextView phone = (TextView) login.findViewById(R.id.tv_service);
        // The phone number arrives from the server after the screen is shown, so the test waits
        // for text before checking it.
        waitFor(() -> phone.getText().length() > 0);
        System.out.println("screen: " + login.getClass().getSimpleName() + ", service phone: " + phone.getText());
        assertEquals("4008001234", phone.getText().toString());
    }

    @Test
    public void startsAtMainScreenWhenLoggedIn() {
        // The flag has to be set before the start screen is built, since its setup picks the next
        // screen.
        UserBiz.getInstance().setLogin(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        next(start, MainActivity.class);
    }
}
