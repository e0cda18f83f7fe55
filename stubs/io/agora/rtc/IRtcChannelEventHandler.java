package io.agora.rtc;

/**
 * Stand-in for the Agora RTC SDK's IRtcChannelEventHandler (the native SDK can't be had here): the
 * callback through which an RtcChannel answers its join (empty by default).
 */
public abstract class IRtcChannelEventHandler {

    public void onJoinChannelSuccess(RtcChannel rtcChannel, int uid, int elapsed) {
    }
}
