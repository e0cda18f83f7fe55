/*
 * Gathers diagnostic snapshots of the running device into maps keyed by fixed strings. One map
 * holds JVM heap figures. The other holds audio volumes, OS and app identifiers, and the display
 * size as measured through several different Display APIs. Both methods are static and keep no
 * state, so each call builds and returns a new HashMap. Keys that need the activity are left out
 * when null is passed for it.
 */
package com.pritalio.libclass;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.av.xrtc.XrtcEngine;
import com.pritalio.libclass.activities.BaseActivity;
import com.pritalio.libclass.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class DeviceHelper {
    public static Map<String, Object> systemInfo() {
        // 获取内存使用情况，返回数据以MB为单位。
        Runtime rt = Runtime.getRuntime();
        // Used memory is the allocated heap minus its free part, integer-divided to whole
        // megabytes, so fractions are dropped: 200,000,000 allocated with 50,000,000 free gives
        // 150,000,000 / 1,048,576 = 143.
        long usedMemory = (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024);
        // maxMemory is the heap ceiling the runtime may grow to, not the device RAM; both figures
        // are stored as boxed Long values.
        long memory = rt.maxMemory() / (1024 * 1024);
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("memoryUsage", usedMemory); //当前使用内存
        resultMap.put("memory", memory); //最大内存
        return resultMap;
    }

    public static Map<String, Object> deviceInfo(Context context, BaseActivity activity) {
        // Volumes are raw stream indexes on each stream's own scale, so a current value only means
        // something next to its matching max.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int systemMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);    //获取系统最大音量
        int systemCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM); //获取系统当前音量
        int musicMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);    //获取播放器最大音量
        int musicCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); //获取播放器当前音量

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Five measurements are taken side by side so they can be compared. getSize and getMetrics
        // report the area usable by the app, which can leave out system decorations such as a
        // navigation bar. getRealSize and getRealMetrics report the full display. For example, a
        // 1080x2340 portrait screen with a 126-pixel bar could give 1080x2214 from getSize and
        // 1080x2340 from getRealSize.
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        int sizeWidth = point.x;
        int sizeHeight = point.y;

        Rect rect = new Rect();
        // Only the rect's extent is used: a rect of (0,0,1080,2214) becomes width 1080 and height
        // 2214 through right minus left and bottom minus top below.
        wm.getDefaultDisplay().getRectSize(rect);
        int rectLeft = rect.left;
        int rectTop = rect.top;
        int rectRight = rect.right;
        int rectBottom = rect.bottom;

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int metricsWidth = dm.widthPixels;
        int metricsHeight = dm.heightPixels;

        Point point2 = new Point();
        wm.getDefaultDisplay().getRealSize(point2);
        int realSizeWidth = point2.x;
        int realSizeHeight = point2.y;

        DisplayMetrics dm2 = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm2);
        int realMetricsWidth = dm2.widthPixels;
        int realMetricsHeight = dm2.heightPixels;


        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("systemMaxVolume", systemMaxVolume); //系统最大音量
        resultMap.put("systemCurrentVolume", systemCurrentVolume); //系统当前音量
        resultMap.put("musicMaxVolume", musicMaxVolume); //播放器最大音量
        resultMap.put("musicCurrentVolume", musicCurrentVolume); //播放器当前音量
        resultMap.put("deviceSysName", "Android"); //设备系统
        resultMap.put("deviceSysVersion", Build.VERSION.RELEASE); //设备系统版本
        resultMap.put("deviceModelName", Build.MODEL); //设备系统型号
        resultMap.put("appName", SystemUtil.AppName(context)); //应用名称
        // Both version keys read the same native_version string resource through the activity, so
        // with a null activity neither key exists.
        if (activity != null) {
            resultMap.put("appVersion", activity.getResources().getString(R.string.native_version)); //应用版本
            resultMap.put("sdkVersion", activity.getResources().getString(R.string.native_version)); //SDK版本
        }
        // appBuild is read through the context, so unlike the keys above it is present even when
        // activity is null.
        resultMap.put("appBuild", SystemUtil.VersionCode(context)); //应用构建号
        if (activity != null) {
            resultMap.put("dpi", activity.getDensity()); //dpi
            resultMap.put("deviceWidth", activity.getMaxWidth()); //设备宽度
            resultMap.put("deviceHeight", activity.getMaxHeight()); //设备高度
        }

        resultMap.put("deviceWidth1", sizeWidth); //设备宽度（getSize）
        resultMap.put("deviceHeight1", sizeHeight); //设备高度（getSize）
        resultMap.put("deviceWidth2", rectRight - rectLeft); //设备宽度 = 屏幕（right - left）
        resultMap.put("deviceHeight2", rectBottom - rectTop); //设备高度 = 屏幕（bottom - top）
        resultMap.put("deviceWidth3", metricsWidth); //设备宽度（getMetrics）
        resultMap.put("deviceHeight3", metricsHeight); //设备高度（getMetrics）
        resultMap.put("deviceWidth4", realSizeWidth); //设备宽度（getRealSize）
        resultMap.put("deviceHeight4", realSizeHeight); //设备高度（getRealSize）
        resultMap.put("deviceWidth5", realMetricsWidth); //设备宽度（getRealMetrics）
        resultMap.put("deviceHeight5", realMetricsHeight); //设备高度（getRealMetrics）
        // Whatever XrtcEngine.getSupportRtc returns is stored as is under an Object value.
        resultMap.put("rtcSdk", XrtcEngine.getSupportRtc()); //sdkList
        return resultMap;
    }

}
