package com.huawei.allplatform;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;

import com.huawei.allplatform.audiorouter.AudioRouterChangeReceiver;
import com.huawei.allplatform.audiorouter.HWAudioManager;
import com.huawei.allplatform.grs.GRSUtil;
import com.huawei.allplatform.grs.GrsPathConfig;
import com.huawei.allplatform.network.NetworkChangeManager;
import com.huawei.allplatform.network.NetworkChangeReceiver;
import com.huawei.allplatform.network.NetworkUtils;
import com.huawei.allplatform.screencapture.HRTCScreenCaptureManager;
import com.huawei.media.video.ViERenderer;

import java.nio.ByteBuffer;

/**
 * HRTC SDK App logic layer
 */
public class HRTCPlatFormAndroid {
    /**
     * debug tag
     */
    private static String TAG = "RTC_SDK_" + "HRTCPlatFormAndroid";
    /**
     * This sets the size of surfaceViewIndex. Only renderer indices 1 to 18 are tracked. Index 0
     * and anything from 19 up pass through surfaceToIndex unrecorded.
     */
    private static final int SURFACE_SIZE = 19;
    private static Context mContext;
    /**
     * Each slot marks an index that surfaceToIndex has handed out and that setSurfaceNullFromIndex
     * has not yet cleared. This keeps a clear from reaching the renderer twice for the same index.
     */
    private static boolean[] surfaceViewIndex = new boolean[SURFACE_SIZE];
    /**
     * This holds the manager from the most recent rtcRegisterNetworkChanged call.
     * rtcUnregisterNetworkChange removes only that instance.
     */
    private static NetworkChangeManager networkManager;
    /**
     * This starts as 1, which the setDefaultCameraIndex documentation describes as the front
     * camera. It is read only by setCurCameraIndexFront.
     */
    private static int defaultCameraIndex = 1;
    private static AudioRouterChangeReceiver audioRouterChangeReceiver;
    /**
     * This counts calls to enableAudioRouteInCall(true) minus calls with false, floored at 0.
     * In-call audio mode is switched only when the count moves between 0 and 1.
     */
    private static int joinedRoomCount;

    /**
     * The observer is registered before the system receiver. The manager is therefore already
     * listening when the first broadcast can arrive.
     */
    public static void rtcRegisterNetworkChanged(Context context) {
        networkManager = new NetworkChangeManager();
        NetworkChangeReceiver.registerObserver(networkManager);
        NetworkChangeReceiver.registerReceiver(context);
    }

    /**
     * This undoes rtcRegisterNetworkChanged using the manager stored by that call. It expects that
     * call to have run first.
     */
    public static void rtcUnregisterNetworkChange(Context context) {
        NetworkChangeReceiver.unregisterObserver(networkManager);
        NetworkChangeReceiver.unregisterReceiver(context);
    }

    /**
     * Setting Up Context
     *
     * @param context context instance
     */
    public static void setContext(Context context) {
        // initAudioRoute and initGrsPath read this field through getContext. It must be set before
        // either of them is called.
        mContext = context;
    }

    /**
     * Obtain the context instance of the current environment
     *
     * @return Context
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Create renderer
     *
     * @param context context instance
     * @return SurfaceView Render Instance
     */
    protected static SurfaceView createRenderer(Context context) {
        return ViERenderer.createRenderer(context, true);
    }

    /**
     * Toggle the camera
     *
     * @return Result
     */
    public static int switchCamera() {
        return HRTCVideoOrientation.getInstance().switchCamera();
    }

