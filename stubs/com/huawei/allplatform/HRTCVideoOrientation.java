package com.huawei.allplatform;

import android.util.Log;
import android.view.OrientationEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the HRTC SDK's HRTCVideoOrientation (the SDK's platform classes can't be had here):
 * the current camera (0 back, 1 front), the layout direction, and an orientation sensor listener
 * per caller class; from these it works out the rotation of the captured video and logs it when
 * it changes (the native engine that would apply it is not here).
 */
public class HRTCVideoOrientation {
    private static final String TAG = "HRTCVideoOrientation";
    private static HRTCVideoOrientation sInstance;

    private final Map<String, OrientationEventListener> mListeners = new HashMap<>();
    private HRTCEnums.HRTCOrientationMode mLayoutMode = HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_PORTRAIT;
    private int mCurCameraIndex = 1;
    private int mDeviceOrientation;
    private int mVideoRotation = -1;

    public static synchronized HRTCVideoOrientation getInstance() {
        if (sInstance == null) {
            sInstance = new HRTCVideoOrientation();
        }
        return sInstance;
    }

    public synchronized int switchCamera() {
        mCurCameraIndex = mCurCameraIndex == 1 ? 0 : 1;
        orientationChanged(true, false);
        return 0;
    }

    public synchronized void setCurCameraIndex(int index) {
        mCurCameraIndex = index;
    }

    public synchronized void setLayoutDirect(HRTCEnums.HRTCOrientationMode mode) {
        mLayoutMode = mode;
        orientationChanged(true, false);
    }

    public synchronized void addOrientationEvent(String className) {
        if (mListeners.containsKey(className)) {
            return;
        }
        OrientationEventListener listener = new OrientationEventListener(HRTCPlatFormAndroid.getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                synchronized (HRTCVideoOrientation.this) {
                    mDeviceOrientation = orientation;
                    orientationChanged(false, true);
                }
            }
        };
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
        mListeners.put(className, listener);
    }

    public synchronized void removeOrientationEvent(String className) {
        OrientationEventListener listener = mListeners.remove(className);
        if (listener != null) {
            listener.disable();
        }
    }

    /**
     * Works out the video rotation again. A sensor update only counts in the sensor modes; force
     * logs the rotation even when it did not change.
     */
    public synchronized void orientationChanged(boolean force, boolean fromSensor) {
        boolean sensorMode = mLayoutMode == HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_SENSOR
                || mLayoutMode == HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_SENSOR_LANDSCAPE;
        if (fromSensor && !sensorMode) {
            return;
        }
        int rotation;
        switch (mLayoutMode) {
            case HRTC_ORIENTATION_MODE_LANDSCAPE:
                rotation = 90;
                break;
            case HRTC_ORIENTATION_MODE_SENSOR_LANDSCAPE:
                rotation = mDeviceOrientation < 180 ? 90 : 270;
                break;
            case HRTC_ORIENTATION_MODE_SENSOR:
                rotation = (mDeviceOrientation + 45) / 90 % 4 * 90;
                break;
            default:
                rotation = 0;
                break;
        }
        // The front camera is mirrored, so it turns the other way.
        if (mCurCameraIndex == 1) {
            rotation = (360 - rotation) % 360;
        }
        if (force || rotation != mVideoRotation) {
            mVideoRotation = rotation;
            Log.i(TAG, "camera " + mCurCameraIndex + ", layout " + mLayoutMode + ", video rotation " + rotation);
        }
    }
}
