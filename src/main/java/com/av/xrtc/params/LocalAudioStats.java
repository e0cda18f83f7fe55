/*
 * Carries one snapshot of local audio send figures as plain int fields behind getters and setters.
 * Nothing here computes, checks or converts values, so each field reads 0 until some caller sets
 * it.
 */
package com.av.xrtc.params;

/**
 *本地音频统计信息
 */
public class LocalAudioStats {

    private int numChannels;
    private int sentSampleRate;
    private int sentBitrate;
    /**
     * Stored as given with no range enforced, so its scale is whatever the filler supplies.
     */
    private int txPacketLossRate;

    /** 声道数（双声道立体声为 2） */
    public int getNumChannels() {
        return numChannels;
    }

    public void setNumChannels(int numChannels) {
        this.numChannels = numChannels;
    }

    /** 编码后的采样率（kHz） */
    public int getSentSampleRate() {
        return sentSampleRate;
    }

    public void setSentSampleRate(int sentSampleRate) {
        this.sentSampleRate = sentSampleRate;
    }

    /** 音频发送码率 (Kbps)。 */
    public int getSentBitrate() {
        return sentBitrate;
    }

    public void setSentBitrate(int sentBitrate) {
        this.sentBitrate = sentBitrate;
    }

    /** 音频上行链路丢包率 */
    public int getTxPacketLossRate() {
        return txPacketLossRate;
    }

    public void setTxPacketLossRate(int txPacketLossRate) {
        this.txPacketLossRate = txPacketLossRate;
    }
}
