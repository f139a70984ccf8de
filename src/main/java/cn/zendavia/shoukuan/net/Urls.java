package cn.zendavia.shoukuan.net;

import android.net.Uri;

public class Urls {

    public static String SERVER = "https://cashback.payapp.example";
    public static String SERVICE = SERVER + "/api/merchant/user/contact"; //  客服联系方式
    public static String LOGIN = SERVER + "/api/merchant/user/login"; //  登录
    public static String GETINFO = SERVER + "/api/merchant/order/quickpay";
    public static String CREATEORDER = SERVER + "/api/merchant/order/payorder";
    public static String PAYCODEURL = SERVER + "/pay/index";
    public static String CHECKORDER = SERVER + "/api/merchant/order/paystatus";  // 检测订单状态
    public static String CONFIRM = SERVER + "/api/merchant/order/paysuccess";
    public static String URLFORM = SERVER + "/webview.php?page=statistics";
    public static String GETSHAREINFO = SERVER + "/admin/coupon/expand";  // 优惠券推广

    /**
     * True for a web page on another host than SERVER. Such pages open in the browser, so they never
     * reach the "ddf" bridge of the app's WebViews.
     */
    public static boolean isOtherHost(String url) {
        return url.startsWith("http") && !Uri.parse(SERVER).getHost().equalsIgnoreCase(Uri.parse(url).getHost());
    }

    public static void setUrls(String serverUrl) {
        SERVER = serverUrl;
        SERVICE = SERVER + "/api/merchant/user/contact";
        LOGIN = SERVER + "/api/merchant/user/login";
        GETINFO = SERVER + "/api/merchant/order/quickpay";
        CREATEORDER = SERVER + "/api/merchant/order/payorder";
        PAYCODEURL = SERVER + "/pay/index";
        CHECKORDER = SERVER + "/api/merchant/order/paystatus";  // 检测订单状态
        CONFIRM = SERVER + "/api/merchant/order/paysuccess";
        URLFORM = SERVER + "/webview.php?page=statistics";
        GETSHAREINFO = SERVER + "/admin/coupon/expand";  // 优惠券推广
    }


}
