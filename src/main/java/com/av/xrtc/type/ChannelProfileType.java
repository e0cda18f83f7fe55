/*
 * Channel scene; TengXunEngine picks the live scene only for LIVE_BROADCASTING.
 */
package com.av.xrtc.type;

/**
 * 频道场景
 */
public enum ChannelProfileType {
    CHANNEL_PROFILE_COMMUNICATION,
    CHANNEL_PROFILE_LIVE_BROADCASTING
}
