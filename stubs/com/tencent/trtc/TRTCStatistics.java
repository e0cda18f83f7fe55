/*
 * Stand-in for Tencent TRTC's TRTCStatistics (the native SDK can't be had here): the statistics
 * the SDK hands to TRTCCloudListener.onStatistics, with one entry per local and remote stream.
 */
package com.tencent.trtc;

import java.util.ArrayList;

public class TRTCStatistics {
    public int upLoss;   // 上行丢包率(%)
    public int downLoss; // 下行丢包率(%)
    public ArrayList<TRTCLocalStatistics> localArray = new ArrayList<>();
    public ArrayList<TRTCRemoteStatistics> remoteArray = new ArrayList<>();

    public static class TRTCLocalStatistics {
        public int width;
        public int height;
        public int frameRate;
        public int videoBitrate;    // kbps
        public int audioSampleRate; // Hz
        public int audioBitrate;    // kbps
        public int streamType;
    }

    public static class TRTCRemoteStatistics {
        public String userId;
        public int finalLoss; // 该路流的总丢包率(%)
        public int width;
        public int height;
        public int frameRate;
        public int videoBitrate;
        public int audioSampleRate;
        public int audioBitrate;
        public int jitterBufferDelay;   // ms
        public int point2PointDelay;    // ms
        public int audioTotalBlockTime; // ms
        public int audioBlockRate;      // %
        public int videoTotalBlockTime; // ms
        public int videoBlockRate;      // %
        public int streamType;
    }
}
