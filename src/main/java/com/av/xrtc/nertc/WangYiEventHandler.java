/*
 * Receives NERtc SDK event callbacks and relays a subset to every registered IEngineEventHandler,
 * translating SDK types on the way: long uids become UserParam values built from the uid narrowed
 * to int, and error or warning codes become TipInfo. Join and leave are forwarded only on result
 * 0, connection state only for three state values, and many callbacks are empty, so those events
 * never reach handlers. WangYiEngine.addEventHandler fills the handler list, registering each
 * handler here and with the statistics observer together.
 */
package com.av.xrtc.nertc;

import android.graphics.Rect;

import com.av.xrtc.IEngineEventHandler;
import com.av.xrtc.params.TipInfo;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.ConnStateType;
import com.av.xrtc.util.LogUtil;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.util.concurrent.CopyOnWriteArrayList;

public class WangYiEventHandler implements NERtcCallbackEx {

    private static final String TAG = WangYiEventHandler.class.getSimpleName();

    /**
     * Copy-on-write so a dispatch loop iterates a snapshot while handlers are added or removed
     * concurrently.
     */
    private CopyOnWriteArrayList<IEngineEventHandler> mHandlers;

    public WangYiEventHandler() {
        this.mHandlers = new CopyOnWriteArrayList<>();
    }

    public void addHandler(IEngineEventHandler handler) {
        // A null handler throws NullPointerException here; duplicates are kept and each copy is
        // notified.
        LogUtil.i(TAG,"addHandler : " + handler.hashCode());
        mHandlers.add(handler);
    }

    public void removeHandler(IEngineEventHandler handler) {
        LogUtil.i(TAG,"removeHandler! ");
        mHandlers.remove(handler);
    }

    @Override
    public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
        LogUtil.d(TAG,"sdk callback onJoinChannel，result="+result);
        // A non-zero result is only logged; handlers get no join notification at all, neither
        // success nor failure.
        if (result != 0) {
            return;
        }

