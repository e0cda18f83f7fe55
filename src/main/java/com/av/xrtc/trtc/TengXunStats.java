/*
 * Builds Xrtc stats objects from one TRTC statistics snapshot; TengXunEventHandler.onStatistics
 * calls it for big streams only. The local converters take both the whole snapshot and one local
 * entry, because uplink loss is read from the snapshot. The remote converters need only the remote
 * entry. Each call creates a new object, and any field not set here keeps the value a new object
 * starts with.
 */
package com.av.xrtc.trtc;

import com.av.xrtc.params.LocalAudioStats;
import com.av.xrtc.params.LocalVideoStats;
import com.av.xrtc.params.RemoteAudioStats;
import com.av.xrtc.params.RemoteVideoStats;
import com.av.xrtc.params.UserParam;
import com.tencent.trtc.TRTCStatistics;

/*
*
*  描述：trtc转换专用类
*/
public class TengXunStats {
    /**
     * 转换成 LocalAudioStats，丢包率取整体统计的上行丢包
     */
    public static LocalAudioStats getXrtcLocalAudioStats(TRTCStatistics statistics, TRTCStatistics.TRTCLocalStatistics stats) {
        LocalAudioStats localAudioStats = new LocalAudioStats();
        localAudioStats.setSentSampleRate(stats.audioSampleRate);
        localAudioStats.setSentBitrate(stats.audioBitrate);
        // The same connection-wide uplink loss goes into both local audio and local video, so the
        // two always report one number.
        localAudioStats.setTxPacketLossRate(statistics.upLoss);
        return localAudioStats;
    }

    /**
     * 转换成 LocalVideoStats，TRTC 只给出码率、帧率和宽高
     */
    public static LocalVideoStats getXrtcLocalVideoStats(TRTCStatistics statistics, TRTCStatistics.TRTCLocalStatistics stats) {
        LocalVideoStats localVideoStats = new LocalVideoStats();
        localVideoStats.setSentBitrate(stats.videoBitrate);
        localVideoStats.setSentFrameRate(stats.frameRate);
        // TRTC gives a single video bitrate, which fills both the sent and the encoded bitrate.
        localVideoStats.setEncodedBitrate(stats.videoBitrate);
        localVideoStats.setEncodedFrameWidth(stats.width);
        localVideoStats.setEncodedFrameHeight(stats.height);
        localVideoStats.setTxPacketLossRate(statistics.upLoss);
        return localVideoStats;
    }

    /**
     * 转换成 RemoteAudioStats，uid 由字符串 userId 转成（与 UserParam 相同）
     */
    public static RemoteAudioStats getXrtcRemoteAudioStats(TRTCStatistics.TRTCRemoteStatistics stats) {
        RemoteAudioStats remoteAudioStats = new RemoteAudioStats();
        // UserParam.create is used only to derive the numeric uid, so the uid here matches the one
        // handlers receive in user events.
        remoteAudioStats.setUid(UserParam.create(stats.userId).getUid());
        remoteAudioStats.setUserid(stats.userId);
        remoteAudioStats.setNetworkTransportDelay(stats.point2PointDelay);
        remoteAudioStats.setJitterBufferDelay(stats.jitterBufferDelay);
        // finalLoss fills the loss rate for both remote audio and remote video.
        remoteAudioStats.setAudioLossRate(stats.finalLoss);
        remoteAudioStats.setReceivedSampleRate(stats.audioSampleRate);
        remoteAudioStats.setReceivedBitrate(stats.audioBitrate);
        remoteAudioStats.setTotalFrozenTime(stats.audioTotalBlockTime);
        remoteAudioStats.setFrozenRate(stats.audioBlockRate);
        return remoteAudioStats;
    }

    /**
     * 转换成 RemoteVideoStats
     */
    public static RemoteVideoStats getXrtcRemoteVideoStats(TRTCStatistics.TRTCRemoteStatistics stats) {
        RemoteVideoStats remoteVideoStats = new RemoteVideoStats();
        remoteVideoStats.setUid(UserParam.create(stats.userId).getUid());
        remoteVideoStats.setUserid(stats.userId);
        // Point-to-point delay becomes the video delay, the same value the audio converter uses as
        // transport delay.
        remoteVideoStats.setDelay(stats.point2PointDelay);
        remoteVideoStats.setWidth(stats.width);
        remoteVideoStats.setHeight(stats.height);
        remoteVideoStats.setReceivedBitrate(stats.videoBitrate);
        remoteVideoStats.setDecoderOutputFrameRate(stats.frameRate);
        // A single frameRate fills both the decoder and the renderer output rates.
        remoteVideoStats.setRendererOutputFrameRate(stats.frameRate);
        remoteVideoStats.setPacketLossRate(stats.finalLoss);
        // The stream type is copied as TRTC's int constant; onStatistics passes only big streams,
        // so from there it is always the big-stream value.
        remoteVideoStats.setRxStreamType(stats.streamType);
        remoteVideoStats.setTotalFrozenTime(stats.videoTotalBlockTime);
        remoteVideoStats.setFrozenRate(stats.videoBlockRate);
        return remoteVideoStats;
    }
}
