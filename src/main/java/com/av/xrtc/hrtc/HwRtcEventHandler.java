/*
 * Receives HRTC SDK callbacks and forwards each one to the registered IEngineEventHandlers,
 * turning SDK ids, enums and stats into the generic types UserParam, TipInfo, ConnStateType and
 * the HwRtcStats conversions. HwRtcEngine owns one instance, passes it to HRTCEngine.create and
 * routes addEventHandler and removeEventHandler here. Join and offline events about the local
 * user, whose id joinChannel stores in UserParam.getLocal(), are dropped. Handlers are called
 * inline on the thread that delivers each callback.
 */
package com.av.xrtc.hrtc;

import com.av.xrtc.IEngineEventHandler;
import com.av.xrtc.params.TipInfo;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.ConnStateType;
import com.av.xrtc.util.LogUtil;
import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCLocalVideoStats;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCRemoteVideoStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * hwrtc事件
 */
public class HwRtcEventHandler extends IHRTCEngineEventHandler {
    private static final String TAG = HwRtcEventHandler.class.getSimpleName();

    /**
     * Copy-on-write lets a handler be added or removed while a callback is looping, even from
     * inside a handler; each loop walks a snapshot. Duplicates are allowed, so a handler added
     * twice receives every event twice.
     */
    private CopyOnWriteArrayList<IEngineEventHandler> mHandlers = new CopyOnWriteArrayList<>();

    public void addHandler(IEngineEventHandler handler) {
        // handler must be non-null. Its hashCode is logged to tell instances apart.
        LogUtil.i(TAG, "addHandler : " + handler.hashCode());
        mHandlers.add(handler);
    }

    public void removeHandler(IEngineEventHandler handler) {
        LogUtil.i(TAG, "removeHandler! ");
        // Removes only the first equal entry, so a handler added twice stays registered once.
        mHandlers.remove(handler);
    }

    @Override
    public void onWarning(int warn, String msg) {
        LogUtil.d(TAG, "Handler onWarning code : " + warn + ", msg : " + msg);
        for (IEngineEventHandler handler : mHandlers) {
            // Each handler gets its own TipInfo built from the same code and message.
            handler.onWarning(TipInfo.create(warn, msg));
        }
    }

    @Override
    public void onError(int error, String msg) {
        LogUtil.d(TAG, "Handler onError code : " + error + ", msg : " + msg);
        for (IEngineEventHandler handler : mHandlers) {
            handler.onError(TipInfo.create(error, msg));
        }
    }

    @Override
    public void onJoinRoomSuccess(String channel, String uid) {
        LogUtil.d(TAG, "Handler onJoinRoomSuccess roomId: " + channel + ", userId = " + uid);
        for (IEngineEventHandler handler : mHandlers) {
            handler.onJoinChannelSuccess(channel, UserParam.create(uid));
        }
    }

    @Override
    public void onLeaveRoom(HRTCEnums.HRTCLeaveReason reason, HRTCStatsInfo stats) {
        LogUtil.d(TAG, "Handler onLeaveRoom reason : " + reason);
        for (IEngineEventHandler handler : mHandlers) {
            // Handlers get no arguments here; the SDK's leave reason is only logged.
            handler.onLeaveChannel();
        }
    }

    @Override
    public void onUserJoined(String roomId, String userId, String userName) {
        LogUtil.d(TAG, "Handler onUserJoined roomId : " + roomId + ", userId : " + userId
                + ", name : " + userName + ", localuserId : " + UserParam.getLocal().getUserid());
        // 忽略本地用户
        if (userId.equals(UserParam.getLocal().getUserid())) {
            return;
        }
        // Straight from the join event, this fires three separate passes over all handlers: join
        // first, then first audio decoded, then first video decoded. It does not wait for a decode
        // callback; the SDK's onFirstRemoteVideoDecoded below only logs.
        for (IEngineEventHandler handler : mHandlers) {
            handler.onUserJoined(UserParam.create(userId));
        }
        for (IEngineEventHandler handler : mHandlers) {
            handler.onFirstRemoteAudioDecoded(UserParam.create(userId));
        }
        for (IEngineEventHandler handler : mHandlers) {
            handler.onFirstRemoteVideoDecoded(UserParam.create(userId));
        }
    }

