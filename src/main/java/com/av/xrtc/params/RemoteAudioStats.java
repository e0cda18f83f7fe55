/*
 * Holds one snapshot of receive-side audio figures for a single remote user, identified by both a
 * numeric uid and a string userid. Every value is a plain int or String that is set and read
 * through accessors, with no checks or derived math. Unset ints therefore read 0, and userid reads
 * null.
 */
package com.av.xrtc.params;

/**
 * 远端用户的音频统计信息
 */
public class RemoteAudioStats {

    /**
     * Set independently of userid. Unlike UserParam.UUID, changing one here does not update the
     * other, so the filler must keep both consistent.
     */
    private int uid ;

    private String userid;

    private int numChannels;

    /**
     * In kHz per its getter, so 48 kHz is stored as 48, not 48000.
     */
    private int receivedSampleRate;

    private int receivedBitrate;

    /**
     * This field and the three after it share names with fields in RemoteVideoStats. Their getter
     * comments state no unit, so the filler should use the same units in both classes.
     */
    private int totalFrozenTime;

    private int frozenRate;
    private int totalActiveTime;
    private int publishDuration ;
    /** 网络质量，参考kNERtcNetworkQuality */
    private int quality;
    /** 传输时延，单位ms */
    private int networkTransportDelay;
    /** 接收端jitter buffer延迟，单位ms */
    private int jitterBufferDelay;
    /** 音频丢包率。 */
    private int audioLossRate;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * May be null until set, and nothing here parses it against uid.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /** 网络质量，参考kNERtcNetworkQuality */
    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
    /** 传输时延，单位ms */
    public int getNetworkTransportDelay() {
        return networkTransportDelay;
    }

    public void setNetworkTransportDelay(int networkTransportDelay) {
        this.networkTransportDelay = networkTransportDelay;
    }
    /** 接收端jitter buffer延迟，单位ms */
    public int getJitterBufferDelay() {
        return jitterBufferDelay;
    }

    public void setJitterBufferDelay(int jitterBufferDelay) {
        this.jitterBufferDelay = jitterBufferDelay;
    }
    /** 音频丢包率。 */
    public int getAudioLossRate() {
        return audioLossRate;
    }

    public void setAudioLossRate(int audioLossRate) {
        this.audioLossRate = audioLossRate;
    }

    /** 声道数（双声道立体声为 2） */
    public int getNumChannels() {
        return numChannels;
    }

    public void setNumChannels(int numChannels) {
        this.numChannels = numChannels;
    }

    /** 远端的采样率（kHz）。 */
    public int getReceivedSampleRate() {
        return receivedSampleRate;
    }

    public void setReceivedSampleRate(int receivedSampleRate) {
        this.receivedSampleRate = receivedSampleRate;
    }

    /** 音频接收码率 (Kbps)。 */
    public int getReceivedBitrate() {
        return receivedBitrate;
    }

    public void setReceivedBitrate(int receivedBitrate) {
        this.receivedBitrate = receivedBitrate;
    }

    /** 网络中断累计 */
    public int getTotalFrozenTime() {
        return totalFrozenTime;
    }

    public void setTotalFrozenTime(int totalFrozenTime) {
        this.totalFrozenTime = totalFrozenTime;
    }

    /** 网络中断频率 */
    public int getFrozenRate() {
        return frozenRate;
    }

    public void setFrozenRate(int frozenRate) {
        this.frozenRate = frozenRate;
    }

    /** 统计周期内流播放时间 */
    public int getTotalActiveTime() {
        return totalActiveTime;
    }

    public void setTotalActiveTime(int totalActiveTime) {
        this.totalActiveTime = totalActiveTime;
    }

    /** 发布流的总时长 */
    public int getPublishDuration() {
        return publishDuration;
    }

    public void setPublishDuration(int publishDuration) {
        this.publishDuration = publishDuration;
    }

}
