/*
 * Holds one snapshot of video figures received from a single remote user, keyed by a numeric uid
 * and a string userid. Fields are plain ints or a String with matching getters and setters.
 * Nothing is computed, validated or kept in step between fields, so unset ints read 0 and userid
 * reads null.
 */
package com.av.xrtc.params;

/**
 *远端用户发送的视频统计信息
 */
public class RemoteVideoStats {

    /**
     * Not linked to userid. Setting either leaves the other unchanged, unlike UserParam.UUID.
     */
    private int uid;

    private String userid;

    private int delay;

    /**
     * Width and height together give the received frame size, for example 640 and 360 for a
     * 640x360 stream. Both stay 0 until set.
     */
    private int width;

    private int height;

    private int receivedBitrate;

    private int decoderOutputFrameRate;

    private int rendererOutputFrameRate;

    /**
     * A loss rate held as a plain int, on whatever scale the caller supplies.
     */
    private int packetLossRate;
    /**
     * Raw int, with no mapping in this class to named stream types.
     */
    private int rxStreamType;
    /**
     * These four have no doc in this class. Their names match RemoteAudioStats fields, whose
     * getter comments describe them, so fill both classes with the same units.
     */
    private int totalFrozenTime;
    private int frozenRate;
    private int totalActiveTime;
    private int publishDuration;


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * 视频延时（毫秒）
     */
    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * 视频宽（像素）
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 视频高（像素）
     */
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 接收到的视频码率（Kbps）
     */
    public int getReceivedBitrate() {
        return receivedBitrate;
    }

    public void setReceivedBitrate(int receivedBitrate) {
        this.receivedBitrate = receivedBitrate;
    }

    /**
     * 解码器输出帧率（fps）
     */
    public int getDecoderOutputFrameRate() {
        return decoderOutputFrameRate;
    }

    public void setDecoderOutputFrameRate(int decoderOutputFrameRate) {
        this.decoderOutputFrameRate = decoderOutputFrameRate;
    }

    /**
     * 渲染器输出帧率（fps）
     */
    public int getRendererOutputFrameRate() {
        return rendererOutputFrameRate;
    }

    public void setRendererOutputFrameRate(int rendererOutputFrameRate) {
        this.rendererOutputFrameRate = rendererOutputFrameRate;
    }

    /**
     * 视频丢包率。
     */
    public int getPacketLossRate() {
        return packetLossRate;
    }

    public void setPacketLossRate(int packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    public int getRxStreamType() {
        return rxStreamType;
    }

    public void setRxStreamType(int rxStreamType) {
        this.rxStreamType = rxStreamType;
    }

    public int getTotalFrozenTime() {
        return totalFrozenTime;
    }

    public void setTotalFrozenTime(int totalFrozenTime) {
        this.totalFrozenTime = totalFrozenTime;
    }

    public int getFrozenRate() {
        return frozenRate;
    }

    public void setFrozenRate(int frozenRate) {
        this.frozenRate = frozenRate;
    }

    public int getTotalActiveTime() {
        return totalActiveTime;
    }

    public void setTotalActiveTime(int totalActiveTime) {
        this.totalActiveTime = totalActiveTime;
    }

    public int getPublishDuration() {
        return publishDuration;
    }

    public void setPublishDuration(int publishDuration) {
        this.publishDuration = publishDuration;
    }
}
