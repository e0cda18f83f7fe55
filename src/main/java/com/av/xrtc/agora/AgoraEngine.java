/*
 * Maps each XrtcEngine call onto one RtcEngine SDK instance, and create must run before anything
 * else. create first stores the context and params through super.create. It then builds mRtcEngine
 * with the app id and the shared AgoraEventHandler, and applies fixed defaults: live broadcasting,
 * audio and video on, 640x360 at 15 fps with adaptive orientation, web interop, and echo
 * cancellation plus hardware encoding parameters. Most later overrides turn the xrtc enums into
 * SDK constants and return the SDK's int result unchanged. Listeners go through addEventHandler
 * into the same handler object the engine reports to.
 */
package com.av.xrtc.agora;

import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.av.xrtc.IEngineEventHandler;
import com.av.xrtc.XrtcEngine;
import com.av.xrtc.params.InitParams;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.AudioScenarioType;
import com.av.xrtc.type.ChannelProfileType;
import com.av.xrtc.type.RenderMode;
import com.av.xrtc.type.RoleType;
import com.av.xrtc.type.VideoEncodeType;
import com.av.xrtc.util.LogUtil;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcChannelEventHandler;
import io.agora.rtc.RtcChannel;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.ChannelMediaOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraEngine extends XrtcEngine {

    private static final String TAG = "AgoraEngine";
    /**
     * Created with the object, not in create, so it can be handed to RtcEngine.create and so
     * listeners added before create still land in the list that receives callbacks.
     */
    private final AgoraEventHandler mAgoraEventHandler = new AgoraEventHandler();
    /**
     * Stays null until create succeeds, and the delegating methods use it without a null check, so
     * create has to come first.
     */
    private RtcEngine mRtcEngine = null;
    /**
     * At most one sub-channel is held at a time; joinSubChannel destroys the previous one before
     * creating the next.
     */
    private RtcChannel mRtcSubChannel = null; // 子频道

    public AgoraEngine() {
    }

    @Override
    public void create(InitParams params) throws Exception {
        super.create(params);

        // super.create on the line above sets mContext and mParams, so it must run first or this
        // line reads nulls.
        mRtcEngine = RtcEngine.create(mContext, mParams.appId(), mAgoraEventHandler);

        /**----- 一些必要的配置，不影响主流程 -----**/
        // 设置内部的配置项
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        mRtcEngine.enableVideo();
        mRtcEngine.enableAudio();

        // 编码质量，固定640x360
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
        mRtcEngine.enableWebSdkInteroperability(true);// 与Web SDK互通

        // 开启回声消除
        mRtcEngine.setParameters("{\"che.audio.enable.aec\":true}");
        // 开启硬件编码
        mRtcEngine.setParameters("{\"che.hardware_encoding\":true}");
    }

    @Override
    public void addEventHandler(IEngineEventHandler handler) {
        mAgoraEventHandler.addHandler(handler);
    }

    @Override
    public void removeEventHandler(IEngineEventHandler handler) {
        mAgoraEventHandler.removeHandler(handler);
    }

    /**
     * Each call makes a new SurfaceView from mContext, and setZOrderMediaOverlay keeps it above
     * other media surfaces in the same window.
     */
    public SurfaceView getVideoView() {
        // Create a SurfaceView for rendering
        SurfaceView videoView = RtcEngine.CreateRendererView(mContext);
        // Place the view on top of other media surfaces
        videoView.setZOrderMediaOverlay(true);

        return videoView;
    }

    @Override
    public int enableLocalAudio(boolean enable) {
        return mRtcEngine.enableLocalAudio(enable);
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        return mRtcEngine.enableLocalVideo(enable);
    }

    @Override
    public int setLocalVideo(FrameLayout fl, boolean enable, RenderMode mode, UserParam user) {
        // Only the RenderMode constant at ordinal 1 maps to fit; every other constant maps to
        // hidden, so reordering RenderMode changes what callers get.
        int renderMode = mode.ordinal() == 1 ? Constants.RENDER_MODE_FIT : Constants.RENDER_MODE_HIDDEN;

        int nRet;
        if (enable) {
            // Clearing the container first keeps at most one renderer view in it.
            fl.removeAllViews();
            SurfaceView videoView = getVideoView();
            fl.addView(videoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The canvas ties the new view to the uid from user.getUser(); a null user throws
            // before the SDK is reached.
            nRet = mRtcEngine.setupLocalVideo(new VideoCanvas(videoView, renderMode, user.getUser().getUid()));
        } else {
            // The SDK gets a null view first, which unbinds local rendering, and only then are the
            // container's views removed.
            nRet = mRtcEngine.setupLocalVideo(new VideoCanvas(null, renderMode, user.getUser().getUid()));
            fl.removeAllViews();
        }

        return nRet;
    }

    @Override
    public int setRemoteVideo(FrameLayout fl, boolean enable, RenderMode mode,
                              UserParam user) {
        // Uses the same ordinal mapping as setLocalVideo: ordinal 1 gives fit, anything else gives
        // hidden.
        int renderMode = mode.ordinal() == 1 ? Constants.RENDER_MODE_FIT : Constants.RENDER_MODE_HIDDEN;

        int nRet;
        if (enable) {
            fl.removeAllViews();
            SurfaceView videoView = getVideoView();
            fl.addView(videoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            nRet = mRtcEngine.setupRemoteVideo(new VideoCanvas(videoView, renderMode, user.getUser().getUid()));
        } else {
            nRet = mRtcEngine.setupRemoteVideo(new VideoCanvas(null, renderMode, user.getUser().getUid()));
            fl.removeAllViews();
        }

        return nRet;
    }

    @Override
    public int switchRole(RoleType role) {
        // Stays -1 when role is neither ANCHOR nor AUDIENCE, and the SDK is not called in that
        // case.
        int nRet = -1;

        switch (role) {
            case ANCHOR:
                nRet = mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                break;
            case AUDIENCE:
                nRet = mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                break;
            default:
                break;
        }

        return nRet;
    }

    @Override
    public int leaveChannel() {
        return mRtcEngine.leaveChannel();
    }

    @Override
    public int setEnableSpeakerphone(boolean enable) {
        return mRtcEngine.setEnableSpeakerphone(enable);
    }

    @Override
    public int joinChannel(UserParam user, String token, String channelId) {
        // 默认以观众身份加入
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);

        // The role was just forced to audience, so publishing needs a later switchRole(ANCHOR). An
        // empty string is passed as the third argument.
        return mRtcEngine.joinChannel(token, channelId, "", user.getUser().getUid());
    }

    @Override
    public int joinSubChannel(UserParam user, String token, String channelId) {
        // Joining a second sub-channel drops the first one instead of keeping both.
        if (mRtcSubChannel != null) {
            mRtcSubChannel.destroy();
            mRtcSubChannel = null;
        }

        mRtcSubChannel = mRtcEngine.createRtcChannel(channelId);

        // Stays -1 if createRtcChannel returned null.
        int ret = -1; // 失败
        if (mRtcSubChannel != null) {
            // The handler is empty, so sub-channel events never reach the IEngineEventHandler
            // listeners registered on this engine.
            mRtcSubChannel.setRtcChannelEventHandler(new IRtcChannelEventHandler() {
                // do nothing
            });

            ChannelMediaOptions options = new ChannelMediaOptions();
            options.autoSubscribeAudio = true;
            options.autoSubscribeVideo = true;

            // The options subscribe to both audio and video of remote users in the sub-channel
            // automatically.
            ret = mRtcSubChannel.joinChannel(token, "", user.getUser().getUid(), options);
        }

        return ret;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        return mRtcEngine.muteLocalAudioStream(mute);
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        return mRtcEngine.muteLocalVideoStream(mute);
    }

    @Override
    public int muteRemoteAudioStream(UserParam.UUID user, boolean mute) {
        // A null user returns -1 without calling the SDK.
        if (null == user) {
            return -1;
        }

        return mRtcEngine.muteRemoteAudioStream(user.getUid(), mute);
    }

    @Override
    public int muteRemoteVideoStream(UserParam.UUID user, boolean mute) {
        if (null == user) {
            return -1;
        }

        return mRtcEngine.muteRemoteVideoStream(user.getUid(), mute);
    }

    @Override
    public int adjustPlaybackVolume(int volume) {
        return mRtcEngine.adjustPlaybackSignalVolume(volume);
    }

    @Override
    public int setChannelProfile(ChannelProfileType profile) {
        // Any other value, including null, selects the communication profile.
        if (profile == ChannelProfileType.CHANNEL_PROFILE_LIVE_BROADCASTING) {
            return mRtcEngine.setChannelProfile(io.agora.rtc.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        } else {
            return mRtcEngine.setChannelProfile(io.agora.rtc.Constants.CHANNEL_PROFILE_COMMUNICATION);
        }
    }

    @Override
    public int setAudioProfileScenario(AudioScenarioType secnario) {
        // MUSIC maps to the game streaming scenario and CHATROOM to chatroom entertainment. Any
        // other value, including null, maps to the default scenario, and the audio profile is
        // always the default.
        if (secnario == AudioScenarioType.AUDIO_SCENARIO_MUSIC) {
            return mRtcEngine.setAudioProfile(io.agora.rtc.Constants.AUDIO_PROFILE_DEFAULT,
                    io.agora.rtc.Constants.AUDIO_SCENARIO_GAME_STREAMING);
        } else if (secnario == AudioScenarioType.AUDIO_SCENARIO_CHATROOM) {
            return mRtcEngine.setAudioProfile(io.agora.rtc.Constants.AUDIO_PROFILE_DEFAULT,
                    io.agora.rtc.Constants.AUDIO_SCENARIO_CHATROOM_ENTERTAINMENT);
        } else {
            return mRtcEngine.setAudioProfile(io.agora.rtc.Constants.AUDIO_PROFILE_DEFAULT,
                    io.agora.rtc.Constants.AUDIO_SCENARIO_DEFAULT);
        }
    }

    @Override
    public int configVideoEncoder(VideoEncodeType encoder) {
        // This replaces the 640x360 adaptive setup from create with the table entry's size, a
        // frame rate from getFrameRate, and fixed landscape orientation.
        AgoraVideoEnc enc = AgoraVideoEnc.getVideoConEncode(encoder);
        LogUtil.i(TAG, "configVideoEncoder=" + enc.getWidth() + "*" + enc.getHeight());

        return mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                new VideoEncoderConfiguration.VideoDimensions(enc.getWidth(),
                        enc.getHeight()), getFrameRate(enc.getFrameRate()), 0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE));
    }

    /**
     * 根据帧率值转换为平台对应的帧率，找不到时使用15fps
     */
    private VideoEncoderConfiguration.FRAME_RATE getFrameRate(int fps) {
        // Linear search over every FRAME_RATE constant comparing getValue to fps. An fps that
        // matches no constant's value falls through to FRAME_RATE_FPS_15.
        for (VideoEncoderConfiguration.FRAME_RATE frameRate : VideoEncoderConfiguration.FRAME_RATE.values()) {
            if (frameRate.getValue() == fps) {
                return frameRate;
            }
        }

        return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
    }

    @Override
    public int switchCamera() {
        return mRtcEngine.switchCamera();
    }

    @Override
    public void destroy() {
        // XrtcEngine.createRtc calls this before it builds a replacement engine. It calls the
        // SDK's static destroy and does not touch mRtcSubChannel.
        RtcEngine.destroy();
    }

    /**
     * XrtcEngine.getSupportRtc reports this string under the key agoraRtc.
     */
    public static String sdkVersion() {
        return "2.9.0.107";
    }
}
