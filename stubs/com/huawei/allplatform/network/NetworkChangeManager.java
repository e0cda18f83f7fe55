package com.huawei.allplatform.network;

import android.util.Log;

/**
 * Stand-in for the HRTC SDK's NetworkChangeManager (the SDK's platform classes can't be had
 * here): the NetworkChangeReceiver observer that keeps the current access network and logs each
 * change. It does not call HRTCPlatFormAndroid.networkChanged, whose native jniNetworkChanged is
 * not loaded here.
 */
public class NetworkChangeManager {
    private static final String TAG = "NetworkChangeManager";

    private NetworkType mNetworkType;

    public void onNetworkChanged(NetworkType networkType) {
        if (networkType == mNetworkType) {
            return;
        }
        Log.i(TAG, "network changed: " + mNetworkType + " -> " + networkType);
        mNetworkType = networkType;
    }
}
