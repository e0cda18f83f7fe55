/*
 * Adapts the XrtcEngine interface onto one NERtcEx instance. create initialises it and hands it
 * one WangYiEventHandler and one NERtcStatsObserverTemp, and the other overrides translate Xrtc
 * enums and parameters into SDK calls, mostly returning the SDK's int result. Registered handlers
 * live in those two final dispatchers, so they survive a repeated create. create must run before
 * any method that touches neRtcEx, since none of them checks it for null.
 */
package com.av.xrtc.nertc;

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
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

public class WangYiEngine extends XrtcEngine {


    private static final String TAG = WangYiEngine.class.getSimpleName();
    private final WangYiEventHandler mWangYiEventHandler = new WangYiEventHandler();
    private NERtcEx neRtcEx;
    private final NERtcStatsObserverTemp neRtcStatsObserver = new NERtcStatsObserverTemp();

    public static String sdkVersion() {
        return "4.4.5";
    }

    @Override
    public void create(InitParams params) throws Exception {
        super.create(params);
        // The first call obtains the SDK singleton; a later call, including one after destroy,
        // releases the instance and then re-initialises it with the new params.
        if(neRtcEx == null) {
            neRtcEx = NERtcEx.getInstance();
        }else {
            neRtcEx.release();
        }
        // Both dispatchers are handed over again on every create, so handlers added earlier keep
        // receiving callbacks after a re-create.
        neRtcEx.init(mContext,mParams.appId(),mWangYiEventHandler,null);
        neRtcEx.setStatsObserver(neRtcStatsObserver);
        // 1: 直播模式
        neRtcEx.setChannelProfile(1);
    }

    @Override
    public void addEventHandler(IEngineEventHandler handler) {
        // Registers the handler for both event and statistics callbacks; removeEventHandler undoes
        // both.
        mWangYiEventHandler.addHandler(handler);
        neRtcStatsObserver.addObserver(handler);
    }

    @Override
    public void removeEventHandler(IEngineEventHandler handler) {
        mWangYiEventHandler.removeHandler(handler);
        neRtcStatsObserver.removeObserver(handler);
    }

    /**
     * Creates a fresh view on every call, so each enable in setLocalVideo and setRemoteVideo puts
     * a new view into the layout.
     */
    public NERtcVideoView getVideoView(){
        return new NERtcVideoView(mContext);
    }

    @Override
    public int enableLocalAudio(boolean enable) {
        return neRtcEx.enableLocalAudio(enable);
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        return neRtcEx.enableLocalVideo(enable);
    }

    @Override
    public int setLocalVideo(FrameLayout layout, boolean enable, RenderMode renderMode, UserParam param) {
        if(enable){
            // Children are removed first so that repeated enabling leaves exactly one view in the
            // layout.
            layout.removeAllViews();

            int type;
            // FIT maps to scaling type 0; any other mode, including null, maps to 1, because == on
            // a null enum does not throw.
            if(renderMode == RenderMode.FIT){
                type = 0;
            } else {
                type = 1;
            }

            NERtcVideoView videoView = getVideoView();
            videoView.setScalingType(type);

            // The view fills the layout in both width and height.
            layout.addView(videoView,FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);


            // This result is ignored; the method returns the canvas setup result.
            neRtcEx.enableLocalVideo(true);

            return neRtcEx.setupLocalVideoCanvas(videoView);
        } else {
            // Disabling detaches the canvas before removing the view and leaves the local video
            // enable state unchanged.
            int ret =  neRtcEx.setupLocalVideoCanvas(null);

            layout.removeAllViews();

            return ret;
        }
    }





    @Override
    public int setRemoteVideo(FrameLayout layout, boolean enable, RenderMode renderMode, UserParam param) {
        int ret = 0;
        // enable selects attach (true) or detach (false) for the uid in param. param.getUser() must
        // be non-null in both branches.
        if(enable){

            layout.removeAllViews();

            int type;
            if(renderMode == RenderMode.FIT){
                type = 0;
            } else {
                type = 1;
            }

            NERtcVideoView videoView = getVideoView();
            videoView.setScalingType(type);

            layout.addView(videoView,FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);

            // The return value is the canvas result; the subscribe result below is dropped, and
            // the high stream type is always requested.
            ret =  neRtcEx.setupRemoteVideoCanvas(videoView,param.getUser().getUid());

            neRtcEx.subscribeRemoteVideoStream(
                    param.getUser().getUid(),
                    NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh,
                    true);


            return ret;
        } else {
            // Detaching only clears the canvas for that uid; no unsubscribe is issued.
            ret =  neRtcEx.setupRemoteVideoCanvas(null,param.getUser().getUid());

            layout.removeAllViews();

            return ret;
        }
    }

    @Override
    public int switchRole(RoleType role) {
        switch (role) {
            case ANCHOR:
                // 0: 主播
                return neRtcEx.setClientRole(0);
            case AUDIENCE:
                // 1: 观众
                return neRtcEx.setClientRole(1);
            // Any other role makes no SDK call and reports 0; a null role throws
            // NullPointerException at the switch.
            default:
                return 0;
        }
    }

