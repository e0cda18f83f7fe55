/*
 * All callbacks are declared in this one interface, whereas the SDK's NERtcCallbackEx extends
 * NERtcCallback, which carries the basic ones such as onJoinChannel, onLeaveChannel and
 * onUserJoined.
 */
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

/**
 * Stand-in for the NetEase NERTC SDK's NERtcCallbackEx (the native SDK can't be had here): the
 * engine callbacks the backend implements. The stand-in engine calls onJoinChannel and
 * onLeaveChannel; the rest would come from media and network it doesn't have.
 */
public interface NERtcCallbackEx {
    void onJoinChannel(int result, long channelId, long elapsed, long uid);

    void onLeaveChannel(int result);

    void onUserJoined(long uid);

    void onUserLeave(long uid, int reason);

    void onDisconnect(int reason);

    void onClientRoleChange(int oldRole, int newRole);

    void onUserAudioStart(long uid);

    void onUserAudioStop(long uid);

    void onUserVideoStart(long uid, int maxProfile);

    void onUserVideoStop(long uid);

    void onReconnectingStart();

    void onConnectionStateChanged(int state, int reason);

    void onAudioMixingStateChanged(int reason);

    void onAudioMixingTimestampUpdate(long timestampMs);

    void onAudioEffectFinished(int effectId);

    void onLocalAudioVolumeIndication(int volume);

    void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] audioVolumes, int totalVolume);

    void onError(int errorCode);

    void onWarning(int warningCode);

    void onReJoinChannel(int result, long channelId);

    void onLiveStreamState(String taskId, String pushUrl, int liveState);

    void onFirstAudioDataReceived(long uid);

    void onFirstVideoDataReceived(long uid);

    void onFirstAudioFrameDecoded(long uid);

    void onFirstVideoFrameDecoded(long uid, int width, int height);

    void onAudioDeviceChanged(int selectedDevice);

    void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType);

    void onMediaRelayReceiveEvent(int event, int code, String channelName);

    void onMediaRelayStatesChange(int state, String channelName);

    void onVideoDeviceStageChange(int deviceStage);

    void onAudioDeviceStateChange(int deviceType, int deviceState);

    void onUserSubStreamVideoStop(long uid);

    void onUserSubStreamVideoStart(long uid, int maxProfile);

    void onUserAudioMute(long uid, boolean muted);

    void onUserVideoMute(long uid, boolean muted);

    void onCameraFocusChanged(Rect rect);

    void onCameraExposureChanged(Rect rect);

    void onRecvSEIMsg(long uid, String seiMsg);

    void onAudioRecording(int code, String filePath);

    void onConnectionTypeChanged(int newConnectionType);

    void onUserVideoProfileUpdate(long uid, int maxProfile);

    void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType streamType);
}
