/*
 * Converts NERtc SDK statistics objects into Xrtc stats objects by copying fields under Xrtc
 * names, building a fresh target object on each call. The methods keep no state;
 * NERtcStatsObserverTemp calls them once per report, layer or remote user as it dispatches.
 */
package com.av.xrtc.nertc;

import com.av.xrtc.params.LocalAudioStats;
import com.av.xrtc.params.LocalVideoStats;
import com.av.xrtc.params.RemoteAudioStats;
import com.av.xrtc.params.RemoteVideoStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerSendStats;

/**
 * 将网易 SDK 的统计信息转换为 Xrtc 的统计信息
 */
public class WangYiStats {
    public static LocalAudioStats getXrtcLocalAudioStats(NERtcAudioSendStats localAudioStats) {
        LocalAudioStats audioStats = new LocalAudioStats();

        audioStats.setSentSampleRate(localAudioStats.sentSampleRate);
        audioStats.setNumChannels(localAudioStats.numChannels);
        // kbps becomes the sent bitrate and lossRate the transmit packet loss rate, with no unit
        // conversion.
        audioStats.setSentBitrate(localAudioStats.kbps);
        audioStats.setTxPacketLossRate(localAudioStats.lossRate);
        return audioStats;
    }

    public static LocalVideoStats getXrtcLocalVideoStats(NERtcVideoLayerSendStats stats) {

        // Works on a single layer, so no uid or layer identity is set; the caller emits one result
        // per layer.
        LocalVideoStats videoStats = new LocalVideoStats();

        videoStats.setSentBitrate(stats.sendBitrate);
        videoStats.setSentFrameRate(stats.sentFrameRate);
        videoStats.setEncoderOutputFrameRate(stats.encoderOutputFrameRate);
        videoStats.setRendererOutputFrameRate(stats.renderFrameRate);
        videoStats.setTargetBitrate(stats.targetBitrate);
        videoStats.setEncodedBitrate(stats.encoderBitrate);
        videoStats.setEncodedFrameWidth(stats.width);
        videoStats.setEncodedFrameHeight(stats.height);
        videoStats.setCaptureFrameRate(stats.captureFrameRate);
        return videoStats;
    }

    public static RemoteAudioStats getXrtcRemoteAudioStats(NERtcAudioRecvStats stats) {

        RemoteAudioStats remoteAudioStats = new RemoteAudioStats();


        // uid is narrowed to int while userid keeps the full long as a decimal string, so the two
        // disagree for uids above Integer.MAX_VALUE.
        remoteAudioStats.setUid((int) stats.uid);
        remoteAudioStats.setUserid(String.valueOf(stats.uid));

        remoteAudioStats.setAudioLossRate(stats.lossRate);
        remoteAudioStats.setReceivedBitrate(stats.kbps);
        remoteAudioStats.setFrozenRate(stats.frozenRate);


        return remoteAudioStats;
    }

    /**
     * uid 由调用方根据所属的 NERtcVideoRecvStats 设置
     */
    public static RemoteVideoStats getXrtcRemoteVideoStats(NERtcVideoLayerRecvStats stats) {

        RemoteVideoStats remoteVideoStats = new RemoteVideoStats();

        remoteVideoStats.setWidth(stats.width);
        remoteVideoStats.setHeight(stats.height);

        remoteVideoStats.setReceivedBitrate(stats.receivedBitrate);

        remoteVideoStats.setDecoderOutputFrameRate(stats.decoderOutputFrameRate);
        remoteVideoStats.setRendererOutputFrameRate(stats.rendererOutputFrameRate);
        remoteVideoStats.setPacketLossRate(stats.packetLossRate);
        // The int cast narrows totalFrozenTime to what setTotalFrozenTime accepts; every other
        // field is copied as is.
        remoteVideoStats.setTotalFrozenTime((int) stats.totalFrozenTime);
        remoteVideoStats.setFrozenRate(stats.frozenRate);

        return remoteVideoStats;
    }
}
