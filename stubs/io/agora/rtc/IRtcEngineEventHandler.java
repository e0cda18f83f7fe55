/*
 * Gives the callbacks empty bodies, as Agora's handler does, so a subclass overrides only the
 * events it needs; the statistics classes are plain field holders filled by the engine.
 */
package io.agora.rtc;

/**
 * Stand-in for the Agora RTC SDK's IRtcEngineEventHandler (the native SDK can't be had here): the
 * engine callbacks the backend overrides (empty by default) and the statistics it reads, as plain
 * data holders.
 */
public abstract class IRtcEngineEventHandler {

    /**
     * Has no fields here, unlike Agora's RtcStats, which carries call totals such as duration and
     * byte counts; onLeaveChannel therefore receives an empty object.
     */
    public static class RtcStats {
    }

    public static class LocalVideoStats {
        public int sentBitrate;
        public int sentFrameRate;
        public int encoderOutputFrameRate;
        public int rendererOutputFrameRate;
        public int targetBitrate;
        public int targetFrameRate;
        public int qualityAdaptIndication;
        public int encodedBitrate;
        public int encodedFrameWidth;
        public int encodedFrameHeight;
        public int encodedFrameCount;
        public int codecType;
        public int txPacketLossRate;
        public int captureFrameRate;
        public int videoQualityPoint;
    }

    public static class RemoteVideoStats {
        public int uid;
        public int delay;
        public int width;
        public int height;
        public int receivedBitrate;
        public int decoderOutputFrameRate;
        public int rendererOutputFrameRate;
        public int packetLossRate;
        public int rxStreamType;
        public int totalFrozenTime;
        public int frozenRate;
        public int totalActiveTime;
        public int publishDuration;
    }

    public static class LocalAudioStats {
        public int numChannels;
        public int sentSampleRate;
        public int sentBitrate;
        public int txPacketLossRate;
    }

    public static class RemoteAudioStats {
        public int uid;
        public int quality;
        public int networkTransportDelay;
        public int jitterBufferDelay;
        public int audioLossRate;
        public int numChannels;
        public int receivedSampleRate;
        public int receivedBitrate;
        public int totalFrozenTime;
        public int frozenRate;
        public int totalActiveTime;
        public int publishDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }
}
