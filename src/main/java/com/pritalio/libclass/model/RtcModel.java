package com.pritalio.libclass.model;

/**
 * Mute state of a remote user's streams as the RTC engine reports it: 1 muted, 0 not.
 */
public class RtcModel {
    private int audioMute;
    private int videoMute;

    public int getAudioMute() {
        return audioMute;
    }

    public void setAudioMute(int audioMute) {
        this.audioMute = audioMute;
    }

    public int getVideoMute() {
        return videoMute;
    }

    public void setVideoMute(int videoMute) {
        this.videoMute = videoMute;
    }
}
