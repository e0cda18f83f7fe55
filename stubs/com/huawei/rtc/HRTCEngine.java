package com.huawei.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.huawei.allplatform.HRTCPlatFormAndroid;
import com.huawei.allplatform.grs.GrsPathConfig;
import com.huawei.rtc.models.HRTCMediaOptions;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVideoEncParam;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the HRTC SDK's HRTCEngine (the native SDK can't be had here). It plays the native
 * engine's part towards HRTCPlatFormAndroid: on create it sets the context, copies the GRS assets
 * (initGrsPath), sets up the audio route and registers the network watch; speaker, camera switch,
 * camera orientation, layout direction and renderer surfaces go through HRTCPlatFormAndroid;
 * destroy undoes them. joinRoom / leaveRoom are answered through the handler given to create,
 * posted to the main looper after the call returns. No media flows, so no stats or remote users
 * are reported. HRTCPlatFormAndroid's native-backed methods (networkChanged, onError, screen
 * capture native, pushExternalDataFrame) are never called.
 */
public class HRTCEngine {
    private static final String TAG = "HRTCEngine";
    /** The SDK's return code for an invalid argument. */
    private static final int HRTC_ERR_CODE_INVALID_PARAM = -1;

    private static HRTCEngine sInstance;

    private final Context mContext;
    private final IHRTCEngineEventHandler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mRoomId;
    private String mUserId;
    private HRTCUserInfo.HRTCRoleType mRole;
    /** Renderer index (ViERenderer) of the local view, 0 when none. */
    private int mLocalViewIndex;
    /** Renderer index of each remote user's view. */
    private final Map<String, Integer> mRemoteViewIndex = new HashMap<>();

