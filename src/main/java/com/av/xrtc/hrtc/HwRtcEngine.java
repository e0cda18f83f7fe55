/*
 * Adapts the generic XrtcEngine API onto one HRTCEngine instance. create must run first: it builds
 * mRtcEngine, which the media, view and room methods call into. Listener registration goes to a
 * single HwRtcEventHandler that is handed to the SDK at creation, so SDK callbacks fan out to each
 * registered IEngineEventHandler. The view methods fill a caller's FrameLayout with a fresh SDK
 * renderer. Generic enums such as RenderMode, RoleType and VideoEncodeType are translated into
 * HRTC values before each call, and most methods return the SDK's int result unchanged.
 */
package com.av.xrtc.hrtc;

import android.content.res.Configuration;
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
import com.huawei.rtc.HRTCEngine;
import com.huawei.rtc.models.HRTCMediaOptions;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVideoEncParam;
import com.huawei.rtc.utils.HRTCEnums;

/**
 * hwrtc实现
 */
public class HwRtcEngine extends XrtcEngine {
    private static final String TAG = HwRtcEngine.class.getSimpleName();

    /**
     * This is built along with the engine object, not in create, so handlers can be added before
     * create runs. The same instance is passed to HRTCEngine.create as the SDK's callback sink.
     */
    private final HwRtcEventHandler mHwRtcEventHandler = new HwRtcEventHandler();
    /**
     * Set by create. The room, media and view-setup methods below dereference it, so they need
     * create to have run.
     */
    private HRTCEngine mRtcEngine;

