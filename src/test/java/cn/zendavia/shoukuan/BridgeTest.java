/*
 * Exercises the JsObject that is registered as "ddf" on the main screen's WebView, after a real
 * login against the test server. One test checks the toast, version values, location, the loading
 * spinner and string storage. The other sets fake active network info through the
 * ConnectivityManager shadow and reads back the type name. Spinner calls run on a separate thread
 * before the main looper is idled, so that any UI work the bridge posts has run before the
 * assertions.
 */
package cn.zendavia.shoukuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.FutureTask;

import cn.zendavia.shoukuan.activity.FormInfoActivity;
import cn.zendavia.shoukuan.activity.MainActivity;
import cn.zendavia.shoukuan.biz.JsObject;

/** The "ddf" bridge that the pages call. */
public class BridgeTest extends AppTestBase {

    /** The bridge that the screen's WebView offers its pages. */
    private static JsObject ddf(Activity screen) {
        // The WebView shadow keeps each interface added under its name, so this returns the same
        // object the pages would call.
        return (JsObject) shadowOf((WebView) screen.findViewById(R.id.wv_redbags)).getJavascriptInterface("ddf");
    }

    /** Calls the bridge from a thread of its own, as the WebView does, then runs the main thread. */
    private static void onBridgeThread(Runnable call) throws Exception {
        FutureTask<Void> task = new FutureTask<>(call, null);
        new Thread(task).start();
        // get blocks until the call ends and rethrows its exception wrapped, so a failing bridge
        // call fails the test.
        task.get();
        // Views can only be changed on the main thread, so any change the bridge posts takes
        // effect only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bridgeAnswersThePages() throws Exception {
        MainActivity main = login("cashier@shop.test", "123456");
        WebView web = (WebView) main.findViewById(R.id.wv_redbags);
        JsObject ddf = ddf(main);

        ddf.showToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertEquals(151229, ddf.getVersionCode());
        assertEquals("1.1", ddf.getVersionName());
        assertEquals("", ddf.getLocation());

        // The spinner sits two levels above the WebView, in the same container.
        ImageView loading = (ImageView) ((View) web.getParent().getParent()).findViewById(R.id.iv_loading);
        onBridgeThread(ddf::showLoading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(((AnimationDrawable) loading.getDrawable()).isRunning());
        onBridgeThread(ddf::hideLoading);
        assertEquals(View.GONE, loading.getVisibility());

        // A second screen has its own bridge; showLoading there must show only that screen's
        // spinner and leave the main screen's spinner hidden.
        FormInfoActivity info = Robolectric.buildActivity(FormInfoActivity.class,
                new Intent().putExtra("url", server + "/ddf_merchant/order.html?id=1")).setup().get();
        onBridgeThread(ddf(info)::showLoading);
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_loading).getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        ddf.setString("saved");
        ddf.setString("coupon", "c1");
        assertEquals("saved", ddf.getString());
        assertEquals("c1", ddf.getString("coupon"));
        // A key that was never set reads back as the empty string, not null.
        assertEquals("", ddf.getString("missing"));
    }

    @Test
    public void networkTypeNamesTheConnection() throws Exception {
        MainActivity main = login("cashier@shop.test", "123456");
        JsObject ddf = ddf(main);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // WIFI maps to "wifi", a mobile network with the LTE subtype to "4g", and no active
        // network to "disconnect".
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", ddf.getNetworkType());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4g", ddf.getNetworkType());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("disconnect", ddf.getNetworkType());
    }
}
