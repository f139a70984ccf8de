/*
 * Classifies the active connection as one of the label constants. It returns "disconnect" when
 * there is none or it is not connected, "wifi" for Wi-Fi, and otherwise a 2g, 3g or 4g generation
 * chosen from the telephony subtype code. Subtypes the switch does not list fall back to the
 * subtype name, which is returned as-is unless it is a known 3G name.
 */
package cn.zendavia.shoukuan.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class CheckNetwork {
    public static final String NETTYPE_NO   =   "disconnect";
    public static final String NETTYPE_WIFI   =   "wifi";
    public static final String NETTYPE_2G   =   "2g";
    public static final String NETTYPE_3G   =   "3g";
    public static final String NETTYPE_4G   =   "4g";

    public static String getNetType(Context mContext) {
        String netTypeStr = NETTYPE_NO;
        ConnectivityManager mConnectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            int netType = info.getType();
            String netSubtypeName = info.getSubtypeName();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                netTypeStr = NETTYPE_WIFI;
            } else {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netTypeStr = NETTYPE_2G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netTypeStr = NETTYPE_3G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netTypeStr = NETTYPE_4G;
                        break;

                    default:
                        // Names are matched case-insensitively for 3G standards whose codes are
                        // not listed above; for example, an unlisted subtype reported as
                        // "td-scdma" yields "3g".
                        if (netSubtypeName.equalsIgnoreCase("TD-SCDMA") || netSubtypeName.equalsIgnoreCase("WCDMA")
                                || netSubtypeName.equalsIgnoreCase("CDMA2000")) {
                            netTypeStr = NETTYPE_3G;
                        } else {
                            // The raw subtype name is returned, so callers can receive strings
                            // other than the five constants, such as the name reported for a newer
                            // network type.
                            netTypeStr = netSubtypeName;
                        }
                }
            }
        }
        return netTypeStr;
    }
}
