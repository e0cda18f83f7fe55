package io.agora.rtc.models;

/**
 * Stand-in for the Agora RTC SDK's ChannelMediaOptions (the native SDK can't be had here): the
 * subscription options passed when joining an RtcChannel.
 */
public class ChannelMediaOptions {
    public boolean autoSubscribeAudio = true;
    public boolean autoSubscribeVideo = true;
}