    @Override
    public void onUserOffline(String roomId, String userId, int reason) {
        LogUtil.d(TAG, "Handler onUserOffline roomId : " + roomId + ", userId : " + userId + ", reason : " + reason);
        // Same local-id check as onUserJoined, so the app never sees itself go offline. The SDK's
        // reason int is passed on unchanged.
        if (userId.equals(UserParam.getLocal().getUserid())) {
            return;
        }
        for (IEngineEventHandler handler : mHandlers) {
            handler.onUserOffline(UserParam.create(userId), reason);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(String roomId, String userId, int width, int height) {
        LogUtil.d(TAG, "Handler onFirstRemoteVideoDecoded roomId : " + roomId + ", userId : " + userId);

    }

    @Override
    public void onConnectionStateChange(HRTCEnums.HRTCConnStateTypes connStateTypes, HRTCEnums.HRTCConnChangeReason connChangeReason, String description) {
        LogUtil.d(TAG, "Handler onConnectionStateChange: " + description);
        // Only DISCONNECTED, CONNECTED and FAILED are forwarded; any other SDK state is just
        // logged.
        if (connStateTypes == HRTCEnums.HRTCConnStateTypes.HRTC_CONN_DISCONNECTED) {
            for (IEngineEventHandler handler : mHandlers) {
                handler.onConnStateChange(ConnStateType.DISCONNECTED);
            }
        } else if (connStateTypes == HRTCEnums.HRTCConnStateTypes.HRTC_CONN_CONNECTED) {
            for (IEngineEventHandler handler : mHandlers) {
                handler.onConnStateChange(ConnStateType.CONNECTED);
            }
        } else if (connStateTypes == HRTCEnums.HRTCConnStateTypes.HRTC_CONN_FAILED) {
            for (IEngineEventHandler handler : mHandlers) {
                handler.onConnStateChange(ConnStateType.FAILED);
            }
        }
    }

    @Override
    public void onRemoteAudioStateChanged(String roomId, String userId, HRTCEnums.HRTCRemoteAudioStreamState state, HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
        // Only STOPPED counts as muted, so moving into any other state is reported as unmuted.
        // Unlike join and offline, the local user is not filtered here.
        boolean isMute = (state == HRTCEnums.HRTCRemoteAudioStreamState.HRTC_REMOTE_AUDIO_STATE_STOPPED);
        for (IEngineEventHandler h : mHandlers) {
            h.onUserMuteAudio(UserParam.create(userId), isMute);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(String roomId, String userId, HRTCEnums.HRTCRemoteVideoStreamState state, HRTCEnums.HRTCRemoteVideoStreamStateReason reason) {
        boolean isMute = (state == HRTCEnums.HRTCRemoteVideoStreamState.HRTC_REMOTE_VIDEO_STATE_STOPPED);
        for (IEngineEventHandler h : mHandlers) {
            h.onUserMuteVideo(UserParam.create(userId), isMute);
        }
    }

    @Override
    public void onVideoStats(List<HRTCLocalVideoStats> localVideoStats, List<HRTCRemoteVideoStats> remoteVideoStats) {
        LogUtil.i(TAG, "Handler onVideoStats ");
        // For each handler, the first local entry, if any, is sent alone with a null remote part.
        // Then comes one call per remote entry with a null local part, so one local and two remote
        // entries give each handler three calls.
        for (IEngineEventHandler h : mHandlers) {
            if (localVideoStats != null && localVideoStats.size() > 0) {
                h.onVideoStats(HwRtcStats.getXrtcLocalVideoStats(localVideoStats.get(0)), null);
            }
            Iterator<HRTCRemoteVideoStats> iterator = remoteVideoStats.iterator();
            while (iterator.hasNext()) {
                h.onVideoStats(null, HwRtcStats.getXrtcRemoteVideoStats(iterator.next()));
            }
        }
    }

    @Override
    public void onAudioStats(List<HRTCLocalAudioStats> localAudioStats, List<HRTCRemoteAudioStats> remoteAudioStats) {
        LogUtil.i(TAG, "Handler onAudioStats ");
        // Same delivery pattern as onVideoStats, using the audio converters: at most one local
        // call, then one call per remote entry.
        for (IEngineEventHandler h : mHandlers) {
            if (localAudioStats != null && localAudioStats.size() > 0) {
                h.onAudioStats(HwRtcStats.getXrtcLocalAudioStats(localAudioStats.get(0)), null);
            }
            Iterator<HRTCRemoteAudioStats> iterator = remoteAudioStats.iterator();
            while (iterator.hasNext()) {
                h.onAudioStats(null, HwRtcStats.getXrtcRemoteAudioStats(iterator.next()));
            }
        }
    }

}
