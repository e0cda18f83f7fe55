package com.huawei.rtc.models;

/**
 * Stand-in for the HRTC SDK's HRTCRemoteVideoStats (the native SDK can't be had here): one remote
 * user's received video statistics passed to onVideoStats (bit rate in kbps, loss in %, delay in ms).
 */
public class HRTCRemoteVideoStats {
    public String userId;
    public int width;
    public int height;
    public int frameRate;
    public int bitRate;
    public int packetLoss;
    public int delay;
}
