package com.netease.lava.nertc.sdk.stats;

/**
 * Stand-in for the NetEase NERTC SDK's NERtcAudioRecvStats (the native SDK can't be had here): one
 * remote user's audio statistics, a plain data holder.
 */
public class NERtcAudioRecvStats {
    public long uid;
    public int kbps;
    public int lossRate;
    public int frozenRate;
}
