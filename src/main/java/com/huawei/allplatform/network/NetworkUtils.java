/*
 * Reads the current network state through Android system services for logging and reporting.
 * getNetworkType reduces the active connection to a NetworkType. It checks the transport first,
 * then the mobile subtype constant, and finally the lowercased subtype name through getSubType.
 * getRouteIPAddress finds the default gateway from the active link's routes, or from Wi-Fi DHCP on
 * older platforms. getIpStringByint turns the packed integer address into dotted text. The gateway
 * lookups take their context from HRTCPlatFormAndroid.getContext(), while the other methods take
 * the caller's context.
 */
package com.huawei.allplatform.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.huawei.allplatform.HRTCPlatFormAndroid;

import java.util.Locale;

/**
 * use this for network Info
 */
public class NetworkUtils {
    static final String TAG = "NetworkUtils";

    /**
     * Static utility only; constructing it throws.
     */
    private NetworkUtils() {
        throw new UnsupportedOperationException("not support new NetworkUitls!");
    }

    public static String getCarrier(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = telephonyManager.getSimOperatorName();
        // A missing or empty operator name is normalised to "" so callers never see null.
        if (null == name || name.length() == 0) {
            return "";
        }
        return name;
    }


    /**
     * Returns null for a null context; otherwise returns whatever ConnectivityManager reports as
     * active, which can also be null.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }

        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * @param subTypeName name
     * @return subtype
     */
    private static NetworkType getSubType(String subTypeName) {
        switch (subTypeName) {
            case "2g":
            case "edge":
            case "gprs":
            case "gsm":
                return NetworkType.NETWORK_2G;
            case "3g":
            case "umts":
            case "hspa":
            case "hsdpa":
            case "hsupa":
            case "1xrtt":
            case "wcdma":
            case "td-scdma":
            case "ehrpd":
                return NetworkType.NETWORK_3G;
            case "4g":
            case "lte":
            case "lte_ca":
            case "umb":
            case "hspa+":
                return NetworkType.NETWORK_4G;
            case "5g":
            case "nr":
                return NetworkType.NETWORK_5G;
            default:
                if (subTypeName.startsWith("cdma")) {
                    // cdma
                    return NetworkType.NETWORK_3G;
                }
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * get current network type
     *
     * @param context context
     */
    public static NetworkType getNetworkType(Context context) {
        // Results are null for a null context, NETWORK_NO when there is no available active
        // network, and NETWORK_UNKNOWN for transports other than ethernet, Wi-Fi and mobile.
        if (context == null) {
            return null;
        }

        NetworkType rst = NetworkType.NETWORK_NO;
        NetworkInfo tempNetworkInfo = getActiveNetworkInfo(context);
        if (tempNetworkInfo != null && tempNetworkInfo.isAvailable()) {
            Log.i(TAG, "getNetworkType type:" + tempNetworkInfo.getType()
                    + ", subtype:" + tempNetworkInfo.getSubtype()
                    + ", subtypename:" + tempNetworkInfo.getSubtypeName());

            if (tempNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                rst = NetworkType.NETWORK_ETHERNET;
            } else if (tempNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                rst = NetworkType.NETWORK_WIFI;
            } else if (tempNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (tempNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM: {
                        rst = NetworkType.NETWORK_2G;
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA: {
                        rst = NetworkType.NETWORK_3G;
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    // IWLAN is counted as 4G here, alongside LTE.
                    case TelephonyManager.NETWORK_TYPE_IWLAN: {
                        rst = NetworkType.NETWORK_4G;
                        break;
                    }
                    default: {
                        // Subtypes not listed above, for example NR, are classified by name. The
                        // name is lowercased with Locale.ENGLISH so that matching does not change
                        // with the device locale.
                        rst = getSubType(tempNetworkInfo.getSubtypeName().toLowerCase(Locale.ENGLISH));
                    }
                }
            } else {
                // other types will be unknown
                rst = NetworkType.NETWORK_UNKNOWN;
            }
        }
        return rst;
    }

    /**
     * convert ipIn to IP string
     *
     * @param ipIn input
     * @return ip string
     */
    public static String getIpStringByint(int ipIn) {
        String ipString = "";
        if (ipIn != 0) {
            ipString += (ipIn & 0xFF) + ".";
            ipString += ((ipIn >> 8) & 0xFF) + ".";
            ipString += ((ipIn >> 16) & 0xFF) + ".";
            ipString += (ipIn >> 24) & 0xFF;
        }
        return ipString;
    }

    /**
     * get gateway from wifi
     *
     * @return wifi route ip
     */
    private static String getWifiRouteIPAddress() {
        WifiManager wifiManager = (WifiManager) HRTCPlatFormAndroid.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        int gatewayIp = dhcpInfo.gateway;
        String gatewayString = getIpStringByint(gatewayIp);
        Log.i(TAG, "wifi route ip: " + gatewayString);
        return gatewayString;
    }

    /**
     * get default route gateway address
     *
     * @return ip address
     */
    public static String getRouteIPAddress() {
        ConnectivityManager cm = (ConnectivityManager) HRTCPlatFormAndroid.getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Below API 23 (M), getActiveNetwork is not available, so the Wi-Fi DHCP gateway is used
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getWifiRouteIPAddress();
        }

        LinkProperties lp = cm.getLinkProperties(cm.getActiveNetwork());
        if (lp == null) {
            return "";
        }

        String gateway = "";
        for (RouteInfo r : lp.getRoutes()) {
            // Takes the first default route whose gateway is not the wildcard address. If none
            // qualifies, the result stays "".
            if (r.isDefaultRoute() && !r.getGateway().isAnyLocalAddress()) {
                gateway = r.getGateway().getHostAddress();
                break;
            }
        }
        return gateway;
    }

}
