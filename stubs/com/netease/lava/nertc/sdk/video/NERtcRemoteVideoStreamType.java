package com.netease.lava.nertc.sdk.video;

/**
 * Stand-in for the NetEase NERTC SDK's NERtcRemoteVideoStreamType (the native SDK can't be had
 * here): which remote video stream to subscribe.
 */
public enum NERtcRemoteVideoStreamType {
    kNERtcRemoteVideoStreamTypeHigh
}
