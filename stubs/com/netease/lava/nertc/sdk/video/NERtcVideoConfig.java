package com.netease.lava.nertc.sdk.video;

/**
 * Stand-in for the NetEase NERTC SDK's NERtcVideoConfig (the native SDK can't be had here): the
 * local video settings (profile, size, plus the encoder's frame rate and bitrate).
 */
public class NERtcVideoConfig extends NERtcEncodeConfig {
    public int videoProfile;
    public int width;
    public int height;
}