        for(IEngineEventHandler observer:mHandlers){
            // channelId is passed as its decimal string; the int cast wraps large uids, so
            // 2147483648 arrives as -2147483648.
            observer.onJoinChannelSuccess(String.valueOf(channelId),UserParam.create((int) uid));
        }

    }

    @Override
    public void onLeaveChannel(int result) {
        LogUtil.d(TAG,"sdk callback onLeaveChannel，result="+result);
        // As with join, a failed leave is only logged.
        if (result != 0) {
            return;
        }

        for(IEngineEventHandler observer:mHandlers){
            observer.onLeaveChannel();
        }
    }

    @Override
    public void onUserJoined(long uid) {

        LogUtil.d(TAG,"Handler onUserJoined uid : " + uid);
        for(IEngineEventHandler observer:mHandlers){
            observer.onUserJoined(UserParam.create((int) uid));
        }

    }

    @Override
    public void onUserLeave(long uid, int reason) {
        LogUtil.d(TAG,"Handler onUserOffline uid : " + uid+", reason : " + reason);

        for(IEngineEventHandler observer:mHandlers){
            // The SDK reason code is passed unchanged to onUserOffline.
            observer.onUserOffline(UserParam.create((int) uid),reason);
        }
    }

    /**
     * Disconnects are not forwarded here; handlers see connection loss only through
     * onConnectionStateChanged.
     */
    @Override
    public void onDisconnect(int reason) {

    }

    @Override
    public void onClientRoleChange(int oldRole, int newRole) {
    }

    @Override
    public void onUserAudioStart(long uid) {

        /**
         *  1。此接口仅在选自动订阅后，才会触发
         *  2.NERtcConstants.RTCApiOptions.AUTO_SUBSCRIBE_AUDIO
         *  3.NERtcConstants.RTCApiOptions.AUTO_SUBSCRIBE_VIDEO
         */

        LogUtil.d(TAG,"Handler onUserAudioStart uid : " + uid);
        for(IEngineEventHandler observer:mHandlers){
            // Audio start is reported to handlers as the first remote audio decode.
            observer.onFirstRemoteAudioDecoded(UserParam.create((int) uid));
        }
    }

    @Override
    public void onUserAudioStop(long uid) {}

    @Override
    public void onUserVideoStart(long uid, int maxProfile) {
        LogUtil.d(TAG,"Handler onUserVideoStart uid : " + uid);
        for(IEngineEventHandler observer:mHandlers){
            // maxProfile is dropped; handlers learn only the uid.
            observer.onFirstRemoteVideoDecoded(UserParam.create((int) uid));
        }
    }

    @Override
    public void onUserVideoStop(long uid) {

    }

    @Override
    public void onReconnectingStart() {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        // 连接状态：1 断开，3 已连接，5 失败
        if(state == 1){
            for(IEngineEventHandler observer:mHandlers){
                observer.onConnStateChange(ConnStateType.DISCONNECTED);
            }
        }else if(state == 3){
            for(IEngineEventHandler observer:mHandlers){
                observer.onConnStateChange(ConnStateType.CONNECTED);
            }
        } else if(state == 5){
            for(IEngineEventHandler observer:mHandlers){
                observer.onConnStateChange(ConnStateType.FAILED);
            }
        }

    }

    /**
     * The mixing, effect and volume indication callbacks from here to
     * onRemoteAudioVolumeIndication are empty.
     */
    @Override
    public void onAudioMixingStateChanged(int reason) {

    }

    @Override
    public void onAudioMixingTimestampUpdate(long timestampMs) {

    }

    @Override
    public void onAudioEffectFinished(int effectId) {

    }

    @Override
    public void onLocalAudioVolumeIndication(int volume) {

    }

    @Override
    public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] audioVolumes, int totalVolume) {

    }

    @Override
    public void onError(int errorCode) {
        // Only the numeric code is forwarded, wrapped in a TipInfo with an empty message.
        LogUtil.d(TAG,"sdk callback onError，code="+errorCode);
        for(IEngineEventHandler observer:mHandlers){
            observer.onError(TipInfo.create(errorCode,""));
        }

    }

    @Override
    public void onWarning(int warningCode) {
        LogUtil.d(TAG,"sdk callback onWarning，code="+warningCode);
        for(IEngineEventHandler observer:mHandlers){
            observer.onWarning(TipInfo.create(warningCode,""));
        }
    }


    /**
     * The rejoin, live stream, first-frame, device, relay and substream callbacks from here to
     * onUserSubStreamVideoStart are empty.
     */
    @Override
    public void onReJoinChannel(int result, long channelId) {}

    @Override
    public void onLiveStreamState(String taskId, String pushUrl, int liveState) {


    }

    @Override
    public void onFirstAudioDataReceived(long uid) {

    }

    @Override
    public void onFirstVideoDataReceived(long uid) {

    }

    @Override
    public void onFirstAudioFrameDecoded(long uid) {

    }

    @Override
    public void onFirstVideoFrameDecoded(long uid, int width, int height) {

    }

    @Override
    public void onAudioDeviceChanged(int selectedDevice) {

    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType) {

    }

    @Override
    public void onMediaRelayReceiveEvent(int event, int code, String channelName) {

    }

    @Override
    public void onMediaRelayStatesChange(int state, String channelName) {

    }

    @Override
    public void onVideoDeviceStageChange(int device_stage) {

    }

    @Override
    public void onAudioDeviceStateChange(int device_type, int device_state) {

    }

    @Override
    public void onUserSubStreamVideoStop(long uid) {

    }

    @Override
    public void onUserSubStreamVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserAudioMute(long uid, boolean muted) {
        // The muted flag passes straight through for both true and false.
        LogUtil.d(TAG, "onUserAudioMute，muted=" + muted);
        for(IEngineEventHandler observer:mHandlers){
            observer.onUserMuteAudio(UserParam.create((int) uid), muted);
        }

    }

    @Override
    public void onUserVideoMute(long uid, boolean muted) {
        LogUtil.d(TAG, "onUserVideoMute，muted=" + muted);
        for(IEngineEventHandler observer:mHandlers){
            observer.onUserMuteVideo(UserParam.create((int) uid), muted);
        }
    }

    /**
     * This and every remaining callback is empty, so camera, SEI, recording, connection type,
     * profile and fallback events never reach handlers.
     */
    @Override
    public void onCameraFocusChanged(Rect rect) {

    }

    @Override
    public void onCameraExposureChanged(Rect rect) {

    }

    @Override
    public void onRecvSEIMsg(long uid, String seiMsg) {

    }

    @Override
    public void onAudioRecording(int code, String filePath) {

    }

    @Override
    public void onConnectionTypeChanged(int newConnectionType) {

    }

    @Override
    public void onUserVideoProfileUpdate(long uid, int maxProfile) {

    }

    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType streamType) {

    }
}
