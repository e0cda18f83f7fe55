/*
 * Copies statistics objects from the Agora engine's event handler into the matching xrtc params
 * classes, for both local and remote audio and video. Each static method creates a new xrtc
 * object, copies the source fields into it one by one through setters, and returns it. The methods
 * share no state and can be called in any order. A null argument throws NullPointerException at
 * the first field read, because nothing checks it first.
 */
package com.av.xrtc.agora;

import com.av.xrtc.params.LocalAudioStats;
import com.av.xrtc.params.LocalVideoStats;
import com.av.xrtc.params.RemoteAudioStats;
import com.av.xrtc.params.RemoteVideoStats;

/*
*
*  描述：agora转换专用类
*/
public class AgoraStats {
    /**
     * 转换成 LocalAudioStats
     *
     * @param stats
     * @return
     */
    public static LocalAudioStats getXrtcLocalAudioStats(io.agora.rtc.IRtcEngineEventHandler.LocalAudioStats stats) {
        // Only channel count, sent sample rate, sent bitrate and transmit packet loss rate are
        // copied; any other field of the result keeps the value its constructor gives it.
        LocalAudioStats localAudioStats = new LocalAudioStats();
        localAudioStats.setNumChannels(stats.numChannels);
        localAudioStats.setSentSampleRate(stats.sentSampleRate);
        localAudioStats.setSentBitrate(stats.sentBitrate);
        localAudioStats.setTxPacketLossRate(stats.txPacketLossRate);
        return localAudioStats;
    }

    /**
     * 转换成 LocalVideoStats
     *
     * @param stats
     * @return
     */
    public static LocalVideoStats getXrtcLocalVideoStats(io.agora.rtc.IRtcEngineEventHandler.LocalVideoStats stats) {
        // Every field the setters below read comes from the same Agora snapshot, so the result
        // matches one report and is never mixed with an older one.
        LocalVideoStats localVideoStats = new LocalVideoStats();
        localVideoStats.setSentBitrate(stats.sentBitrate);
        localVideoStats.setSentFrameRate(stats.sentFrameRate);
        localVideoStats.setEncoderOutputFrameRate(stats.encoderOutputFrameRate);
        localVideoStats.setRendererOutputFrameRate(stats.rendererOutputFrameRate);
        localVideoStats.setTargetBitrate(stats.targetBitrate);
        localVideoStats.setTargetFrameRate(stats.targetFrameRate);
        localVideoStats.setQualityAdaptIndication(stats.qualityAdaptIndication);
        localVideoStats.setEncodedBitrate(stats.encodedBitrate);
        localVideoStats.setEncodedFrameWidth(stats.encodedFrameWidth);
        localVideoStats.setEncodedFrameHeight(stats.encodedFrameHeight);
        localVideoStats.setEncodedFrameCount(stats.encodedFrameCount);
        localVideoStats.setCodecType(stats.codecType);
        localVideoStats.setTxPacketLossRate(stats.txPacketLossRate);
        localVideoStats.setCaptureFrameRate(stats.captureFrameRate);
        localVideoStats.setVideoQualityPoint(stats.videoQualityPoint);
        return localVideoStats;
    }

    /**
     * 转换成 RemoteAudioStats
     *
     * @param stats
     * @return
     */
    public static RemoteAudioStats getXrtcRemoteAudioStats(io.agora.rtc.IRtcEngineEventHandler.RemoteAudioStats stats) {
        // The remote user is identified twice: by the numeric uid and by its text form.
        RemoteAudioStats remoteAudioStats = new RemoteAudioStats();
        remoteAudioStats.setUid(stats.uid);
        // userid is the decimal text of the same uid, so uid 1001 gives "1001"; both fields always
        // name the same user.
        remoteAudioStats.setUserid(String.valueOf(stats.uid));
        remoteAudioStats.setQuality(stats.quality);
        remoteAudioStats.setNetworkTransportDelay(stats.networkTransportDelay);
        remoteAudioStats.setJitterBufferDelay(stats.jitterBufferDelay);
        remoteAudioStats.setAudioLossRate(stats.audioLossRate);
        remoteAudioStats.setNumChannels(stats.numChannels);
        remoteAudioStats.setReceivedSampleRate(stats.receivedSampleRate);
        remoteAudioStats.setReceivedBitrate(stats.receivedBitrate);
        remoteAudioStats.setTotalFrozenTime(stats.totalFrozenTime);
        remoteAudioStats.setFrozenRate(stats.frozenRate);
        remoteAudioStats.setTotalActiveTime(stats.totalActiveTime);
        remoteAudioStats.setPublishDuration(stats.publishDuration);
        return remoteAudioStats;
    }

    /**
     * 转换成 RemoteVideoStats
     *
     * @param stats
     * @return
     */
    public static RemoteVideoStats getXrtcRemoteVideoStats(io.agora.rtc.IRtcEngineEventHandler.RemoteVideoStats stats) {
        // Built the same way as the remote audio conversion, with the uid again also stored as its
        // decimal text in userid.
        RemoteVideoStats remoteVideoStats = new RemoteVideoStats();
        remoteVideoStats.setUid(stats.uid);
        // As in the audio conversion, a uid of 42 also sets userid to "42".
        remoteVideoStats.setUserid(String.valueOf(stats.uid));
        remoteVideoStats.setDelay(stats.delay);
        remoteVideoStats.setWidth(stats.width);
        remoteVideoStats.setHeight(stats.height);
        remoteVideoStats.setReceivedBitrate(stats.receivedBitrate);
        remoteVideoStats.setDecoderOutputFrameRate(stats.decoderOutputFrameRate);
        remoteVideoStats.setRendererOutputFrameRate(stats.rendererOutputFrameRate);
        remoteVideoStats.setPacketLossRate(stats.packetLossRate);
        remoteVideoStats.setRxStreamType(stats.rxStreamType);
        remoteVideoStats.setTotalFrozenTime(stats.totalFrozenTime);
        remoteVideoStats.setFrozenRate(stats.frozenRate);
        remoteVideoStats.setTotalActiveTime(stats.totalActiveTime);
        remoteVideoStats.setPublishDuration(stats.publishDuration);
        return remoteVideoStats;
    }
}
