/*
 * Implements every IEngineEventHandler callback by appending one text line to calls, in the
 * formats EventFanOutTest expects. It also keeps the most recent non-null stats object of each
 * kind in public fields, so tests can check converted values.
 */
package com.av.xrtc;

import com.av.xrtc.params.LocalAudioStats;
import com.av.xrtc.params.LocalVideoStats;
import com.av.xrtc.params.RemoteAudioStats;
import com.av.xrtc.params.RemoteVideoStats;
import com.av.xrtc.params.TipInfo;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.ConnStateType;

import java.util.ArrayList;
import java.util.List;

/** Records each IEngineEventHandler call as a line, and the last stats of each kind. */
public class RecordingHandler implements IEngineEventHandler {
    /**
     * Kept in call order and public, so a test can compare the whole sequence with one
     * assertEquals.
     */
    public final List<String> calls = new ArrayList<>();
    public LocalVideoStats lv;
    public RemoteVideoStats rv;
    public LocalAudioStats la;
    public RemoteAudioStats ra;

    /**
     * Writes "local kind" when only the local object is given and "remote kind" when only the
     * remote one is. When both or neither are given it writes "unpaired kind", so such a call
     * fails any list comparison.
     */
    private void stat(String kind, Object local, Object remote) {
        calls.add((local == null) == (remote == null) ? "unpaired " + kind : (local != null ? "local " : "remote ") + kind);
    }

    public void onJoinChannelSuccess(String channel, UserParam.UUID u) { calls.add("join " + u.getUid() + " " + channel); }
    public void onLeaveChannel() { calls.add("leave"); }
    public void onUserJoined(UserParam.UUID u) { calls.add("joined " + u.getUid()); }
    public void onUserOffline(UserParam.UUID u, int reason) { calls.add("offline " + u.getUid() + " " + reason); }
    public void onFirstRemoteVideoDecoded(UserParam.UUID u) { calls.add("video " + u.getUid()); }
    public void onFirstRemoteAudioDecoded(UserParam.UUID u) { calls.add("audio " + u.getUid()); }
    public void onUserMuteAudio(UserParam.UUID u, boolean muted) { calls.add("muteAudio " + u.getUid() + " " + muted); }
    public void onUserMuteVideo(UserParam.UUID u, boolean muted) { calls.add("muteVideo " + u.getUid() + " " + muted); }
    public void onConnStateChange(ConnStateType t) { calls.add("conn " + t); }
    /**
     * A null side leaves the earlier stored stats in place, so a remote-only call after a
     * local-only one keeps both.
     */
    public void onVideoStats(LocalVideoStats l, RemoteVideoStats r) { stat("video", l, r); lv = l != null ? l : lv; rv = r != null ? r : rv; }
    public void onAudioStats(LocalAudioStats l, RemoteAudioStats r) { stat("audio", l, r); la = l != null ? l : la; ra = r != null ? r : ra; }
    public void onWarning(TipInfo t) { calls.add("warn " + t.getCode()); }
    public void onError(TipInfo t) { calls.add("error " + t.getCode()); }
}
