/*
 * Receives RtcEngine callbacks and passes each one to every registered IEngineEventHandler,
 * converting SDK values into xrtc types on the way. Integer uids are wrapped with
 * UserParam.create, and stats objects go through AgoraStats. Warning and error codes become
 * TipInfo with an empty message, and three connection states map to ConnStateType. AgoraEngine
 * passes one instance of this class to RtcEngine.create and forwards its addEventHandler and
 * removeEventHandler calls here. The listener list lets registration and dispatch overlap across
 * threads.
 */
package com.av.xrtc.agora;

import com.av.xrtc.IEngineEventHandler;
import com.av.xrtc.params.TipInfo;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.ConnStateType;
import com.av.xrtc.util.LogUtil;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

public class AgoraEventHandler extends IRtcEngineEventHandler {
    private static final String TAG = "AgoraEventHandler";

    /**
     * Each for-loop iterates a snapshot, so adding or removing during dispatch does not throw.
     * Duplicates are kept: a listener added twice gets each event twice, and remove drops only one
     * copy.
     */
    private CopyOnWriteArrayList<IEngineEventHandler> mHandlers = new CopyOnWriteArrayList<>();

    public void addHandler(IEngineEventHandler handler) {
        // A null handler throws here from hashCode, so null never reaches the list.
        LogUtil.i(TAG, "addHandler : " + handler.hashCode());
        this.mHandlers.add(handler);
    }

    public void removeHandler(IEngineEventHandler handler) {
        LogUtil.i(TAG, "removeHandler! ");
        this.mHandlers.remove(handler);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtil.i(TAG, "join: " + channel + ", size: " + mHandlers.size());
        for (IEngineEventHandler handler : mHandlers) {
            // The elapsed time is dropped, and the channel name is passed through unchanged.
            handler.onJoinChannelSuccess(channel, UserParam.create(uid));
        }
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        for (IEngineEventHandler handler : mHandlers) {
            handler.onLeaveChannel();
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (IEngineEventHandler handler : mHandlers) {
            handler.onFirstRemoteVideoDecoded(UserParam.create(uid));
        }
    }

    @Override
    public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
        for (IEngineEventHandler handler : mHandlers) {
            handler.onFirstRemoteAudioDecoded(UserParam.create(uid));
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (IEngineEventHandler handler : mHandlers) {
            handler.onUserJoined(UserParam.create(uid));
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (IEngineEventHandler handler : mHandlers) {
            // The SDK's reason code is passed through as a raw int without mapping.
            handler.onUserOffline(UserParam.create(uid), reason);
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        for (IEngineEventHandler handler : mHandlers) {
            // Local stats fill the first argument and leave the remote slot null, so listeners
            // must check which side is set.
            handler.onVideoStats(AgoraStats.getXrtcLocalVideoStats(stats), null);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        for (IEngineEventHandler handler : mHandlers) {
            // Remote stats fill the second argument, and the local slot is null.
            handler.onVideoStats(null, AgoraStats.getXrtcRemoteVideoStats(stats));
        }
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
        for (IEngineEventHandler handler : mHandlers) {
            handler.onAudioStats(AgoraStats.getXrtcLocalAudioStats(stats), null);
        }
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        for (IEngineEventHandler handler : mHandlers) {
            handler.onAudioStats(null, AgoraStats.getXrtcRemoteAudioStats(stats));
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        for (IEngineEventHandler handler : mHandlers) {
            handler.onUserMuteAudio(UserParam.create(uid), muted);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        for (IEngineEventHandler handler : mHandlers) {
            handler.onUserMuteVideo(UserParam.create(uid), muted);
        }
    }

    @Override
    public void onConnectionLost() {
        // Reports the same DISCONNECTED value as a disconnected state change, so listeners cannot
        // tell the two sources apart.
        for (IEngineEventHandler handler : mHandlers) {
            handler.onConnStateChange(ConnStateType.DISCONNECTED);
        }
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        // Only the disconnected, connected and failed states are forwarded; every other state
        // value is ignored, and reason is never used.
        if (state == Constants.CONNECTION_STATE_DISCONNECTED) {
            for (IEngineEventHandler handler : mHandlers) {
                handler.onConnStateChange(ConnStateType.DISCONNECTED);
            }
        } else if (state == Constants.CONNECTION_STATE_CONNECTED) {
            for (IEngineEventHandler handler : mHandlers) {
                handler.onConnStateChange(ConnStateType.CONNECTED);
            }
        } else if (state == Constants.CONNECTION_STATE_FAILED) {
            for (IEngineEventHandler handler : mHandlers) {
                handler.onConnStateChange(ConnStateType.FAILED);
            }
        }
    }

    @Override
    public void onWarning(int warn) {
        for (IEngineEventHandler handler : mHandlers) {
            // Only the numeric code is kept, with an empty message string.
            handler.onWarning(TipInfo.create(warn, ""));
        }
    }

    @Override
    public void onError(int err) {
        for (IEngineEventHandler handler : mHandlers) {
            handler.onError(TipInfo.create(err, ""));
        }
    }
}
