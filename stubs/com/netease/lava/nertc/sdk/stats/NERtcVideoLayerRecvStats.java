package com.netease.lava.nertc.sdk.stats;

/**
 * Stand-in for the NetEase NERTC SDK's NERtcVideoLayerRecvStats (the native SDK can't be had
 * here): statistics of one received video layer, a plain data holder.
 */
public class NERtcVideoLayerRecvStats {
    public int width;
    public int height;
    public int receivedBitrate;
    public int decoderOutputFrameRate;
    public int rendererOutputFrameRate;
    public int packetLossRate;
    public long totalFrozenTime;
    public int frozenRate;
}
