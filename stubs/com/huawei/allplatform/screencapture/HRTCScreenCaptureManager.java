package com.huawei.allplatform.screencapture;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

import com.huawei.allplatform.HRTCPlatFormAndroid;

/**
 * Stand-in for the HRTC SDK's HRTCScreenCaptureManager (the SDK's platform classes can't be had
 * here): start() asks for screen capture consent through HRTCScreenCaptureAssistantActivity, which
 * (or HRTCScreenCaptureService) hands back the MediaProjection kept here; stop() ends the service
 * and the projection. Captured frames would go to the native engine, which is not here, so
 * startScreenCapture only reports whether a projection is held.
 */
public class HRTCScreenCaptureManager {
    /** Returned by startScreenCapture when no projection has been granted. */
    private static final int ERR_NO_PROJECTION = -1;
    private static HRTCScreenCaptureManager sInstance;

    private MediaProjection mMediaProjection;

    public static synchronized HRTCScreenCaptureManager getInstance() {
        if (sInstance == null) {
            sInstance = new HRTCScreenCaptureManager();
        }
        return sInstance;
    }

    public int start() {
        Context context = HRTCPlatFormAndroid.getContext();
        Intent intent = new Intent(context, HRTCScreenCaptureAssistantActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return 0;
    }

    public int stop() {
        Context context = HRTCPlatFormAndroid.getContext();
        context.stopService(new Intent(context, HRTCScreenCaptureService.class));
        setMediaProjection(null);
        return 0;
    }

    /**
     * Keeps the granted projection (null when consent failed); a projection it replaces is stopped.
     */
    public synchronized void setMediaProjection(MediaProjection mediaProjection) {
        if (mMediaProjection != null && mMediaProjection != mediaProjection) {
            mMediaProjection.stop();
        }
        mMediaProjection = mediaProjection;
    }

    public static int startScreenCapture() {
        synchronized (getInstance()) {
            return getInstance().mMediaProjection != null ? 0 : ERR_NO_PROJECTION;
        }
    }

    /**
     * A stop before a restart keeps the projection; a final stop releases it.
     */
    public static int stopScreenCapture(boolean restart) {
        if (!restart) {
            getInstance().setMediaProjection(null);
        }
        return 0;
    }
}
