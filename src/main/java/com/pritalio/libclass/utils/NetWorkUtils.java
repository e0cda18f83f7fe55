package com.pritalio.libclass.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NetWorkUtils {

    /**
     * Opens the system Wi-Fi settings. The context may be a non-activity one, so the screen starts
     * in a new task.
     */
    public static void startWifiSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
