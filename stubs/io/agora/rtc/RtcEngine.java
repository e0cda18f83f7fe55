/*
 * Keeps each setting the backend makes (channel profile, role, mute sets, canvases, volume,
 * speakerphone, camera) in fields that nothing reads back, so these calls change no media, whereas
 * Agora's engine applies them; only the join state, the handler and the destroyed flag steer
 * behaviour.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Stand-in for the Agora RTC SDK's RtcEngine (the native SDK can't be had here): one process-wide
 * engine (create / destroy) that keeps what the calls set. It has no media or network, so a join
 * or leave is answered as the SDK does from its own thread: onJoinChannelSuccess / onLeaveChannel
 * of the handler given to create, posted to the main looper after the call has returned. destroy
 * drops callbacks not yet delivered (the SDK documents that destroy right after leaveChannel
 * means no onLeaveChannel). Renderer views are plain SurfaceViews.
 */
public class RtcEngine {
    private static RtcEngine sInstance;

    private final Context mContext;
    private final String mAppId;
    private final IRtcEngineEventHandler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mDestroyed;

    private int mChannelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int mClientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean mVideoEnabled;
    private boolean mAudioEnabled = true;
    private boolean mLocalVideoEnabled = true;
    private boolean mLocalAudioEnabled = true;
    private boolean mWebSdkInteroperability;
    private final Map<String, Object> mParameters = new HashMap<>();
    private VideoEncoderConfiguration mEncoderConfig;
    private int mAudioProfile = Constants.AUDIO_PROFILE_DEFAULT;
    private int mAudioScenario = Constants.AUDIO_SCENARIO_DEFAULT;
    private VideoCanvas mLocalCanvas;
    private final Map<Integer, VideoCanvas> mRemoteCanvases = new HashMap<>();
    private boolean mLocalAudioMuted;
    private boolean mLocalVideoMuted;
    private final Set<Integer> mMutedRemoteAudio = new HashSet<>();
    private final Set<Integer> mMutedRemoteVideo = new HashSet<>();
    private int mPlaybackSignalVolume = 100;
    private boolean mSpeakerphone;
    private boolean mFrontCamera = true;
    private String mChannel; // 已加入的频道，未加入时为 null
    private int mUid;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        mContext = context;
        mAppId = appId;
        mHandler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (sInstance == null) {
            sInstance = new RtcEngine(context, appId, handler);
        }
        return sInstance;
    }

    /**
     * Only flags the instance so that callbacks not yet delivered are dropped; Agora's destroy
     * also frees the engine's native resources.
     */
    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.mDestroyed = true;
            sInstance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** Delivers a callback on the main looper later, unless the engine is destroyed by then. */
    void post(final Runnable callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed) {
                    callback.run();
                }
            }
        });
    }

    /** uid 0 asks the SDK to assign one. */
    static int assignUid(int uid) {
        // Agora assigns the uid itself; here a random value from 1 to Integer.MAX_VALUE - 1 is
        // drawn, e.g. nextInt returning 0 gives uid 1, and nothing keeps it unique between joins.
        return uid != 0 ? uid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
    }

    public int setChannelProfile(int profile) {
        mChannelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        mClientRole = role;
        return 0;
    }

    public int enableVideo() {
        mVideoEnabled = true;
        return 0;
    }

    public int enableAudio() {
        mAudioEnabled = true;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        mLocalVideoEnabled = enabled;
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        mLocalAudioEnabled = enabled;
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        mWebSdkInteroperability = enabled;
        return 0;
    }

    public int setParameters(String parameters) {
        try {
            // Keys are only stored, not applied as Agora does; a later call replaces the keys it
            // repeats and keeps the others.
            JSONObject json = new JSONObject(parameters);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                mParameters.put(key, json.get(key));
            }
            return 0;
        } catch (JSONException e) {
            return -2; // ERR_INVALID_ARGUMENT
        }
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        mEncoderConfig = config;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        mAudioProfile = profile;
        mAudioScenario = scenario;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        // A null view clears the stored canvas; otherwise the canvas is kept but no video is drawn
        // into its view, unlike Agora.
        mLocalCanvas = local.view != null ? local : null;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        if (remote.view != null) {
            mRemoteCanvases.put(remote.uid, remote);
        } else {
            mRemoteCanvases.remove(remote.uid);
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        mLocalAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        mLocalVideoMuted = muted;
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) {
            mMutedRemoteAudio.add(uid);
        } else {
            mMutedRemoteAudio.remove(uid);
        }
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        if (muted) {
            mMutedRemoteVideo.add(uid);
        } else {
            mMutedRemoteVideo.remove(uid);
        }
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        mPlaybackSignalVolume = volume;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        mSpeakerphone = enabled;
        return 0;
    }

    public int switchCamera() {
        mFrontCamera = !mFrontCamera;
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2; // ERR_INVALID_ARGUMENT
        }
        if (mChannel != null) {
            return -17; // ERR_JOIN_CHANNEL_REJECTED: already in a channel
        }
        mChannel = channelName;
        mUid = assignUid(optionalUid);
        final String channel = channelName;
        final int uid = mUid;
        final long start = SystemClock.elapsedRealtime();
        post(new Runnable() {
            @Override
            public void run() {
                // A join is always answered as a success; no onError or connection state change is
                // ever raised here, whereas Agora reports join failures through them.
                mHandler.onJoinChannelSuccess(channel, uid, (int) (SystemClock.elapsedRealtime() - start));
            }
        });
        return 0;
    }

    /** Can be called whether or not in a channel; only a real leave is answered. */
    public int leaveChannel() {
        if (mChannel == null) {
            return 0;
        }
        mChannel = null;
        post(new Runnable() {
            @Override
            public void run() {
                mHandler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            }
        });
        return 0;
    }

    public RtcChannel createRtcChannel(String channelId) {
        if (channelId == null || channelId.isEmpty()) {
            return null;
        }
        return new RtcChannel(this, channelId);
    }
}
