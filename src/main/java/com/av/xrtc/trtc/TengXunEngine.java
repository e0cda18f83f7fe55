/*
 * Implements XrtcEngine on TRTC. create takes the shared TRTCCloud and installs a
 * TengXunEventHandler as its listener, and that handler relays SDK callbacks to the handlers added
 * through addEventHandler. Methods that call the SDK need create to have run first, because
 * mTRTCCloud is null until then. Scene and audio quality are only stored and are read later by
 * joinChannel, enableLocalAudio and switchRole, so they must be set before those calls to take
 * effect. The local view and camera facing are kept so that enableLocalVideo can restart the
 * preview.
 */
package com.av.xrtc.trtc;

import android.widget.FrameLayout;

import com.av.xrtc.IEngineEventHandler;
import com.av.xrtc.XrtcEngine;
import com.av.xrtc.nertc.WyRtcVideoEnc;
import com.av.xrtc.params.InitParams;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.AudioScenarioType;
import com.av.xrtc.type.ChannelProfileType;
import com.av.xrtc.type.RenderMode;
import com.av.xrtc.type.RoleType;
import com.av.xrtc.type.VideoEncodeType;
import com.av.xrtc.util.LogUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

/**
 * Wraps the TRTCCloud shared instance. TRTC takes the scene at enterRoom and the audio quality at
 * startLocalAudio, so setChannelProfile and setAudioProfileScenario only record them.
 */
public class TengXunEngine extends XrtcEngine {

    private static final String TAG = TengXunEngine.class.getSimpleName();
    /**
     * Built together with the engine, so handlers can be added before or after create; create
     * registers it as the SDK listener.
     */
    private final TengXunEventHandler mTengXunEventHandler = new TengXunEventHandler();
    /**
     * Null until create.
     */
    private TRTCCloud mTRTCCloud = null;
    /**
     * Scene handed to enterRoom; live by default and replaced by setChannelProfile.
     */
    private int mAppScene = TRTCCloudDef.TRTC_APP_SCENE_LIVE;
    /**
     * Quality used every time local audio starts, both in enableLocalAudio and in
     * switchRole(ANCHOR).
     */
    private int mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
    /**
     * Facing passed to startLocalPreview; switchCamera flips it at the same time as it switches
     * the SDK camera.
     */
    private boolean mFrontCamera = true;
    private TXCloudVideoView mLocalView = null; // 本地画面，enableLocalVideo 用它开关摄像头

    public TengXunEngine() {
    }

    @Override
    public void create(InitParams params) throws Exception {
        super.create(params);

        mTRTCCloud = TRTCCloud.sharedInstance(mContext);
        mTRTCCloud.setListener(mTengXunEventHandler);
    }

    @Override
    public void addEventHandler(IEngineEventHandler handler) {
        mTengXunEventHandler.addHandler(handler);
    }

    @Override
    public void removeEventHandler(IEngineEventHandler handler) {
        mTengXunEventHandler.removeHandler(handler);
    }

    /**
     * FIT 对应 TRTC 的适应，其余都是填充
     */
    private int transRMode(RenderMode mode) {
        return mode == RenderMode.FIT ? TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT : TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
    }

    @Override
    public int enableLocalAudio(boolean enable) {
        if (enable) {
            // Uses the quality last recorded; a later setAudioProfileScenario does not change
            // audio that has already started.
            mTRTCCloud.startLocalAudio(mAudioQuality);
        } else {
            mTRTCCloud.stopLocalAudio();
        }
        return 0;
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        // TRTC 的摄像头随本地预览开关，还没有本地画面时没有可开关的
        if (mLocalView == null) {
            return 0;
        }
        if (enable) {
            // Restarts the preview on the stored view with the last facing, so a camera switch
            // still holds after a disable and enable.
            mTRTCCloud.startLocalPreview(mFrontCamera, mLocalView);
        } else {
            mTRTCCloud.stopLocalPreview();
        }
        return 0;
    }

