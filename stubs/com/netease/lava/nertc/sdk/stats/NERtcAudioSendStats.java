package com.netease.lava.nertc.sdk.stats;

/**
 * Stand-in for the NetEase NERTC SDK's NERtcAudioSendStats (the native SDK can't be had here):
 * local audio statistics, a plain data holder.
 */
public class NERtcAudioSendStats {
    public int kbps;
    public int lossRate;
    public int sentSampleRate;
    public int numChannels;
}