    /**
     * start screen capture service
     *
     * @return int start return value
     */
    public static int startScreenCaptureService() {
        // Screen capture is offered only on API level 23 (Android 6.0) and above. Older levels get
        // the fixed code 90000001 without touching the capture manager. The other three screen
        // capture entry points return the same code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return HRTCScreenCaptureManager.getInstance().start();
        } else {
            return 90000001;
        }
    }

    /**
     * stop screen capture service
     *
     * @return Result
     */
    public static int stopScreenCaptureService() {
        // This uses the same API level 23 gate and fallback code 90000001 as
        // startScreenCaptureService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return HRTCScreenCaptureManager.getInstance().stop();
        } else {
            return 90000001;
        }
    }

    /**
     * start screen capture
     *
     * @return int start return value
     */
    public static int startScreenCapture() {
        // Unlike the service methods, this calls a static method on the capture manager rather
        // than its instance. The version gate is the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return HRTCScreenCaptureManager.startScreenCapture();
        } else {
            return 90000001;
        }
    }

    /**
     * stop screen capture
     *
     * @param restart restart
     * @return Result
     */
    public static int stopScreenCapture(boolean restart) {
        // The restart flag is passed through unchanged on API level 23 and above. Older levels
        // return 90000001.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return HRTCScreenCaptureManager.stopScreenCapture(restart);
        } else {
            return 90000001;
        }
    }

    /**
     * Set the video direction
     *
     * @param mode video direction
     */
    public static void setLayoutDirect(int mode) {
        // The int is read as an HRTCOrientationMode ordinal: 0 portrait, 1 landscape, 2 sensor
        // landscape, 3 sensor. Reordering that enum changes what callers' numbers mean.
        HRTCEnums.HRTCOrientationMode orientationMode = HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_PORTRAIT;
        HRTCEnums.HRTCOrientationMode[] orientationModes = HRTCEnums.HRTCOrientationMode.values();
        // Out-of-range values such as -1 or 4 fall back to portrait instead of throwing.
        if (mode >= 0 && mode < orientationModes.length) {
            orientationMode = orientationModes[mode];
        }
        HRTCVideoOrientation.getInstance().setLayoutDirect(orientationMode);
    }

    /**
     * Adding a sensor mode make the screen follow the rotation of the phone
     *
     * @param className orientation class name
     */
    public static void addOrientationEvent(String className) {
        // Listening for the sensor
        HRTCVideoOrientation.getInstance().addOrientationEvent(className);
        // Setting the rotation direction
        HRTCVideoOrientation.getInstance().orientationChanged(true, false);
    }

    /**
     * Remove sensor mode when there is no need to follow the rotation of the phone
     *
     * @param className orientation class name
     */
    public static void removeOrientationEvent(String className) {
        HRTCVideoOrientation.getInstance().removeOrientationEvent(className);
    }

    /**
     * Set the current camera to the default camera and listen for orientation changes
     *
     * @param className orientation class name
     */
    public static void setCurCameraIndexFront(String className) {
        // The camera index is set before orientation listening starts. The first
        // orientationChanged call in addOrientationEvent then works with that camera.
        HRTCVideoOrientation.getInstance().setCurCameraIndex(defaultCameraIndex);
        addOrientationEvent(className);
    }

    /**
     * Set the default camera
     *
     * @param index Index of default camera, 0 indicates back camera, 1 indicates front camera
     */
    public static void setDefaultCameraIndex(int index) {
        // This is stored without a range check. It takes effect only at the next
        // setCurCameraIndexFront call.
        defaultCameraIndex = index;
    }

    /**
     * Obtain the basic tracking information
     *
     * @param context Context
     * @return String
     */
    public static String getBasicTrackInfo(Context context) {
        // Platform becomes "android " plus the release string, for example "android 12". Useragent
        // joins brand and model with a hyphen, for example "brand-model".
        return basicTrackInfoToString(
                NetworkUtils.getNetworkType(context).toString(),
                NetworkUtils.getCarrier(context),
                "android " + android.os.Build.VERSION.RELEASE,
                android.os.Build.BRAND + '-' + android.os.Build.MODEL);
    }

    /**
     * Build the basic tracking information string
     *
     * @param accessNet what accessNet when joinRoom
     * @param carrier Communications Operator
     * @param platform Platform
     * @param useragent Device Information
     * @return String
     */
    private static String basicTrackInfoToString(String accessNet, String carrier, String platform, String useragent) {
        // The four values are appended as given inside fixed tags, with newUseragent always
        // "native-android".
        return new StringBuilder()
                .append("<rtc><basicTrackInfo><accessNet>")
                .append(accessNet)
                .append("</accessNet><carrier>")
                .append(carrier)
                .append("</carrier><platform>")
                .append(platform)
                .append("</platform><useragent>")
                .append(useragent)
                .append("</useragent>")
                .append("<newUseragent>native-android</newUseragent>")
                .append("</basicTrackInfo></rtc>")
                .toString();
    }

    /**
     * Surface to an integer
     *
     * @param surface SurfaceView
     * @return Transformed Index
     */
    public static int surfaceToIndex(final SurfaceView surface) {
        // A null surface yields 0. Both the marking below and setSurfaceNullFromIndex ignore 0, so
        // nothing is recorded for it.
        if (surface == null) {
            Log.e("HRTCEngine", "surfaceToIndex view is null, return 0.");
            return 0;
        }

        final int index = ViERenderer.getIndexOfSurface(surface);
        // Indices outside 1 to 18 are still returned to the caller but never marked. This means
        // setSurfaceNullFromIndex will later skip them.
        if (index > 0 && index < surfaceViewIndex.length) {
            surfaceViewIndex[index] = true;
        }
        Log.e("HRTCEngine", "surfaceToIndex  index=" + index);
        return index;
    }

    /**
     * setSurfaceNullFromIndex
     *
     * @param index index
     */
    public static void setSurfaceNullFromIndex(final int index) {
        // The same bounds as surfaceToIndex apply, so an index that was never marked cannot reach
        // the renderer.
        if (index > 0 && index < surfaceViewIndex.length) {
            // Clearing only marked slots makes a repeated call with the same index a no-op. This
            // lasts until surfaceToIndex marks it again.
            if (surfaceViewIndex[index]) {
                ViERenderer.setSurfaceNullFromIndex(index);
                // The mark is reset only after the renderer call. If that call throws, the slot
                // stays marked.
                surfaceViewIndex[index] = false;
            }
        }
    }

    /**
     * This forwards route changes from the listener in initAudioRoute to the native layer.
     */
    private static void onAudioRouteChange(int routeType) {
        jniOnRouteChanged(routeType);
    }

    /**
     * init audio route
     */
    public static void initAudioRoute() {
        // This requires setContext to have been called, since it passes getContext() directly.
        HWAudioManager.getInstance().init(getContext(), 0);
        // The listener is kept in a field so that removeAudioRoute can remove the same instance
        // later.
        audioRouterChangeReceiver = new AudioRouterChangeReceiver() {
            @Override
            public void onAudioRouterChanged(int routeType) {
                onAudioRouteChange(routeType);
            }
        };
        HWAudioManager.getInstance().addRouterChangeListener(audioRouterChangeReceiver);
    }

    /**
     * init grs path
     *
     * @return grs path config
     */
    public static GrsPathConfig initGrsPath() {
        // The start time is logged so that the duration of the configuration copy can be read from
        // the logs.
        long startTimeTimestamp = System.currentTimeMillis();
        Log.i(TAG, "copy start time = " + startTimeTimestamp);

        boolean isSuccess = false;

        // Any exception from GRSUtil initialisation is caught and logged. The method always goes
        // on to return a config.
        try {
            // Prepare the bottom-up configuration files
            if (getContext() != null) {
                isSuccess = GRSUtil.getInstance().init(getContext());
            } else {
                Log.w(TAG, "getContext is null");
            }
        } catch (Exception e) {
            Log.w(TAG, "Configure the bottom-up file failed");
        }

        // Determine whether the file is generated successfully
        if (!isSuccess) {
            Log.e(TAG, "initGrsPath failed");
        }

        // The paths are read from GRSUtil's static fields whether or not initialisation succeeded.
        return new GrsPathConfig(GRSUtil.grsInRootPath, GRSUtil.caInFilePath);
    }

    /**
     * remove audio route
     */
    public static void removeAudioRoute() {
        // This removes the listener stored by initAudioRoute. The field itself keeps its value.
        HWAudioManager.getInstance().removeRouterChangeListener(audioRouterChangeReceiver);
    }

    /**
     * Set Speaker Mode
     *
     * @param speakerModelType Speaker Mode
     * @return Result
     */
    public static int setSpeakerModel(int speakerModelType) {
        // Only the ordinal of SPEAKER, which is 1, turns the speaker on. Any other value,
        // including out-of-range ones like 5, routes to earpiece.
        boolean speakerOn = speakerModelType == HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_SPEAKER.ordinal();
        return HWAudioManager.getInstance().changeAudioRouter(speakerOn);
    }

    /**
     * Set the default speaker mode; out-of-range values are ignored
     *
     * @param speakerModelType Speaker Mode
     * @return Result
     */
    public static int setDefaultSpeakerModel(int speakerModelType) {
        // The int is read as an HRTCSpeakerModel ordinal. Values outside 0 to 1 return 0 without
        // calling the audio manager.
        if (speakerModelType >= 0 && speakerModelType < HRTCEnums.HRTCSpeakerModel.values().length) {
            return HWAudioManager.getInstance().setDefaultSpeakerMode(
                    HRTCEnums.HRTCSpeakerModel.values()[speakerModelType]);
        } else {
            return 0;
        }
    }

    /**
     * Set Audio Route
     *
     * @param isInRoom Audio Route Status
     */
    public static void enableAudioRouteInCall(boolean isInRoom) {
        // Joining calls setInCall only for the first room. Later joins just raise the count.
        if (isInRoom) {
            if (joinedRoomCount == 0) {
                HWAudioManager.getInstance().setInCall(0, true);
            }
            joinedRoomCount++;
        } else {
            // This is floored at 0, so an extra leave without a matching join cannot make the
            // count negative. Such an extra leave still calls setInCall(0, false).
            joinedRoomCount--;
            if (joinedRoomCount < 0) {
                joinedRoomCount = 0;
            }
            // In-call mode is cleared only when the last joined room is left. For example, two
            // joins followed by one leave keep it on.
            if (joinedRoomCount == 0) {
                HWAudioManager.getInstance().setInCall(0, false);
            }
        }
    }

    /**
     * start screen capture in the native layer
     */
    public static void startScreenCaptureNative() {
        jniStartScreenCapture();
    }

    /**
     * report an error to the native layer
     */
    public static void onError(int code, String errorMessage) {
        jniOnError(code, errorMessage);
    }

    /**
     * stop screen capture in the native layer
     */
    public static void stopScreenCaptureNative() {
        jniStopScreenCapture();
    }

    /**
     * push External Data Frame from byte array
     *
     * @param type data type
     * @param data byte array data
     * @param width data width
     * @param height data height
     */
    public static void pushExternalDataFrame(int type, byte[] data, int width, int height) {
        // The native call's int result is dropped, so callers receive no status for the pushed
        // frame.
        jniPushExternalDataFrame(type, data, width, height);
    }

    /**
     * push External Data Frame with ByteBuffer
     *
     * @param type frame type
     * @param data ByteBuffer
     * @param width data width
     * @param height data height
     */
    public static void pushExternalDataFrame(int type, ByteBuffer data, int width, int height) {
        // This takes a ByteBuffer instead of an array and goes through a separate native entry
        // point. Its int result is also dropped.
        jniPushExternalDataFrameBuffer(type, data, width, height);
    }

    /**
     * network changed
     *
     * @param type Type
     */
    public static void networkChanged(int type) {
        jniNetworkChanged(type);
    }

    /**
     * obtain IP address for route
     *
     * @return ip address
     */
    public static String getRouteIPAddress() {
        return NetworkUtils.getRouteIPAddress();
    }

    /**
     * @param routeType 路由变化类型
     */
    private static native void jniOnRouteChanged(int routeType);

    /**
     * @param code 错误码
     * @param errorMessage 错误信息
     */
    private static native void jniOnError(int code, String errorMessage);

    /**
     * start screen capture
     */
    private static native void jniStartScreenCapture();

    /**
     * stop screen capture
     */
    private static native void jniStopScreenCapture();

    /**
     * @param type extern data type
     * @param data extern data
     * @param width video data width
     * @param height video data height
     * @return int
     */
    private static native int jniPushExternalDataFrame(int type, byte[] data, int width, int height);

    /**
     * @param type extern data type
     * @param data extern data
     * @param width video data width
     * @param height video data height
     * @return int
     */
    private static native int jniPushExternalDataFrameBuffer(int type, ByteBuffer data, int width, int height);

    /**
     * @param type network type
     */
    private static native void jniNetworkChanged(int type);
}
