package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the NetEase NERTC SDK's NERtcEx (the native SDK can't be had here): the one engine
 * instance (getInstance / init / release) that keeps what the calls set. It has no media or
 * network, so a join or leave is answered as the SDK does from its own thread: onJoinChannel /
 * onLeaveChannel of the callback given to init, posted to the main looper after the call has
 * returned. release drops callbacks not yet delivered. Renderers are plain NERtcVideoViews.
 */
public class NERtcEx {
    private static final int ERR_INVALID_PARAM = 30003;
    private static final int ERR_INVALID_STATE = 30005;

    private static NERtcEx sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mGeneration; // init 和 release 各加一，之前投递的回调随之作废
    private Context mContext;
    private String mAppKey;
    private NERtcCallbackEx mCallback;
    private NERtcOption mOption;
    private NERtcStatsObserver mStatsObserver;

    private int mChannelProfile;
    private int mClientRole;
    private boolean mLocalAudioEnabled;
    private boolean mLocalVideoEnabled;
    private NERtcVideoView mLocalCanvas;
    private final Map<Long, NERtcVideoView> mRemoteCanvases = new HashMap<>();
    private final Map<Long, NERtcRemoteVideoStreamType> mSubscribedVideo = new HashMap<>();
    private final Set<Long> mUnsubscribedAudio = new HashSet<>();
    private boolean mLocalAudioMuted;
    private boolean mLocalVideoMuted;
    private int mPlaybackSignalVolume = 100;
    private int mAudioProfile;
    private int mAudioScenario;
    private NERtcVideoConfig mVideoConfig;
    private boolean mSpeakerphoneOn;
    private boolean mFrontCamera = true;
    private String mChannel; // 已加入的频道，未加入时为 null
    private String mToken; // 加入时带的 token，无服务器校验
    private long mChannelSeq; // 没有服务器分配频道 ID，由替身自行编号
    private long mUid;

    public static synchronized NERtcEx getInstance() {
        if (sInstance == null) {
            sInstance = new NERtcEx();
        }
        return sInstance;
    }

    /**
     * The SDK's init is declared to throw Exception. This one checks nothing and never fails. It
     * only stores its arguments and bumps the generation, so any callback posted before it is
     * dropped.
     */
    public void init(Context context, String appKey, NERtcCallbackEx callback, NERtcOption option) {
        mGeneration++;
        mContext = context;
        mAppKey = appKey;
        mCallback = callback;
        mOption = option;
    }

    public void release() {
        mGeneration++;
        mChannel = null;
        mCallback = null;
        mStatsObserver = null;
    }

    /** Delivers a callback on the main looper later, unless release or init came in between. */
    private void post(final Runnable callback) {
        final int generation = mGeneration;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation == mGeneration) {
                    callback.run();
                }
            }
        });
    }

    public void setStatsObserver(NERtcStatsObserver observer) {
        mStatsObserver = observer;
    }

    public int setChannelProfile(int profile) {
        mChannelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        mClientRole = role;
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        mLocalAudioEnabled = enabled;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        mLocalVideoEnabled = enabled;
        return 0;
    }

    /**
     * This only keeps the view. Nothing is rendered into it, unlike the SDK, which draws the local
     * video there.
     */
    public int setupLocalVideoCanvas(NERtcVideoView render) {
        mLocalCanvas = render;
        return 0;
    }

    public int setupRemoteVideoCanvas(NERtcVideoView render, long uid) {
        if (render != null) {
            mRemoteCanvases.put(uid, render);
        } else {
            mRemoteCanvases.remove(uid);
        }
        return 0;
    }

    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType streamType, boolean subscribe) {
        if (subscribe) {
            mSubscribedVideo.put(uid, streamType);
        } else {
            mSubscribedVideo.remove(uid);
        }
        return 0;
    }

    public int subscribeRemoteAudioStream(long uid, boolean subscribe) {
        if (subscribe) {
            mUnsubscribedAudio.remove(uid);
        } else {
            mUnsubscribedAudio.add(uid);
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean mute) {
        mLocalAudioMuted = mute;
        return 0;
    }

    public int muteLocalVideoStream(boolean mute) {
        mLocalVideoMuted = mute;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        mPlaybackSignalVolume = volume;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        mAudioProfile = profile;
        mAudioScenario = scenario;
        return 0;
    }

    public int setLocalVideoConfig(NERtcVideoConfig config) {
        mVideoConfig = config;
        return 0;
    }

    /**
     * This only records the choice. The device audio route is not changed.
     */
    public int setSpeakerphoneOn(boolean enable) {
        mSpeakerphoneOn = enable;
        return 0;
    }

    /**
     * This only flips a flag. No camera is opened or switched.
     */
    public int switchCamera() {
        mFrontCamera = !mFrontCamera;
        return 0;
    }

    public int joinChannel(String token, String channelName, long uid) {
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_PARAM;
        }
        if (mChannel != null) {
            return ERR_INVALID_STATE; // 已在频道中
        }
        mChannel = channelName;
        mToken = token;
        // uid 为 0 时由 SDK 分配
        mUid = uid != 0 ? uid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        final long channelId = ++mChannelSeq;
        final long joinedUid = mUid;
        final long start = SystemClock.elapsedRealtime();
        post(new Runnable() {
            @Override
            public void run() {
                // The elapsed time reported is only the delay of the main-looper post, not the
                // time a real connection took.
                mCallback.onJoinChannel(0, channelId, SystemClock.elapsedRealtime() - start, joinedUid);
            }
        });
        return 0;
    }

    /** Only a real leave is answered; outside a channel there is nothing to leave. */
    public int leaveChannel() {
        if (mChannel == null) {
            return 0;
        }
        mChannel = null;
        post(new Runnable() {
            @Override
            public void run() {
                mCallback.onLeaveChannel(0);
            }
        });
        return 0;
    }
}
