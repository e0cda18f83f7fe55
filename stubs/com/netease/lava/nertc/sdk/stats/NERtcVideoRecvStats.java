package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;

/**
 * Stand-in for the NetEase NERTC SDK's NERtcVideoRecvStats (the native SDK can't be had here): one
 * remote user's video statistics, one entry per received layer.
 */
public class NERtcVideoRecvStats {
    public long uid;
    public ArrayList<NERtcVideoLayerRecvStats> layers = new ArrayList<>();
}
