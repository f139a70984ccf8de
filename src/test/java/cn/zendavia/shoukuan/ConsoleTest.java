/*
 * Drives the manager console, DianzhangActivity, which opens from the login screen's manager
 * button. Urls are fed straight into its WebView client's shouldOverrideUrlLoading. The tests
 * cover the manager login flag set and cleared by admin pages, tel and other-host links, the back
 * key, and share links. Sharing needs the WeChat package installed, and then sends the title,
 * description, url and a thumbnail to friends or moments.
 */
package cn.zendavia.shoukuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.zendavia.shoukuan.activity.DianzhangActivity;
import cn.zendavia.shoukuan.activity.LoginActivity;
import cn.zendavia.shoukuan.biz.UserBiz;
import cn.zendavia.shoukuan.myview.ShareToDialog;

/** The store manager's console and sharing a coupon to WeChat. */
public class ConsoleTest extends AppTestBase {

    private static DianzhangActivity console() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_dianzhang).performClick();
        // The login screen finishes as it opens the console, so the started intent is read from
        // the login screen.
        assertTrue(login.isFinishing());
        return next(login, DianzhangActivity.class);
    }

    private static boolean open(DianzhangActivity console, String url) {
        WebView web = (WebView) console.findViewById(R.id.wv_redbags);
        // Calls the client the way the WebView would for a link the page follows; the return value
        // says whether the client took it over.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    private static String shareLink(String img) {
        // Each value is encoded so the Chinese text and the nested url survive as query
        // parameters.
        return "app://share?title=" + Uri.encode("到店优惠券") + "&desc=" + Uri.encode("满100减10")
                + "&url=" + Uri.encode(server + "/admin/coupon/expand") + "&img=" + Uri.encode(img);
    }

    @Test
    public void consoleTracksTheManagerLoginAndDialsTelLinks() {
        DianzhangActivity console = console();
        WebView web = (WebView) console.findViewById(R.id.wv_redbags);
        assertEquals(server, shadowOf(web).getLastLoadedUrl());
        open(console, server + "/admin/index");
        assertEquals(server + "/admin/index", shadowOf(web).getLastLoadedUrl());
        // Reaching an admin page sets the manager login flag, and a fresh StartActivity then goes
        // straight to the console.
        assertTrue(UserBiz.getInstance().isDzLogin());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(DianzhangActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        open(console, "tel:4008001234");
        Intent dial = shadowOf(console).getNextStartedActivity();
        assertEquals("tel:4008001234", dial.getDataString());
        // The sign-in page clears that flag again.
        open(console, server + "/admin/signin");
        assertFalse(UserBiz.getInstance().isDzLogin());
        // A page on another host leaves the WebView on its current page and goes out as a view
        // intent.
        open(console, "https://elsewhere.example/offer.html");
        assertEquals(server + "/admin/signin", shadowOf(web).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/offer.html", shadowOf(console).getNextStartedActivity().getDataString());
    }

    @Test
    public void backGoesBackInsideThePagesAndAsksToExitAtTheTop() {
        DianzhangActivity console = console();
        WebView web = (WebView) console.findViewById(R.id.wv_redbags);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // At the admin index, back shows the exit confirmation instead of leaving at once.
        shadowOf(web).pushEntryToHistory(server + "/admin/index");
        open(console, server + "/admin/index");
        console.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认退出?", shadowOf(ask).getMessage().toString());
        ask.dismiss();

        // On a deeper page that has history, back steps the WebView back once instead of asking.
        open(console, server + "/admin/coupon/expand");
        shadowOf(web).pushEntryToHistory(server + "/admin/coupon/expand");
        console.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void shareNeedsWeChat() {
        DianzhangActivity console = console();
        // Without WeChat the share link is still consumed, but only a toast appears and no share
        // dialog.
        assertTrue(open(console, shareLink("")));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareToDialog);
    }

    @Test
    public void shareSendsThePageToFriendsWithItsImageOrToMomentsWithTheLogo() throws Exception {
        // A package registered under the WeChat name is enough for the console to offer sharing.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        DianzhangActivity console = console();
        open(console, shareLink(server + "/static/coupon.png"));
        // With an image url the dialog does not appear at once, so each round moves the looper
        // clock on 50 ms until it shows.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareToDialog, Duration.ofMillis(50));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_py).performClick();
        Intent friends = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", friends.getPackage());
        // The friends button sends scene 0 and the moments button scene 1.
        assertEquals(0, friends.getIntExtra("scene", -1));
        assertEquals("到店优惠券", friends.getStringExtra("title"));
        assertEquals("满100减10", friends.getStringExtra("description"));
        assertEquals(server + "/admin/coupon/expand", friends.getStringExtra("url"));
        // These thumbnail bytes are kept to compare with the share that has no image.
        byte[] couponThumb = friends.getByteArrayExtra("thumb");
        assertNotNull(couponThumb);

        open(console, shareLink(""));
        ShareToDialog dialog = (ShareToDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_share_pyq).performClick();
        Intent moments = shadowOf(app).getNextStartedActivity();
        assertEquals(1, moments.getIntExtra("scene", -1));
        // With an empty img, the moments share carries a thumbnail that differs from the coupon
        // image.
        assertFalse(java.util.Arrays.equals(couponThumb, moments.getByteArrayExtra("thumb")));

        // With no img parameter at all the dialog still opens; cancel dismisses it and starts no
        // activity.
        open(console, shareLink("").replace("&img=", ""));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_shareto_cancel).performClick();
        // Dismissal is checked only after the looper has run any posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
