package com.huawei.allplatform.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HRTC SDK's NetworkChangeReceiver (the SDK's platform classes can't be had
 * here): a connectivity BroadcastReceiver that hands the current NetworkType to its observers.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final List<NetworkChangeManager> sObservers = new ArrayList<>();
    private static NetworkChangeReceiver sReceiver;

    public static synchronized void registerObserver(NetworkChangeManager observer) {
        if (observer != null && !sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public static synchronized void unregisterObserver(NetworkChangeManager observer) {
        sObservers.remove(observer);
    }

    public static synchronized void registerReceiver(Context context) {
        if (sReceiver == null) {
            sReceiver = new NetworkChangeReceiver();
            context.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void unregisterReceiver(Context context) {
        if (sReceiver != null) {
            context.unregisterReceiver(sReceiver);
            sReceiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType networkType = NetworkUtils.getNetworkType(context);
        List<NetworkChangeManager> observers;
        synchronized (NetworkChangeReceiver.class) {
            observers = new ArrayList<>(sObservers);
        }
        for (NetworkChangeManager observer : observers) {
            observer.onNetworkChanged(networkType);
        }
    }
}
