package com.av.xrtc;

import com.av.xrtc.params.LocalAudioStats;
import com.av.xrtc.params.LocalVideoStats;
import com.av.xrtc.params.RemoteAudioStats;
import com.av.xrtc.params.RemoteVideoStats;
import com.av.xrtc.params.TipInfo;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.ConnStateType;

/**
 * RTC事件回调，由各RTC实现层分发给上层
 */
public interface IEngineEventHandler {

    /** 本地用户加入频道成功 */
    void onJoinChannelSuccess(String channel, UserParam.UUID uuid);

    /** 本地用户离开频道 */
    void onLeaveChannel();

    /** 远端用户加入频道 */
    void onUserJoined(UserParam.UUID uuid);

    /** 远端用户离开频道 */
    void onUserOffline(UserParam.UUID uuid, int reason);

    /** 已解码远端用户第一帧视频 */
    void onFirstRemoteVideoDecoded(UserParam.UUID uuid);

    /** 已解码远端用户第一帧音频 */
    void onFirstRemoteAudioDecoded(UserParam.UUID uuid);

    /** 远端用户停止/恢复发送音频 */
    void onUserMuteAudio(UserParam.UUID uuid, boolean muted);

    /** 远端用户停止/恢复发送视频 */
    void onUserMuteVideo(UserParam.UUID uuid, boolean muted);

    /** 网络连接状态改变 */
    void onConnStateChange(ConnStateType connStateType);

    /** 视频统计信息 */
    void onVideoStats(LocalVideoStats localVideoStats, RemoteVideoStats remoteVideoStats);

    /** 音频统计信息 */
    void onAudioStats(LocalAudioStats localAudioStats, RemoteAudioStats remoteAudioStats);

    /** 警告 */
    void onWarning(TipInfo tipInfo);

    /** 错误 */
    void onError(TipInfo tipInfo);
}
