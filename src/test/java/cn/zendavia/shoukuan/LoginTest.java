/*
 * Tests the login screen end to end against the test server. A good login opens the main screen
 * with the cashier's name as its title and stores the merchant info. A wrong password shows the
 * server's message, and an empty field shows a local prompt. The eye toggles password visibility,
 * and the service row dials the number fetched at start. The server dialog saves either a typed
 * host or a preset one.
 */
package cn.zendavia.shoukuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zendavia.shoukuan.activity.LoginActivity;
import cn.zendavia.shoukuan.activity.MainActivity;
import cn.zendavia.shoukuan.biz.UserBiz;
import cn.zendavia.shoukuan.net.Urls;
import cn.zendavia.shoukuan.storage.PreferencesStore;

/** Log in, the password eye, calling the service, switching server. */
public class LoginTest extends AppTestBase {

    @Test
    public void loginSavesTheCashierAndOpensTheMainScreen() throws Exception {
        MainActivity main = login("cashier@shop.test", "123456");
        // The title bar shows the logged-in user's name from the login reply.
        assertEquals("收银员小王", text(main, R.id.tv_titlebar_title));
        assertEquals("好味餐厅", UserBiz.getInstance().getNeedInfo().getMerchantName());
        assertTrue(UserBiz.getInstance().isLogin());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndEmptyFieldsAskForBoth() throws Exception {
        LoginActivity login = typeLogin("cashier@shop.test", "wrong");
        // The error text comes from the server reply, so the test waits for it to arrive.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing() && !UserBiz.getInstance().isLogin());
        // An empty password is caught before any request is made, so the toast is checked without
        // waiting.
        typeLogin("cashier@shop.test", "");
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = (EditText) login.findViewById(R.id.et_pswd);
        ImageView eye = (ImageView) login.findViewById(R.id.iv_pswd_eye);
        login.findViewById(R.id.rl_pswd_eye).performClick();
        // Masking with TYPE_MASK_VARIATION separates the variation bits from the text class bits.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        assertEquals(R.drawable.icon_show, shadowOf(eye.getDrawable()).getCreatedFromResId());
        login.findViewById(R.id.rl_pswd_eye).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        assertEquals(R.drawable.icon_hide, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void serviceRowDialsTheFetchedNumber() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView phone = (TextView) login.findViewById(R.id.tv_service);
        // The phone number arrives asynchronously; the label is non-empty once it has.
        waitFor(() -> phone.getText().length() > 0);
        login.findViewById(R.id.rl_service).performClick();
        // Dialing uses an ACTION_VIEW intent with a tel: uri, not ACTION_DIAL.
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void typedHostBecomesTheSavedServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button change = (Button) login.findViewById(R.id.btn_changeServer);
        change.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        EditText host = (EditText) dialog.findViewById(R.id.et_server);
        // An empty host is refused with a toast.
        host.setText("");
        dialog.findViewById(R.id.btn_server).performClick();
        assertEquals("还没有输入域名", ShadowToast.getTextOfLatestToast());
        String typed = server.substring("http://".length());
        host.setText(typed);
        dialog.findViewById(R.id.btn_server).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The new server updates Urls.SERVER and the derived LOGIN url, is saved under the "test"
        // key, and becomes the button's label.
        assertEquals(server, Urls.SERVER);
        assertEquals(server + "/api/merchant/user/login", Urls.LOGIN);
        assertEquals(server, PreferencesStore.getInstance().readString("test", ""));
        assertEquals(server, change.getText().toString());
    }

    @Test
    public void presetServerIsSavedToo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_changeServer).performClick();
        // Preset buttons set and save their fixed servers the same way as a typed host.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_server_dev).performClick();
        assertEquals("http://dev.payapp.example", Urls.SERVER);
        assertEquals("http://dev.payapp.example", PreferencesStore.getInstance().readString("test", ""));
        login.findViewById(R.id.btn_changeServer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_server_fanxian).performClick();
        assertEquals("https://cashback.payapp.example", Urls.SERVER);
    }
}
