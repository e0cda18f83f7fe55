/*
 * Holds cumulative byte counts for audio and video in each direction, as four int fields with
 * plain getters and setters.
 */
package com.av.xrtc.params;

/**
 *通话统计数据
 */
public class RtcStats {

    /**
     * This field's byte unit is stated on its getter. Each count is an int, so it cannot exceed
     * 2,147,483,647 bytes, about 2 GiB, and a larger total cannot be passed to the setter as is.
     */
    private int audioSendBytes;
    /** 视频的发送数据，单位：B。 */
    private int videoSendBytes;
    /** 音频的接收数据，单位：B。 */
    private int audioReceiveBytes;
    /** 视频的接收数据，单位：B。 */
    private int videoReceiveBytes;
    public void setAudioSendBytes(int audioSendBytes) {
        this.audioSendBytes = audioSendBytes;
    }
    /** 音频的发送数据，单位：B。 */
    public int getAudioSendBytes() {
        return audioSendBytes;
    }
    public void setVideoSendBytes(int videoSendBytes) {
        this.videoSendBytes = videoSendBytes;
    }
    /** 视频的发送数据，单位：B。 */
    public int getVideoSendBytes() { return videoSendBytes; }
    public void setAudioReceiveBytes(int audioReceiveBytes) {
        this.audioReceiveBytes = audioReceiveBytes;
    }
    /** 音频的接收数据，单位：B。 */
    public int getAudioReceiveBytes() {
        return audioReceiveBytes;
    }
    public void setVideoReceiveBytes(int videoReceiveBytes) {
        this.videoReceiveBytes = videoReceiveBytes;
    }
    /** 视频的接收数据，单位：B。 */
    public int getVideoReceiveBytes() { return videoReceiveBytes; }

}
