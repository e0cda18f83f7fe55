package com.netease.lava.nertc.sdk.stats;

/**
 * Stand-in for the NetEase NERTC SDK's NERtcStats (the native SDK can't be had here): a data holder the
 * callbacks name; the backend reads none of its fields.
 */
public class NERtcStats {
}
