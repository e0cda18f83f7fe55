package com.huawei.rtc.models;

/**
 * Stand-in for the HRTC SDK's HRTCLocalVideoStats (the native SDK can't be had here): the sent
 * video stream's statistics passed to onVideoStats (bit rate in kbps, loss in %).
 */
public class HRTCLocalVideoStats {
    public int width;
    public int height;
    public int frameRate;
    public int bitRate;
    public int packetLoss;
}
