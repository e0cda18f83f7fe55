/*
 * Converts the HRTC SDK's statistics objects into the Xrtc stats types, with one static method for
 * each of local audio, local video, remote audio and remote video. Fields are copied one to one.
 * The two remote converters also turn HRTC's string userId into a numeric uid through toUid, and
 * keep the string in userid.
 */
package com.av.xrtc.hrtc;

import com.av.xrtc.params.LocalAudioStats;
import com.av.xrtc.params.LocalVideoStats;
import com.av.xrtc.params.RemoteAudioStats;
import com.av.xrtc.params.RemoteVideoStats;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCLocalVideoStats;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCRemoteVideoStats;

/**
 * 将华为 HRTC SDK 的统计信息转换为 Xrtc 的统计信息
 */
public class HwRtcStats {
    /**
     * Each converter builds a new object and copies values as given. The argument must be
     * non-null.
     */
    public static LocalAudioStats getXrtcLocalAudioStats(HRTCLocalAudioStats stats) {
        LocalAudioStats audioStats = new LocalAudioStats();
        audioStats.setNumChannels(stats.channels);
        audioStats.setSentSampleRate(stats.sampleRate);
        audioStats.setSentBitrate(stats.bitRate);
        audioStats.setTxPacketLossRate(stats.packetLoss);
        return audioStats;
    }

    public static LocalVideoStats getXrtcLocalVideoStats(HRTCLocalVideoStats stats) {
        LocalVideoStats videoStats = new LocalVideoStats();
        videoStats.setSentBitrate(stats.bitRate);
        videoStats.setSentFrameRate(stats.frameRate);
        videoStats.setEncodedFrameWidth(stats.width);
        videoStats.setEncodedFrameHeight(stats.height);
        videoStats.setTxPacketLossRate(stats.packetLoss);
        return videoStats;
    }

    public static RemoteAudioStats getXrtcRemoteAudioStats(HRTCRemoteAudioStats stats) {
        RemoteAudioStats remoteAudioStats = new RemoteAudioStats();
        // HRTC user ids are strings; uid is their number, 0 when the id is not numeric.
        remoteAudioStats.setUid(toUid(stats.userId));
        remoteAudioStats.setUserid(stats.userId);
        // The HRTC delay becomes the audio network transport delay here; the video converter puts
        // the same kind of value into its plain delay field.
        remoteAudioStats.setNetworkTransportDelay(stats.delay);
        remoteAudioStats.setJitterBufferDelay(stats.jitter);
        remoteAudioStats.setAudioLossRate(stats.packetLoss);
        remoteAudioStats.setNumChannels(stats.channels);
        remoteAudioStats.setReceivedSampleRate(stats.sampleRate);
        remoteAudioStats.setReceivedBitrate(stats.bitRate);
        return remoteAudioStats;
    }

    public static RemoteVideoStats getXrtcRemoteVideoStats(HRTCRemoteVideoStats stats) {
        RemoteVideoStats remoteVideoStats = new RemoteVideoStats();
        remoteVideoStats.setUid(toUid(stats.userId));
        remoteVideoStats.setUserid(stats.userId);
        remoteVideoStats.setDelay(stats.delay);
        remoteVideoStats.setWidth(stats.width);
        remoteVideoStats.setHeight(stats.height);
        remoteVideoStats.setReceivedBitrate(stats.bitRate);
        // HRTC's frameRate fills only the decoder output rate; the renderer output rate is not set
        // by this converter.
        remoteVideoStats.setDecoderOutputFrameRate(stats.frameRate);
        remoteVideoStats.setPacketLossRate(stats.packetLoss);
        return remoteVideoStats;
    }

    /**
     * Example: "1234" gives 1234 and "-5" gives -5. "abc", "", a number outside int range and null
     * all make Integer.parseInt throw NumberFormatException, so each of them gives 0.
     */
    private static int toUid(String userId) {
        try {
            return Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
