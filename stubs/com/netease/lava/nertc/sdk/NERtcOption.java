package com.netease.lava.nertc.sdk;

/**
 * Stand-in for the NetEase NERTC SDK's NERtcOption (the native SDK can't be had here): the
 * optional init settings; the backend passes none (null).
 */
public class NERtcOption {
}