    private HRTCEngine(Context context, IHRTCEngineEventHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * Builds the engine (one per process; a later create replaces the earlier one's handler).
     * Returns null without a context.
     */
    public static synchronized HRTCEngine create(Context context, String domain, String appId, IHRTCEngineEventHandler handler) {
        if (context == null) {
            return null;
        }
        if (sInstance != null) {
            destroy();
        }
        HRTCPlatFormAndroid.setContext(context);
        GrsPathConfig grsPathConfig = HRTCPlatFormAndroid.initGrsPath();
        Log.i(TAG, "create appId=" + appId + ", grs=" + grsPathConfig.getGrsConfigFilePath() + ", ca=" + grsPathConfig.getCaFilePath());
        HRTCPlatFormAndroid.initAudioRoute();
        HRTCPlatFormAndroid.rtcRegisterNetworkChanged(context);
        sInstance = new HRTCEngine(context, handler);
        return sInstance;
    }

    /**
     * Undoes create: orientation watch, audio route, network watch, renderer surfaces and the
     * in-call audio mode when still in a room.
     */
    public static synchronized void destroy() {
        if (sInstance == null) {
            return;
        }
        HRTCEngine engine = sInstance;
        sInstance = null;
        if (engine.mRoomId != null) {
            HRTCPlatFormAndroid.enableAudioRouteInCall(false);
            engine.mRoomId = null;
        }
        HRTCPlatFormAndroid.removeOrientationEvent(TAG);
        engine.clearLocalView();
        engine.clearRemoteViews();
        HRTCPlatFormAndroid.removeAudioRoute();
        HRTCPlatFormAndroid.rtcUnregisterNetworkChange(engine.mContext);
        HRTCPlatFormAndroid.setContext(null);
    }

    /**
     * A renderer view for setupLocalView / startRemoteStreamView, made by HRTCPlatFormAndroid.
     */
    public static SurfaceView createRenderer(Context context) {
        return Platform.renderer(context);
    }

    public int setLayoutDirect(HRTCEnums.HRTCOrientationMode mode) {
        if (mode == null) {
            return HRTC_ERR_CODE_INVALID_PARAM;
        }
        // Both HRTCEnums declare the orientation modes in the same order.
        HRTCPlatFormAndroid.setLayoutDirect(mode.ordinal());
        return 0;
    }

    public int enableLocalAudio(boolean enable) {
        return 0;
    }

    /**
     * Opens the default (front) camera with orientation tracking, or stops tracking.
     */
    public int enableLocalVideo(boolean enable) {
        if (enable) {
            HRTCPlatFormAndroid.setCurCameraIndexFront(TAG);
        } else {
            HRTCPlatFormAndroid.removeOrientationEvent(TAG);
        }
        return 0;
    }

    /**
     * Binds the local video to the view's renderer surface; null releases the current one.
     */
    public int setupLocalView(SurfaceView view, HRTCEnums.HRTCVideoDisplayMode mode) {
        clearLocalView();
        if (view != null) {
            mLocalViewIndex = HRTCPlatFormAndroid.surfaceToIndex(view);
        }
        return 0;
    }

    /**
     * Binds a remote user's video to the view's renderer surface; null releases that user's one.
     */
    public int startRemoteStreamView(String userId, SurfaceView view, HRTCEnums.HRTCStreamType streamType, boolean disableAdjustRes) {
        if (TextUtils.isEmpty(userId)) {
            return HRTC_ERR_CODE_INVALID_PARAM;
        }
        Integer oldIndex = mRemoteViewIndex.remove(userId);
        if (oldIndex != null) {
            HRTCPlatFormAndroid.setSurfaceNullFromIndex(oldIndex);
        }
        if (view != null) {
            mRemoteViewIndex.put(userId, HRTCPlatFormAndroid.surfaceToIndex(view));
        }
        return 0;
    }

    public int setRemoteViewDisplayMode(String userId, HRTCEnums.HRTCVideoDisplayMode mode) {
        if (TextUtils.isEmpty(userId) || mode == null) {
            return HRTC_ERR_CODE_INVALID_PARAM;
        }
        return 0;
    }

    public int setUserRole(HRTCUserInfo.HRTCRoleType role) {
        if (role == null) {
            return HRTC_ERR_CODE_INVALID_PARAM;
        }
        mRole = role;
        return 0;
    }

    /**
     * Enters the room: the in-call audio route is switched on and onJoinRoomSuccess follows on the
     * main looper.
     */
    public int joinRoom(HRTCUserInfo userInfo, final String roomId, HRTCMediaOptions options) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId()) || TextUtils.isEmpty(roomId)) {
            return HRTC_ERR_CODE_INVALID_PARAM;
        }
        mRoomId = roomId;
        mUserId = userInfo.getUserId();
        mRole = userInfo.getRole();
        HRTCPlatFormAndroid.enableAudioRouteInCall(true);
        Log.i(TAG, "joinRoom " + roomId + " as " + mUserId + " (" + mRole + "), "
                + HRTCPlatFormAndroid.getBasicTrackInfo(mContext));
        final String userId = mUserId;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.onJoinRoomSuccess(roomId, userId);
            }
        });
        return 0;
    }

    /**
     * Leaves the room: remote views are released, the in-call audio route is switched off and
     * onLeaveRoom (user leave) follows on the main looper. Nothing to do outside a room.
     */
    public int leaveRoom() {
        if (mRoomId == null) {
            return 0;
        }
        mRoomId = null;
        clearRemoteViews();
        HRTCPlatFormAndroid.enableAudioRouteInCall(false);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.onLeaveRoom(HRTCEnums.HRTCLeaveReason.HRTC_LEAVE_REASON_USER_LEAVE_ROOM, new HRTCStatsInfo());
            }
        });
        return 0;
    }

    public int muteLocalAudio(boolean mute) {
        return 0;
    }

    public int muteLocalVideo(boolean mute) {
        return 0;
    }

    public int muteRemoteAudio(String userId, boolean mute) {
        return TextUtils.isEmpty(userId) ? HRTC_ERR_CODE_INVALID_PARAM : 0;
    }

    public int muteRemoteVideo(String userId, boolean mute) {
        return TextUtils.isEmpty(userId) ? HRTC_ERR_CODE_INVALID_PARAM : 0;
    }

    public int setSpeakerModel(HRTCEnums.HRTCSpeakerModel model) {
        if (model == null) {
            return HRTC_ERR_CODE_INVALID_PARAM;
        }
        // Both HRTCEnums declare EARPIECE (0) and SPEAKER (1) in the same order.
        return HRTCPlatFormAndroid.setSpeakerModel(model.ordinal());
    }

    /**
     * Playback volume of all remote users, 0 to 400 (100 is the original volume).
     */
    public int adjustPlaybackVolume(int volume) {
        return (volume < 0 || volume > 400) ? HRTC_ERR_CODE_INVALID_PARAM : 0;
    }

    public int setVideoEncParam(HRTCVideoEncParam param) {
        if (param == null) {
            return HRTC_ERR_CODE_INVALID_PARAM;
        }
        Log.i(TAG, "setVideoEncParam " + param.getWidth() + "x" + param.getHeight() + "@" + param.getFrameRate());
        return 0;
    }

    public int switchCamera() {
        return HRTCPlatFormAndroid.switchCamera();
    }

    private void clearLocalView() {
        HRTCPlatFormAndroid.setSurfaceNullFromIndex(mLocalViewIndex);
        mLocalViewIndex = 0;
    }

    private void clearRemoteViews() {
        for (Integer index : mRemoteViewIndex.values()) {
            HRTCPlatFormAndroid.setSurfaceNullFromIndex(index);
        }
        mRemoteViewIndex.clear();
    }

    /**
     * Reaches HRTCPlatFormAndroid's protected createRenderer.
     */
    private static class Platform extends HRTCPlatFormAndroid {
        static SurfaceView renderer(Context context) {
            return createRenderer(context);
        }
    }
}
