package com.netease.lava.nertc.sdk.stats;

/**
 * Stand-in for the NetEase NERTC SDK's NERtcStatsObserver (the native SDK can't be had here): the
 * statistics callbacks the backend implements (the stand-in engine has no media to measure).
 */
public interface NERtcStatsObserver {
    void onRtcStats(NERtcStats stats);

    void onLocalAudioStats(NERtcAudioSendStats stats);

    void onRemoteAudioStats(NERtcAudioRecvStats[] statsArray);

    void onLocalVideoStats(NERtcVideoSendStats stats);

    void onRemoteVideoStats(NERtcVideoRecvStats[] statsArray);

    void onNetworkQuality(NERtcNetworkQualityInfo[] statsArray);
}