    @Override
    public void create(InitParams params) throws Exception {
        // The next line reads the inherited mContext and mParams, so the base call has to come
        // before it.
        super.create(params);
        // Registers mHwRtcEventHandler with the SDK, so every SDK event this class surfaces
        // arrives through that one object.
        mRtcEngine = HRTCEngine.create(mContext, "", mParams.appId(), mHwRtcEventHandler);
        // 根据屏幕方向设置布局方向
        int orientation = mContext.getResources().getConfiguration().orientation;
        boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);
        // Defaults to landscape: any orientation other than portrait (landscape, square or
        // undefined) keeps this value. Orientation is read only here at creation, so a later
        // rotation does not change the layout direction.
        HRTCEnums.HRTCOrientationMode orientationMode = HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_LANDSCAPE;
        if (isPortrait) {
            orientationMode = HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_PORTRAIT;
        }
        mRtcEngine.setLayoutDirect(orientationMode);
    }

    @Override
    public void addEventHandler(IEngineEventHandler handler) {
        mHwRtcEventHandler.addHandler(handler);
    }

    @Override
    public void removeEventHandler(IEngineEventHandler handler) {
        mHwRtcEventHandler.removeHandler(handler);
    }

    /**
     * Each call makes a new renderer. setZOrderMediaOverlay puts its surface above other
     * SurfaceViews in the window, so one video view can be shown on top of another.
     */
    public SurfaceView getVideoView() {
        SurfaceView surfaceView = HRTCEngine.createRenderer(mContext);
        surfaceView.setZOrderMediaOverlay(true);
        return surfaceView;
    }

    /**
     * Maps each render mode one to one; for example, ADAPTIVE becomes ADAPT. Any constant not
     * listed falls through to HIDDEN, and a null mode throws NullPointerException in the switch.
     */
    private HRTCEnums.HRTCVideoDisplayMode transRMode(RenderMode mode) {
        switch (mode) {
            case FIT:
                return HRTCEnums.HRTCVideoDisplayMode.HRTC_VIDEO_DISPLAY_MODE_FIT;
            case HIDDEN:
                return HRTCEnums.HRTCVideoDisplayMode.HRTC_VIDEO_DISPLAY_MODE_HIDDEN;
            case FILL:
                return HRTCEnums.HRTCVideoDisplayMode.HRTC_VIDEO_DISPLAY_MODE_FILL;
            case ADAPTIVE:
                return HRTCEnums.HRTCVideoDisplayMode.HRTC_VIDEO_DISPLAY_MODE_ADAPT;
        }
        return HRTCEnums.HRTCVideoDisplayMode.HRTC_VIDEO_DISPLAY_MODE_HIDDEN;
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
    public int setLocalVideo(FrameLayout frameLayout, boolean enable, RenderMode mode, UserParam user) {
        // The container only ever holds this one renderer: old children are cleared first, and the
        // new view fills it in width and height.
        if (enable) {
            // 设置本地视图
            frameLayout.removeAllViews();
            SurfaceView localVideoView = getVideoView();
            frameLayout.addView(localVideoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The SDK's status is returned as is. The renderer is already in the layout even if
            // this call fails.
            return mRtcEngine.setupLocalView(localVideoView, transRMode(mode));
        } else {
            // 移除本地视图
            int ret = mRtcEngine.setupLocalView(null, transRMode(mode));
            // The SDK is given a null view first, so the renderer is detached before it leaves the
            // layout, which is the reverse order of the enable branch.
            frameLayout.removeAllViews();
            return ret;
        }
    }

    @Override
    public int setRemoteVideo(FrameLayout frameLayout, boolean enable, RenderMode mode, UserParam user) {
        // Both branches use the SD stream type with a false last flag. user and user.getUser()
        // must be non-null because the user id is read in either branch.
        int ret = 0;
        if (enable) {
            frameLayout.removeAllViews();
            SurfaceView remoteVideoView = getVideoView();
            frameLayout.addView(remoteVideoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ret = mRtcEngine.startRemoteStreamView(user.getUser().getUserid(), remoteVideoView, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_SD, false);
        } else {
            ret = mRtcEngine.startRemoteStreamView(user.getUser().getUserid(), null, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_SD, false);
            frameLayout.removeAllViews();
        }

        // The display mode is applied only when the start call returned 0, and this includes the
        // disable branch. A nonzero result is returned without touching the mode.
        if (ret == 0) {
            mRtcEngine.setRemoteViewDisplayMode(user.getUser().getUserid(), transRMode(mode));
        }

        return ret;
    }

    @Override
    public int switchRole(RoleType role) {
        // Starts at -1, so a role with no case returns -1 without calling the engine. ANCHOR maps
        // to JOINER and AUDIENCE to PLAYER.
        int ret = -1;
        switch (role) {
            case ANCHOR:
                ret = mRtcEngine.setUserRole(HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER);
                break;
            case AUDIENCE:
                ret = mRtcEngine.setUserRole(HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER);
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public int setChannelProfile(ChannelProfileType profileType) {
        // Returns 0 without calling the engine, so the profile has no effect here.
        return 0;
    }

    @Override
    public int setAudioProfileScenario(AudioScenarioType scenarioType) {
        // Returns 0 without calling the engine, so the scenario has no effect here.
        return 0;
    }

    @Override
    public int joinChannel(UserParam user, String token, String channelId) {
        String userId = user.getUser().getUserid();

        // Stored as the local user id before joining. HwRtcEventHandler compares against it to
        // drop join and offline events about this user.
        UserParam.getLocal().setUserid(userId);

        HRTCUserInfo userInfo = new HRTCUserInfo();
        userInfo.setUserId(userId);
        // The user id also serves as the display name.
        userInfo.setUserName(userId);

        // Each join starts as PLAYER, the value switchRole uses for AUDIENCE. Becoming JOINER
        // takes a later switchRole(ANCHOR).
        HRTCUserInfo.HRTCRoleType role = HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER;
        userInfo.setRole(role);

        // Auto-subscribe is off for audio and video, so remote media depends on explicit calls
        // such as startRemoteStreamView in setRemoteVideo.
        HRTCMediaOptions options = new HRTCMediaOptions();
        options.setAutoSubscribeAudio(false);  // 关闭自动订阅音频
        options.setAutoSubscribeVideo(false);  // 关闭自动订阅视频
        options.setMediaType(HRTCEnums.HRTCMediaType.HRTC_MEDIA_TYPE_VIDEO);

        return mRtcEngine.joinRoom(userInfo, channelId, options);
    }

    @Override
    public int joinSubChannel(UserParam user, String token, String channelId) {
        // Returns 0 without joining anything.
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        return mRtcEngine.muteLocalAudio(mute);
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        return mRtcEngine.muteLocalVideo(mute);
    }

    @Override
    public int muteRemoteAudioStream(UserParam.UUID user, boolean mute) {
        // A null user yields -1 without calling the engine; otherwise the SDK's result is
        // returned.
        if (user == null) {
            return -1;
        }
        return mRtcEngine.muteRemoteAudio(user.getUserid(), mute);
    }

    @Override
    public int muteRemoteVideoStream(UserParam.UUID user, boolean mute) {
        if (user == null) {
            return -1;
        }
        return mRtcEngine.muteRemoteVideo(user.getUserid(), mute);
    }

    public static String sdkVersion() {
        return "2.0.0.304";
    }

    @Override
    public int setEnableSpeakerphone(boolean enable) {
        // true selects the loudspeaker and false the earpiece.
        return mRtcEngine.setSpeakerModel(
                enable ? HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_SPEAKER : HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_EARPIECE);
    }

    @Override
    public int adjustPlaybackVolume(int volume) {
        // The volume is passed through unchecked, so any range limit is the SDK's.
        return mRtcEngine.adjustPlaybackVolume(volume);
    }

    @Override
    public int configVideoEncoder(VideoEncodeType videoType) {
        // Looks up the preset for the type. A type without a row falls back to HW_VC240P, which is
        // HD 320x240 at 15 fps with bitrate 200.
        HwRtcVideoEnc rtcVideoEnc = HwRtcVideoEnc.getVideoConEncode(videoType);
        LogUtil.i(TAG, "configVideoEncoder=" + rtcVideoEnc.getWidth() + "*" + rtcVideoEnc.getHeight());
        // The positional arguments are stream type, width, height and frame rate, then 0, bitrate,
        // 0 and false. For VIDEO_ENCODE_360P this gives HD 640x360 at 15 fps with bitrate 400.
        HRTCVideoEncParam encParam = new HRTCVideoEncParam(rtcVideoEnc.getStreamType(),
                rtcVideoEnc.getWidth(),
                rtcVideoEnc.getHeight(),
                rtcVideoEnc.getFrameRate(), 0,
                rtcVideoEnc.getBitRate(),
                0, false);
        return mRtcEngine.setVideoEncParam(encParam);
    }

    @Override
    public int switchCamera() {
        return mRtcEngine.switchCamera();
    }

    @Override
    public int leaveChannel() {
        return mRtcEngine.leaveRoom();
    }

    @Override
    public void destroy() {
        // Calls the SDK's static destroy, not a method on mRtcEngine. The field is left as it is,
        // so create must run again before the engine is used.
        HRTCEngine.destroy();
    }
}
