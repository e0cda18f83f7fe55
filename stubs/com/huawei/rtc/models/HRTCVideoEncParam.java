package com.huawei.rtc.models;

import com.huawei.rtc.utils.HRTCEnums;

/**
 * Stand-in for the HRTC SDK's HRTCVideoEncParam (the native SDK can't be had here): one video
 * encoder setting handed to HRTCEngine.setVideoEncParam (bit rates in kbps).
 */
public class HRTCVideoEncParam {
    private final HRTCEnums.HRTCStreamType streamType;
    private final int width;
    private final int height;
    private final int frameRate;
    private final int minBitRate;
    private final int bitRate;
    private final int maxBitRate;
    private final boolean disableAdjustRes;

    public HRTCVideoEncParam(HRTCEnums.HRTCStreamType streamType, int width, int height, int frameRate,
                             int minBitRate, int bitRate, int maxBitRate, boolean disableAdjustRes) {
        this.streamType = streamType;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.minBitRate = minBitRate;
        this.bitRate = bitRate;
        this.maxBitRate = maxBitRate;
        this.disableAdjustRes = disableAdjustRes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }
}
