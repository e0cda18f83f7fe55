package com.huawei.rtc.models;

/**
 * Stand-in for the HRTC SDK's HRTCRemoteAudioStats (the native SDK can't be had here): one remote
 * user's received audio statistics passed to onAudioStats (bit rate in kbps, loss in %, delays in ms).
 */
public class HRTCRemoteAudioStats {
    public String userId;
    public int sampleRate;
    public int channels;
    public int bitRate;
    public int packetLoss;
    public int delay;
    public int jitter;
}
