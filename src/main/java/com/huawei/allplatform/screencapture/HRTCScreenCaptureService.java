/*
 * Foreground service that turns a screen-capture grant into a MediaProjection on Android 10 (Q)
 * and later. The grant arrives as "code" and "data" extras from
 * HRTCScreenCaptureAssistantActivity. onStartCommand first puts the service in the foreground,
 * through createNotificationChannel, and only then asks MediaProjectionManager for the projection.
 * The projection, or null on any failure, is handed to HRTCScreenCaptureManager. The service
 * cannot be bound and leaves the foreground state when it is destroyed.
 */
package com.huawei.allplatform.screencapture;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

public class HRTCScreenCaptureService extends Service {
    private static final String TAG = "ScreenCaptureService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Must come before getMediaProjection, because the projection is requested only after
            // startForeground has run.
            createNotificationChannel();

            // -1 is used if the "code" extra is missing, and the failure then falls to the catch,
            // which reports null.
            int code = intent.getIntExtra("code", -1);
            Intent data = intent.getParcelableExtra("data");

            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            HRTCScreenCaptureManager.getInstance().setMediaProjection(mediaProjectionManager.getMediaProjection(code, data));
        }
        catch(Exception e) {
            Log.e(TAG, "onStartCommand: " + e.toString());
            HRTCScreenCaptureManager.getInstance().setMediaProjection(null);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * On Android O and later, the notification must belong to a channel, so a channel with
     * IMPORTANCE_NONE is created and attached first. Notifications built on older versions skip
     * the channel. The finished notification, marked ongoing, is passed to startForeground.
     */
    private void createNotificationChannel() {
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext());

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);

            String notificationChannelId = "hw_screen_capture_notification";
            String notificationChannelDescription = "hw_screen_capture";

            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, notificationChannelDescription, importance);
            notificationManager.createNotificationChannel(notificationChannel);

            builder.setChannelId(notificationChannelId);
        }

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.defaults = Notification.DEFAULT_SOUND;

        int notificationId = 72878367;
        startForeground(notificationId, notification);

        Log.i(TAG, "hrtc screen capture service start");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // true also removes the foreground notification.
        stopForeground(true);
        Log.i(TAG, "hrtc screen capture service stop");
    }

}
