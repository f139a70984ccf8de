/*
 * Tests the statistics tab's WebView and the FormInfoActivity detail screen. Link clicks are sent
 * straight to the WebViewClient: a statistics page loads in the same view, an order page opens
 * FormInfoActivity with the url extra, and a link to another host is started as an intent carrying
 * the address. Refresh is triggered through the SwipeRefreshLayout's private listener; on the tab
 * it loads Urls.URLFORM again, not the current page, and on the detail screen it keeps the passed
 * page. The detail screen takes its title from the page and closes on back.
 */
package cn.zendavia.shoukuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

import cn.zendavia.shoukuan.activity.FormInfoActivity;
import cn.zendavia.shoukuan.activity.MainActivity;
import cn.zendavia.shoukuan.net.Urls;

/** The statistics tab and its detail screen. */
public class StatisticsTest extends AppTestBase {

    /**
     * SwipeRefreshLayout has no public way to fire a refresh, so reflection reads its private
     * mListener field and calls onRefresh as a pull would; a different field name in the support
     * library would fail here.
     */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void statisticsTabKeepsItsPageAndOpensOtherLinksInDetail() throws Exception {
        MainActivity main = login("cashier@shop.test", "123456");
        WebView web = (WebView) main.findViewById(R.id.wv_redbags);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(Urls.URLFORM, shadow.getLastLoadedUrl());

        String statistics = server + "/ddf_merchant/statistics.html";
        // true means the client handled the link itself; it loaded it in the same WebView and
        // started no activity.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, statistics));
        assertEquals(statistics, shadow.getLastLoadedUrl());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        String detail = server + "/ddf_merchant/order.html?id=1";
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, detail));
        // An order link leaves the WebView on the statistics page and opens the detail screen
        // instead.
        assertEquals(statistics, shadow.getLastLoadedUrl());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FormInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(detail, opened.getStringExtra("url"));
        String elsewhere = "https://elsewhere.example/ad.html";
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, elsewhere));
        assertEquals(statistics, shadow.getLastLoadedUrl());
        // A link to another host is opened outside the app with the address as the intent's data.
        assertEquals(elsewhere, shadowOf(main).getNextStartedActivity().getDataString());

        pullToRefresh((SwipeRefreshLayout) main.findViewById(R.id.srl_web));
        // Refresh goes back to the tab's own page, dropping the statistics page opened before.
        assertEquals(Urls.URLFORM, shadow.getLastLoadedUrl());
    }

    @Test
    public void detailShowsThePassedPageWithItsTitleAndCloses() throws Exception {
        String detail = server + "/ddf_merchant/order.html?id=1";
        FormInfoActivity info = Robolectric.buildActivity(FormInfoActivity.class,
                new Intent().putExtra("url", detail)).setup().get();
        WebView web = (WebView) info.findViewById(R.id.wv_redbags);
        assertEquals(detail, shadowOf(web).getLastLoadedUrl());
        // Calls the chrome client's title callback directly, as a loaded page would.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "订单详情");
        assertEquals("订单详情", text(info, R.id.tv_titlebar_title));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server + "/ddf_merchant/statistics.html");
        pullToRefresh((SwipeRefreshLayout) info.findViewById(R.id.srl_web));
        // After a statistics link and a refresh, the detail screen still shows the page it was
        // opened with.
        assertEquals(detail, shadowOf(web).getLastLoadedUrl());
        info.findViewById(R.id.rl_titlebar_back).performClick();
        assertTrue(info.isFinishing());
    }
}
