package com.huawei.allplatform.network;

/**
 * Stand-in for the HRTC SDK's NetworkType (the SDK's platform classes can't be had here): the
 * access network kinds NetworkUtils.getNetworkType reports.
 */
public enum NetworkType {
    NETWORK_ETHERNET,
    NETWORK_WIFI,
    NETWORK_5G,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
