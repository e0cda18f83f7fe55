/*
 * Declares room, remote-user, connection, stream-state and statistics callbacks as overridable
 * methods, so a handler subclass overrides only those it needs.
 */
package com.huawei.rtc;

import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCLocalVideoStats;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCRemoteVideoStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.List;

/**
 * Stand-in for the HRTC SDK's IHRTCEngineEventHandler (the native SDK can't be had here): the
 * engine's callbacks, each empty until the app overrides it. HRTCEngine calls them on the main
 * looper.
 */
public abstract class IHRTCEngineEventHandler {
    public void onWarning(int warn, String msg) {
    }

    public void onError(int error, String msg) {
    }

    public void onJoinRoomSuccess(String roomId, String userId) {
    }

    public void onLeaveRoom(HRTCEnums.HRTCLeaveReason reason, HRTCStatsInfo statsInfo) {
    }

    public void onUserJoined(String roomId, String userId, String userName) {
    }

    public void onUserOffline(String roomId, String userId, int reason) {
    }

    public void onFirstRemoteVideoDecoded(String roomId, String userId, int width, int height) {
    }

    public void onConnectionStateChange(HRTCEnums.HRTCConnStateTypes state, HRTCEnums.HRTCConnChangeReason reason, String description) {
    }

    public void onRemoteAudioStateChanged(String roomId, String userId, HRTCEnums.HRTCRemoteAudioStreamState state, HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
    }

    public void onRemoteVideoStateChanged(String roomId, String userId, HRTCEnums.HRTCRemoteVideoStreamState state, HRTCEnums.HRTCRemoteVideoStreamStateReason reason) {
    }

    public void onVideoStats(List<HRTCLocalVideoStats> localStats, List<HRTCRemoteVideoStats> remoteStats) {
    }

    public void onAudioStats(List<HRTCLocalAudioStats> localStats, List<HRTCRemoteAudioStats> remoteStats) {
    }
}
