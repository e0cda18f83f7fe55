/*
 * Stand-in for Tencent TRTC's TRTCCloud (the native SDK can't be had here): one shared instance
 * that keeps what the calls set (room, scene, role, local audio, mute flags, encoder params,
 * playout volume, audio route, camera, video views). enterRoom and exitRoom are answered through
 * the listener set with setListener, posted to the main looper, never from inside the call.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.HashSet;

public class TRTCCloud {
    private static TRTCCloud sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener mListener;

    private TRTCCloudDef.TRTCParams mRoomParams; // null 表示不在房间
    private int mAppScene;
    private int mRole;
    private boolean mLocalAudioStarted;
    private int mAudioQuality;
    private boolean mLocalAudioMuted;
    private boolean mLocalVideoMuted;
    private final HashSet<String> mMutedRemoteAudio = new HashSet<>();
    private final HashSet<String> mMutedRemoteVideo = new HashSet<>();
    private TRTCCloudDef.TRTCVideoEncParam mEncParam;
    private int mPlayoutVolume = 100;
    private int mAudioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
    private boolean mFrontCamera = true;
    private TXCloudVideoView mLocalView;
    private int mLocalFillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
    private final HashMap<String, TXCloudVideoView> mRemoteViews = new HashMap<>();
    private final HashMap<String, Integer> mRemoteFillModes = new HashMap<>();

    private TRTCCloud(Context context) {
        mContext = context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud(context);
        }
        return sInstance;
    }

    /**
     * 释放单例；之后不再回调监听
     */
    public static synchronized void destroySharedInstance() {
        // Only detaches the listener, so callbacks already posted find none; TRTC's
        // destroySharedInstance also frees the SDK's resources.
        if (sInstance != null) {
            sInstance.mListener = null;
            sInstance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    /**
     * Every entry is answered as a success with at least 1 ms elapsed; no connection is made and
     * no negative error code, remote-user or statistics callback ever follows, unlike TRTC.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        mRoomParams = param;
        mAppScene = scene;
        mRole = param.role;
        final long start = SystemClock.elapsedRealtime();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    // 进房耗时(ms)，成功时总大于 0
                    mListener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
                }
            }
        });
    }

    public void exitRoom() {
        mRoomParams = null;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onExitRoom(0);
                }
            }
        });
    }

    public void switchRole(int role) {
        mRole = role;
    }

    public void startLocalAudio(int quality) {
        mAudioQuality = quality;
        mLocalAudioStarted = true;
    }

    public void stopLocalAudio() {
        mLocalAudioStarted = false;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        mFrontCamera = frontCamera;
        // Only the camera choice and the view are stored; nothing is drawn into the view, whereas
        // TRTC renders the camera preview there.
        mLocalView = view;
    }

    public void stopLocalPreview() {
        mLocalView = null;
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
    }

    public void setLocalViewFillMode(int mode) {
        mLocalFillMode = mode;
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        mRemoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        mRemoteViews.remove(userId);
    }

    public void setRemoteViewFillMode(String userId, int mode) {
        mRemoteFillModes.put(userId, mode);
    }

    public void muteLocalAudio(boolean mute) {
        mLocalAudioMuted = mute;
    }

    public void muteLocalVideo(boolean mute) {
        mLocalVideoMuted = mute;
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        if (mute) {
            mMutedRemoteAudio.add(userId);
        } else {
            mMutedRemoteAudio.remove(userId);
        }
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
        if (mute) {
            mMutedRemoteVideo.add(userId);
        } else {
            mMutedRemoteVideo.remove(userId);
        }
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        mEncParam = param;
    }

    /**
     * volume 0 - 150，100 为原始音量
     */
    public void setAudioPlayoutVolume(int volume) {
        mPlayoutVolume = volume;
    }

    public void setAudioRoute(int route) {
        mAudioRoute = route;
    }
}
