package com.netease.lava.nertc.sdk.video;

/**
 * Stand-in for the NetEase NERTC SDK's NERtcVideoStreamType (the native SDK can't be had here):
 * the stream kind named by fallback callbacks, which the stand-in engine never raises.
 */
public enum NERtcVideoStreamType {
}
