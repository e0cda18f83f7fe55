/*
 * Reports the device's online state to its listener on each connectivity broadcast. The class is
 * itself the receiver: register subscribes it on the given context, and each later broadcast makes
 * onReceive call isConnected and pass the result to the listener. unregister must be given the
 * same context that register used. isConnected also works on its own, without registering.
 */
package com.pritalio.libclass.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity changes and tells the listener whether the device is online.
 */
public class XdyNetworkManager extends BroadcastReceiver {

    public interface NetworkListener {
        void onNetWorkStatus(boolean network);
    }

    private NetworkListener listener;

    public XdyNetworkManager(NetworkListener listener) {
        this.listener = listener;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 注册时收到的粘性广播不算变化，当前状态已在注册后报告过
        if (isInitialStickyBroadcast()) {
            return;
        }
        listener.onNetWorkStatus(isConnected(context));
    }
}