    @Override
    public int leaveChannel() {
        return neRtcEx.leaveChannel();
    }

    @Override
    public int setEnableSpeakerphone(boolean enable) {

        return neRtcEx.setSpeakerphoneOn(enable);
    }

    @Override
    public int joinChannel(UserParam param, String token, String channelName) {
        //游客观众模式，不触发onUserJoined回调
        neRtcEx.setClientRole(1);

        // Because the role is forced to 1 before joining, an earlier switchRole(ANCHOR) is
        // overridden; a different role for the session has to be set after this call.
        return neRtcEx.joinChannel(token,channelName,param.getUser().getUid());
    }



    @Override
    public int muteLocalAudioStream(boolean mute) {

        return neRtcEx.muteLocalAudioStream(mute);
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {

        return neRtcEx.muteLocalVideoStream(mute);
    }

    @Override
    public int muteRemoteAudioStream(UserParam.UUID userid, boolean mute) {

        // A null id returns -1 without calling the SDK; mute is inverted into the subscribe flag,
        // so mute=true unsubscribes.
        if(userid == null)return -1;

        return neRtcEx.subscribeRemoteAudioStream(userid.getUid(),!mute);
    }

    @Override
    public int muteRemoteVideoStream(UserParam.UUID userid, boolean mute) {
        if(userid == null)return -1;
        // Unmuting resubscribes to the high stream type, the same type setRemoteVideo requests.
        return neRtcEx.subscribeRemoteVideoStream(userid.getUid(), NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh,!mute);
    }

    @Override
    public int adjustPlaybackVolume(int volume) {
        return neRtcEx.adjustPlaybackSignalVolume(volume);
    }

    @Override
    public int setChannelProfile(ChannelProfileType type) {
        // Live broadcasting maps to 1, the value create also sets; every other type, including
        // null, maps to 0.
        if(type == ChannelProfileType.CHANNEL_PROFILE_LIVE_BROADCASTING){
            return neRtcEx.setChannelProfile(1);
        } else {
            return neRtcEx.setChannelProfile(0);
        }

    }

    @Override
    public int setAudioProfileScenario(AudioScenarioType audioScenarioType) {

        // Music, chatroom and every other scenario each map to a fixed argument pair, with the
        // first argument 0 in all three.
        if (audioScenarioType == AudioScenarioType.AUDIO_SCENARIO_MUSIC) {
            return neRtcEx.setAudioProfile(0, 2);

        } else if (audioScenarioType == AudioScenarioType.AUDIO_SCENARIO_CHATROOM) {

            return neRtcEx.setAudioProfile(0, 3);

        } else {

            return neRtcEx.setAudioProfile(0, 0);

        }
    }

    /**
     * 根据帧率数值找到对应的帧率枚举，找不到时默认 15fps
     */
    public NERtcEncodeConfig.NERtcVideoFrameRate getFrameRateEnum(int frameRate){
        NERtcEncodeConfig.NERtcVideoFrameRate frameRateEnum = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_15;

        // Linear scan over the constants: the first whose getValue() equals frameRate wins, and a
        // value no constant reports keeps the FRAME_RATE_FPS_15 default.
        for(NERtcEncodeConfig.NERtcVideoFrameRate nertcFrameRate:NERtcEncodeConfig.NERtcVideoFrameRate.values()){
            if(nertcFrameRate.getValue() == frameRate){
                frameRateEnum = nertcFrameRate;
                break;
            }
        }
        return frameRateEnum;
    }


    @Override
    public int configVideoEncoder(VideoEncodeType videoEncodeType) {
        // Profile, width, height, frame rate and bitrate all come from the WyRtcVideoEnc chosen
        // for the type; only the frame rate is converted, through getFrameRateEnum.
        WyRtcVideoEnc videoConEncode = WyRtcVideoEnc.getVideoConEncode(videoEncodeType);

        LogUtil.i(TAG,"configVideoEncoder="+videoConEncode.getWidth()+"*"+videoConEncode.getHeight());

        NERtcVideoConfig videoConfig = new NERtcVideoConfig();
        videoConfig.videoProfile = videoConEncode.getVideoProfile();
        videoConfig.width = videoConEncode.getWidth();
        videoConfig.height = videoConEncode.getHeight();
        videoConfig.frameRate  = getFrameRateEnum(videoConEncode.getFrameRate());
        videoConfig.bitrate  = videoConEncode.getBitRate();

        return neRtcEx.setLocalVideoConfig(videoConfig);
    }

    @Override
    public int switchCamera() {

       return neRtcEx.switchCamera();
    }

    @Override
    public void destroy() {

        // neRtcEx is not cleared, so a later create takes its release-then-init branch.
        neRtcEx.release();

    }

    @Override
    public int joinSubChannel(UserParam param, String token, String channelName) {
        // Returns 0 without any SDK call.
        return 0;
    }
}
