package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;

/**
 * Stand-in for the NetEase NERTC SDK's NERtcVideoSendStats (the native SDK can't be had here):
 * local video statistics, one entry per sent layer.
 */
public class NERtcVideoSendStats {
    public ArrayList<NERtcVideoLayerSendStats> videoLayers = new ArrayList<>();
}
