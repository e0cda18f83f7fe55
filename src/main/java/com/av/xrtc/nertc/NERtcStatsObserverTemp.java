/*
 * Fans NERtc SDK statistics callbacks out to every registered IEngineEventHandler, converting each
 * SDK stats object with WangYiStats first. Audio and video reports go through onAudioStats and
 * onVideoStats with one side filled and the other null, so a handler tells local from remote by
 * which argument is non-null. Video reports are split per layer and remote reports per user, so
 * one SDK callback can produce many handler calls; onRtcStats and onNetworkQuality are no-ops.
 */
package com.av.xrtc.nertc;

import com.av.xrtc.IEngineEventHandler;
import com.av.xrtc.params.RemoteVideoStats;
import com.av.xrtc.util.LogUtil;
import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats;

import java.util.concurrent.CopyOnWriteArrayList;

public class NERtcStatsObserverTemp implements NERtcStatsObserver {
    private static final String TAG = NERtcStatsObserverTemp.class.getSimpleName();

    /**
     * Copy-on-write list: each dispatch loop iterates a snapshot, so adding or removing a handler
     * from inside a callback neither throws nor changes the loop already running.
     */
    private CopyOnWriteArrayList<IEngineEventHandler> mHandlers;
    public NERtcStatsObserverTemp() {
        this.mHandlers = new CopyOnWriteArrayList<>();
    }
    public void addObserver(IEngineEventHandler handler) {
        // A null handler fails here with NullPointerException before being added; duplicates are
        // accepted, and a handler added twice receives every report twice.
        LogUtil.i(TAG,"NERtcStatsObserver addHandler : " + handler.hashCode());
        mHandlers.add(handler);
    }
    public void removeObserver(IEngineEventHandler handler) {
        LogUtil.i(TAG,"NERtcStatsObserver removeHandler! ");
        // remove drops only the first matching entry, so a duplicate stays registered.
        mHandlers.remove(handler);
    }

    @Override
    public void onRtcStats(NERtcStats statsData) {};
    @Override
    public void onNetworkQuality(NERtcNetworkQualityInfo[] uidList) {};

    /**
     * 通话中本端音频流的统计信息
     *
     * @param localAudioStats 本地音频统计信息
     */
    @Override
    public void onLocalAudioStats(NERtcAudioSendStats localAudioStats) {
        for(IEngineEventHandler observer:mHandlers){
            observer.onAudioStats(WangYiStats.getXrtcLocalAudioStats(localAudioStats),null);
        }

    }

    /**
     * 通话中远端音频流的统计信息
     *
     * @param remoteAudioStats 远端音频统计信息
     */
    @Override
    public void onRemoteAudioStats(NERtcAudioRecvStats[] remoteAudioStats) {
        // Outer loop over users, inner loop over handlers: two remote users and three handlers
        // make six calls, each with the local argument null.
        for(NERtcAudioRecvStats audioRecvStats:remoteAudioStats){

            for(IEngineEventHandler observer:mHandlers){
                observer.onAudioStats(null,WangYiStats.getXrtcRemoteAudioStats(audioRecvStats));
            }
        }
    }

    @Override
    public void onLocalVideoStats(NERtcVideoSendStats localVideoStats) {
        // One call per layer per handler, so a sender reporting two layers yields two onVideoStats
        // calls for each handler.
        for(NERtcVideoLayerSendStats layerSendStats: localVideoStats.videoLayers){

            for(IEngineEventHandler observer:mHandlers){
                observer.onVideoStats(WangYiStats.getXrtcLocalVideoStats(layerSendStats),null);
            }
        }
    }

    @Override
    public void onRemoteVideoStats(NERtcVideoRecvStats[] remoteVideoStats) {
        for (NERtcVideoRecvStats recvStats:remoteVideoStats){

            for(NERtcVideoLayerRecvStats videoLayerRecvStats:recvStats.layers){
                for(IEngineEventHandler observer:mHandlers){
                    // Conversion runs inside the handler loop, so each handler gets its own
                    // RemoteVideoStats. uid is narrowed to int while userid keeps the full long:
                    // uid 4294967301 gives uid 5 and userid "4294967301".
                    RemoteVideoStats xrtcStats = WangYiStats.getXrtcRemoteVideoStats(videoLayerRecvStats);
                    xrtcStats.setUid((int) recvStats.uid);
                    xrtcStats.setUserid(String.valueOf(recvStats.uid));
                    observer.onVideoStats(null,xrtcStats);
                }
            }
        }

    }
}
