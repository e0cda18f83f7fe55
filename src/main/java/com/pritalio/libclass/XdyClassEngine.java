/*
 * Keeps one shared instance that carries class-session state between screens: the application
 * context, the current RTC engine, a screenshot-ban flag and a dynamic-video-subscription flag.
 * The usual order is init with a context, then joinClass to start the class activity with its URL,
 * then joinChannel. joinChannel builds an engine through initializeEngine, applies audio and video
 * settings and joins. joinSubChannel, handler registration and getRtcEngine all act on that
 * engine, and terminate destroys it. The engine's appContext comes from the field set by init, so
 * without init it is null.
 */
package com.pritalio.libclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.av.xrtc.IEngineEventHandler;
import com.av.xrtc.XrtcEngine;
import com.av.xrtc.params.InitParams;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.AudioScenarioType;
import com.av.xrtc.type.RtcType;
import com.av.xrtc.type.VideoEncodeType;
import com.pritalio.libclass.utils.EVideoConfig;

public class XdyClassEngine {
    /**
     * This field, not the context argument of initializeEngine, is what the engine receives as its
     * appContext.
     */
    private Context applicationContext;
    /**
     * Null before the first successful creation, after a creation that threw, and after terminate.
     */
    private XrtcEngine mRtcEngine;
    private static XdyClassEngine instance;
    private boolean isBanScreenShots;
    private boolean videoDynamicSubscribe;

    public void init(Context context) {
        this.applicationContext = context;
    }

    public void terminate() {
        if (mRtcEngine != null) {
            mRtcEngine.destroy();
            mRtcEngine = null;
        }
    }
    /**
     * Created lazily on first call; every later call returns the same object, so the fields act as
     * process-wide state.
     */
    public static XdyClassEngine getInstance() {
        if (instance == null) {
            instance = new XdyClassEngine();
        }
        return instance;
    }

    public int joinClass(Activity activity, Class<?> targetClass, String url){
        // Plain case-sensitive substring test anywhere in the URL: "...?id=5&banscreenshots=true"
        // sets the flag, "banscreenshots=TRUE" does not. The flag is rewritten on every call, so a
        // previous class's setting does not carry over.
        if (url.indexOf("banscreenshots=true") != -1){
            isBanScreenShots = true;
        } else {
            isBanScreenShots = false;
        }
        // The started activity gets the URL under the extra key "class_url"; the method returns 0
        // in every case.
        Intent intent = new Intent(activity, targetClass);
        intent.putExtra("class_url", url);
        activity.startActivity(intent);
        return 0;
    }

    public boolean getScreenShotsState(){
        return isBanScreenShots;
    }
    public XrtcEngine getRtcEngine(){
        return mRtcEngine;
    }

    public int joinChannel(Context context, String channelName, int uid, String appId, String domain, String secretKey, String sdkType,
                           String audioScenario, String token, String videoConfig, boolean videoDynamicSubscribe){

        // A new engine is created on each join. If creation fails, the exception is printed and
        // the join is refused with -1.
        this.initializeEngine(context, appId, domain, secretKey, sdkType);
        if (mRtcEngine == null) {
            return -1;
        }

        // Only the exact names "GameStreaming" and "ChatRoom" change the scenario; anything else,
        // such as "chatroom", keeps the default.
        AudioScenarioType audioScenarioType = AudioScenarioType.AUDIO_SCENARIO_DEFAULT;
        if (audioScenario.equals("GameStreaming")){
            audioScenarioType = AudioScenarioType.AUDIO_SCENARIO_MUSIC;
        }else if (audioScenario.equals("ChatRoom")){
            audioScenarioType = AudioScenarioType.AUDIO_SCENARIO_CHATROOM;
        }
        mRtcEngine.setAudioProfileScenario(audioScenarioType);
        // The encoder setting is applied before joining, so it is in place when the channel
        // starts.
        VideoEncodeType videoEncodeType = EVideoConfig.getVideoConfig(videoConfig);
        mRtcEngine.configVideoEncoder(videoEncodeType);

        // Only stored for readers of isVideoDynamicSubscribe; the engine is not told about it
        // here.
        this.videoDynamicSubscribe = videoDynamicSubscribe;

        // The uid goes both to the shared local UserParam and to a new UserParam passed to the
        // join, whose result is returned unchanged.
        UserParam.getLocal().setUid(uid);
        UserParam userParam = new UserParam(uid);
        return mRtcEngine.joinChannel(userParam, token, channelName);
    }

    public void joinSubChannel(String channelName, int uid, String token){
        // Needs a prior successful joinChannel; with no engine this call throws
        // NullPointerException.
        mRtcEngine.joinSubChannel(new UserParam(uid), token, channelName);
    }

    public void initializeEngine(Context context, String appId, String domain, String secretKey, String sdkType) {
        try {
            // 按 sdkType 创建对应的 RTC 引擎
            mRtcEngine = XrtcEngine.createRtc(new InitParams() {
                @Override
                public Context appContext() {
                    return applicationContext;
                }
                @Override
                public RtcType rtcType() {
                    // Matching is exact and case-sensitive: "trtc" gives TRtc, while "agoraRtc"
                    // and any unknown value give Agora.
                    String type;
                    if (sdkType.equals("agoraRtc")){
                        type = "Agora";
                    }else if(sdkType.equals("hrtc")){
                        type = "HRtc";
                    }else if(sdkType.equals("trtc")){
                        type = "TRtc";
                    }else if(sdkType.equals("yunxinrtc")){
                        type = "WRtc";
                    }else {
                        type = "Agora";
                    }
                    return RtcType.valueOf(type);
                }
                @Override
                public String appId() {
                    return appId;
                }
                @Override
                public String domain() {
                    return domain;
                }
                @Override
                public String secretKey() {
                    return secretKey;
                }
            });
        } catch (Exception ex) {
            // Any failure leaves the engine null, which joinChannel turns into -1.
            ex.printStackTrace();
            mRtcEngine = null;
        }
    }

    public void registerEventHandler(IEngineEventHandler handler) {
        // With no engine the handler is dropped without notice, and each join creates a new
        // engine, so handlers must be registered after joinChannel succeeds.
        if (mRtcEngine != null){
            mRtcEngine.addEventHandler(handler);
        }
    }

    public void removeEventHandler(IEngineEventHandler handler) {
        if (mRtcEngine != null){
            mRtcEngine.removeEventHandler(handler);
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public boolean isVideoDynamicSubscribe() {
        return videoDynamicSubscribe;
    }

}