    @Override
    public int setLocalVideo(FrameLayout fl, boolean enable, RenderMode mode, UserParam user) {
        if (enable) {
            // Enabling replaces whatever fl holds with a new full-size view and keeps it for
            // enableLocalVideo; the fill mode is set before the preview starts.
            fl.removeAllViews();
            mLocalView = new TXCloudVideoView(mContext);
            fl.addView(mLocalView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mTRTCCloud.setLocalViewFillMode(transRMode(mode));
            mTRTCCloud.startLocalPreview(mFrontCamera, mLocalView);
        } else {
            // Disabling stops the preview first, then drops the view, so enableLocalVideo does
            // nothing until the next enable.
            mTRTCCloud.stopLocalPreview();
            mLocalView = null;
            fl.removeAllViews();
        }
        return 0;
    }

    @Override
    public int setRemoteVideo(FrameLayout fl, boolean enable, RenderMode mode, UserParam user) {
        // user and its UUID must be non-null; the string userid is the key TRTC uses for the
        // remote stream.
        String userId = user.getUser().getUserid();
        if (enable) {
            fl.removeAllViews();
            // The remote view is not kept; disabling only needs userId and stream type, then
            // empties fl.
            TXCloudVideoView videoView = new TXCloudVideoView(mContext);
            fl.addView(videoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mTRTCCloud.setRemoteViewFillMode(userId, transRMode(mode));
            // Only the big stream is pulled, and stopRemoteView below stops that same stream type.
            mTRTCCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, videoView);
        } else {
            mTRTCCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            fl.removeAllViews();
        }
        return 0;
    }

    @Override
    public int switchRole(RoleType role) {
        // -1 is returned for a role other than ANCHOR or AUDIENCE, without calling the SDK.
        switch (role) {
            case ANCHOR:
                mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
                // TRTC 的麦克风要单独打开，上麦即采集发送
                mTRTCCloud.startLocalAudio(mAudioQuality);
                return 0;
            case AUDIENCE:
                // This is the reverse of the ANCHOR order: the microphone stops before the role
                // drops to audience.
                mTRTCCloud.stopLocalAudio();
                mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
                return 0;
            default:
                return -1;
        }
    }

    @Override
    public int leaveChannel() {
        // Handlers learn of the exit through TengXunEventHandler.onExitRoom as onLeaveChannel, not
        // from this return value.
        mTRTCCloud.exitRoom();
        return 0;
    }

    @Override
    public int setEnableSpeakerphone(boolean enable) {
        mTRTCCloud.setAudioRoute(enable ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        return 0;
    }

    @Override
    public int joinChannel(UserParam user, String token, String channelId) {
        // The same string userid becomes the TRTC userId and is the id reported in the join
        // success event.
        String userId = user.getUser().getUserid();

        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        // TRTC 的 SDKAppID 是数字，非数字的 appId 在这里抛 NumberFormatException
        trtcParams.sdkAppId = Integer.parseInt(mParams.appId());
        trtcParams.userId = userId;
        trtcParams.userSig = token;
        // The room is given as a string id; the numeric roomId field is left unset.
        trtcParams.strRoomId = channelId;
        // 默认以观众身份加入
        trtcParams.role = TRTCCloudDef.TRTCRoleAudience;

        // Recorded before enterRoom so the room and user are in place when the success callback
        // arrives.
        mTengXunEventHandler.setRoom(channelId, userId);
        // The scene is the one stored by setChannelProfile; calling that after joining does not
        // affect the current room.
        mTRTCCloud.enterRoom(trtcParams, mAppScene);
        return 0;
    }

    @Override
    public int joinSubChannel(UserParam user, String token, String channelId) {
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        mTRTCCloud.muteLocalAudio(mute);
        return 0;
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        mTRTCCloud.muteLocalVideo(mute);
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(UserParam.UUID user, boolean mute) {
        // A null user returns -1 without calling the SDK.
        if (null == user) {
            return -1;
        }
        mTRTCCloud.muteRemoteAudio(user.getUserid(), mute);
        return 0;
    }

    @Override
    public int muteRemoteVideoStream(UserParam.UUID user, boolean mute) {
        if (null == user) {
            return -1;
        }
        mTRTCCloud.muteRemoteVideoStream(user.getUserid(), mute);
        return 0;
    }

    @Override
    public int adjustPlaybackVolume(int volume) {
        // The value is passed unchanged, so the valid range is the SDK's (0 - 150).
        mTRTCCloud.setAudioPlayoutVolume(volume);
        return 0;
    }

    @Override
    public int setChannelProfile(ChannelProfileType profile) {
        // Every other value, including null, selects the call scene.
        if (profile == ChannelProfileType.CHANNEL_PROFILE_LIVE_BROADCASTING) {
            mAppScene = TRTCCloudDef.TRTC_APP_SCENE_LIVE;
        } else {
            mAppScene = TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL;
        }
        return 0;
    }

    @Override
    public int setAudioProfileScenario(AudioScenarioType secnario) {
        // MUSIC maps to music quality and CHATROOM to speech quality. Anything else, including
        // null, gets the default quality.
        if (secnario == AudioScenarioType.AUDIO_SCENARIO_MUSIC) {
            mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC;
        } else if (secnario == AudioScenarioType.AUDIO_SCENARIO_CHATROOM) {
            mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH;
        } else {
            mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
        }
        return 0;
    }

    @Override
    public int configVideoEncoder(VideoEncodeType encoder) {
        // 沿用网易的编码表：表里的每个宽高都有对应的 TRTC 分辨率
        WyRtcVideoEnc enc = WyRtcVideoEnc.getVideoConEncode(encoder);
        LogUtil.i(TAG, "configVideoEncoder=" + enc.getWidth() + "*" + enc.getHeight());

        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        // Example: a table entry of 640 by 360 gives the 640_360 constant, and a size missing from
        // getResolution's list falls back to 320 by 240.
        encParam.videoResolution = getResolution(enc.getWidth(), enc.getHeight());
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        // Frame rate and bitrate come from the table unchanged.
        encParam.videoFps = enc.getFrameRate();
        encParam.videoBitrate = enc.getBitRate();
        mTRTCCloud.setVideoEncoderParam(encParam);
        return 0;
    }

    /**
     * 宽高转成 TRTC 的分辨率常量，找不到时用 320x240
     */
    private int getResolution(int width, int height) {
        // The key is "width*height", so 1280 and 720 give "1280*720". Order matters: 720 by 1280
        // matches no case and gets the default.
        switch (width + "*" + height) {
            case "160*120":
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_120;
            case "240*180":
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_240_180;
            case "320*180":
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180;
            case "480*360":
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_360;
            case "640*360":
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
            case "640*480":
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480;
            case "960*720":
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_720;
            case "1280*720":
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720;
            case "1920*1080":
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1920_1080;
            default:
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240;
        }
    }

    @Override
    public int switchCamera() {
        // Flipped here so that a later startLocalPreview reopens the camera now in use; the SDK
        // camera is switched on the next line.
        mFrontCamera = !mFrontCamera;
        mTRTCCloud.switchCamera();
        return 0;
    }

    @Override
    public void destroy() {
        // This static call releases the SDK's shared instance. After it, no method of this
        // instance should be called.
        TRTCCloud.destroySharedInstance();
    }

    /**
     * Constant reported by getSupportRtc. It is not read from the SDK.
     */
    public static String sdkVersion() {
        return "8.9.10382";
    }
}
