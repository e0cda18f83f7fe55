package com.huawei.rtc.models;

/**
 * Stand-in for the HRTC SDK's HRTCLocalAudioStats (the native SDK can't be had here): the sent
 * audio stream's statistics passed to onAudioStats (bit rate in kbps, loss in %).
 */
public class HRTCLocalAudioStats {
    public int sampleRate;
    public int channels;
    public int bitRate;
    public int packetLoss;
}
