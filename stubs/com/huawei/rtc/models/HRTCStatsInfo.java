package com.huawei.rtc.models;

/**
 * Stand-in for the HRTC SDK's HRTCStatsInfo (the native SDK can't be had here): the call summary
 * passed with onLeaveRoom; no media flows here, so it carries nothing.
 */
public class HRTCStatsInfo {
}
