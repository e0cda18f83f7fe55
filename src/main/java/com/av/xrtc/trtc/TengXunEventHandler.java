/*
 * Acts as the TRTC listener set by TengXunEngine.create and turns each callback into
 * IEngineEventHandler calls. The handler list is a CopyOnWriteArrayList, so a handler can be added
 * or removed while a callback is looping, and the running loop keeps the snapshot it started with.
 * The room and user ids come from setRoom, which joinChannel calls before entering the room.
 * Availability changes become mute events, and statistics are split into one call per stream.
 */
package com.av.xrtc.trtc;

import android.os.Bundle;

import com.av.xrtc.IEngineEventHandler;
import com.av.xrtc.params.TipInfo;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.ConnStateType;
import com.av.xrtc.util.LogUtil;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans each TRTC callback out to every registered listener in the order they were added. String
 * userIds are wrapped with UserParam.create.
 */
public class TengXunEventHandler extends TRTCCloudListener {
    private static final String TAG = "TengXunEventHandler";

    private CopyOnWriteArrayList<IEngineEventHandler> mHandlers = new CopyOnWriteArrayList<>();

    /**
     * onEnterRoom 不带房间号和用户，进房前由 TengXunEngine 记下
     */
    private String mRoomId;
    private String mUserId;

    public void addHandler(IEngineEventHandler handler) {
        // handler must be non-null, because its hashCode is logged before the add.
        LogUtil.i(TAG, "addHandler : " + handler.hashCode());
        // Duplicates are kept, so a handler added twice receives every event twice.
        this.mHandlers.add(handler);
    }

    public void removeHandler(IEngineEventHandler handler) {
        LogUtil.i(TAG, "removeHandler! ");
        // List.remove drops only the first equal entry.
        this.mHandlers.remove(handler);
    }

    public void setRoom(String roomId, String userId) {
        mRoomId = roomId;
        mUserId = userId;
    }

    @Override
    public void onEnterRoom(long result) {
        LogUtil.i(TAG, "enterRoom: " + mRoomId + ", result: " + result + ", size: " + mHandlers.size());
        // result < 0 是进房错误码，SDK 另有 onError，这里只记日志
        if (result <= 0) {
            return;
        }
        for (IEngineEventHandler handler : mHandlers) {
            // A new UUID is built for each handler from the stored mUserId.
            handler.onJoinChannelSuccess(mRoomId, UserParam.create(mUserId));
        }
    }

    @Override
    public void onExitRoom(int reason) {
        LogUtil.i(TAG, "exitRoom reason: " + reason);
        for (IEngineEventHandler handler : mHandlers) {
            handler.onLeaveChannel();
        }
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        for (IEngineEventHandler handler : mHandlers) {
            handler.onUserJoined(UserParam.create(userId));
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        for (IEngineEventHandler handler : mHandlers) {
            handler.onUserOffline(UserParam.create(userId), reason);
        }
    }

    /**
     * TRTC 只在 startRemoteView 后才解码远端画面，所以远端画面可用即报首帧，由上层去拉流
     */
    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        for (IEngineEventHandler handler : mHandlers) {
            // Each change is reported first as mute state: available true gives muted false.
            handler.onUserMuteVideo(UserParam.create(userId), !available);
        }
        if (available) {
            for (IEngineEventHandler handler : mHandlers) {
                handler.onFirstRemoteVideoDecoded(UserParam.create(userId));
            }
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        for (IEngineEventHandler handler : mHandlers) {
            handler.onUserMuteAudio(UserParam.create(userId), !available);
        }
    }

    @Override
    public void onFirstAudioFrame(String userId) {
        for (IEngineEventHandler handler : mHandlers) {
            handler.onFirstRemoteAudioDecoded(UserParam.create(userId));
        }
    }

    @Override
    public void onStatistics(TRTCStatistics statistics) {
        for (IEngineEventHandler handler : mHandlers) {
            // 只转发大画面的统计；本地与远端分开回调，另一个参数为 null
            for (TRTCStatistics.TRTCLocalStatistics local : statistics.localArray) {
                if (local.streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                    handler.onVideoStats(TengXunStats.getXrtcLocalVideoStats(statistics, local), null);
                    handler.onAudioStats(TengXunStats.getXrtcLocalAudioStats(statistics, local), null);
                }
            }
            for (TRTCStatistics.TRTCRemoteStatistics remote : statistics.remoteArray) {
                if (remote.streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                    handler.onVideoStats(null, TengXunStats.getXrtcRemoteVideoStats(remote));
                    handler.onAudioStats(null, TengXunStats.getXrtcRemoteAudioStats(remote));
                }
            }
        }
    }

    @Override
    public void onConnectionLost() {
        for (IEngineEventHandler handler : mHandlers) {
            // Loss and recovery are the only connection changes relayed here; FAILED is never sent
            // by this class.
            handler.onConnStateChange(ConnStateType.DISCONNECTED);
        }
    }

    @Override
    public void onConnectionRecovery() {
        for (IEngineEventHandler handler : mHandlers) {
            handler.onConnStateChange(ConnStateType.CONNECTED);
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        for (IEngineEventHandler handler : mHandlers) {
            // extraInfo is dropped, so only the code and the message reach handlers.
            handler.onWarning(TipInfo.create(warningCode, warningMsg));
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        LogUtil.d(TAG, "onError code : " + errCode + ", msg : " + errMsg);
        for (IEngineEventHandler handler : mHandlers) {
            handler.onError(TipInfo.create(errCode, errMsg));
        }
    }
}
