package com.netease.lava.nertc.sdk.stats;

/**
 * Stand-in for the NetEase NERTC SDK's NERtcVideoLayerSendStats (the native SDK can't be had here):
 * statistics of one sent video layer, a plain data holder.
 */
public class NERtcVideoLayerSendStats {
    public int width;
    public int height;
    public int captureFrameRate;
    public int renderFrameRate;
    public int encoderOutputFrameRate;
    public int sentFrameRate;
    public int sendBitrate;
    public int encoderBitrate;
    public int targetBitrate;
}
