/*
 * Drives the four backend event adapters by calling their SDK callback methods directly, with two
 * RecordingHandler instances registered on each. assertBoth then checks that both recorders logged
 * identical lines in identical order: the expected event lines first, then the stats lines.
 * Callbacks that must be dropped are mixed in, so any stray line breaks the list equality. Stats
 * objects are built with fill so every numeric field holds a distinct value, and the converted
 * values the recorder kept are compared with their sources field by field.
 */
package com.av.xrtc;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.av.xrtc.agora.AgoraEventHandler;
import com.av.xrtc.hrtc.HwRtcEventHandler;
import com.av.xrtc.nertc.NERtcStatsObserverTemp;
import com.av.xrtc.nertc.WangYiEventHandler;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.trtc.TengXunEventHandler;
import com.huawei.rtc.models.*;
import com.huawei.rtc.utils.HRTCEnums;
import com.netease.lava.nertc.sdk.stats.*;
import com.tencent.trtc.TRTCStatistics;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Each backend's SDK callbacks reach every registered handler with converted values. */
@RunWith(RobolectricTestRunner.class)
public class EventFanOutTest {
    /**
     * The shared expected event sequence: uid 42 joins "room", remote user 7 joins, leaves with
     * reason 2, first video and audio, two mute states, three connection states, a warning and an
     * error. Agora must match it exactly, and wangYi reuses it with the first line swapped. hrtc
     * and tengXun spell out their own order.
     */
    private static final List<String> EVENTS = asList("join 42 room", "joined 7", "offline 7 2", "video 7",
            "audio 7", "muteAudio 7 true", "muteVideo 7 false", "conn DISCONNECTED", "conn CONNECTED", "conn FAILED",
            "warn 104", "error 17");
    /**
     * One line per stats callback, in the form RecordingHandler.stat writes. Each line names only
     * one side, so every adapter call must pass either a local or a remote object, never both.
     */
    private static final List<String> STATS = asList("local video", "remote video", "local audio", "remote audio");
    /**
     * Both recorders get the same calls, so a and b differing would show that an adapter stopped
     * after the first handler or skipped one.
     */
    private final RecordingHandler a = new RecordingHandler();
    private final RecordingHandler b = new RecordingHandler();
    /**
     * One counter shared by all fill calls in a test, so values differ across objects and not only
     * within one. For example, the small and big TRTC local entries never share a number.
     */
    private int next = 100;

    /** Every int/long field gets its own value, so a field copied from the wrong source shows. */
    private <T> T fill(T o) throws Exception {
        // getFields lists public fields, inherited ones included. Only int and long fields are
        // set, in the order getFields returns them, so strings such as userId keep their default
        // until set by hand. Example: after three earlier values, an object with int fields x and
        // y gets x=103 and y=104.
        for (Field f : o.getClass().getFields()) {
            if (f.getType() == int.class) f.setInt(o, next++);
            if (f.getType() == long.class) f.setLong(o, next++);
        }
        return o;
    }

    /**
     * Packs several values into one int array, so a single assertArrayEquals compares many getters
     * and reports the position that differs.
     */
    private static int[] v(int... x) {
        return x;
    }

    /**
     * The events come before the stats in want because each test issues all its event callbacks
     * before any stats callback.
     */
    private void assertBoth(List<String> events, List<String> stats) {
        List<String> want = new ArrayList<>(events);
        want.addAll(stats);
        assertEquals(want, a.calls);
        assertEquals(want, b.calls);
    }

    /**
     * Builds a recorder that unregisters itself, through the given remove method, inside its own
     * onUserJoined, which runs while the adapter is still looping over its handlers.
     */
    private static RecordingHandler leaver(Consumer<IEngineEventHandler> remove) {
        return new RecordingHandler() {
            @Override
            public void onUserJoined(UserParam.UUID u) {
                remove.accept(this);
            }
        };
    }

    /**
     * Each adapter gets a leaver first and a second. If removal during the loop skipped the
     * following handler or threw, a would miss its join line. The expected list holds one "joined
     * 7" per adapter, plus the audio and video lines that an HRTC remote join also produces.
     */
    @Test // a handler that removes itself during an event leaves the next handler its event
    public void handlerRemovingItselfDuringAnEvent() {
        AgoraEventHandler agora = new AgoraEventHandler();
        HwRtcEventHandler hrtc = new HwRtcEventHandler();
        WangYiEventHandler nertc = new WangYiEventHandler();
        TengXunEventHandler trtc = new TengXunEventHandler();
        agora.addHandler(leaver(agora::removeHandler));
        agora.addHandler(a);
        hrtc.addHandler(leaver(hrtc::removeHandler));
        hrtc.addHandler(a);
        nertc.addHandler(leaver(nertc::removeHandler));
        nertc.addHandler(a);
        trtc.addHandler(leaver(trtc::removeHandler));
        trtc.addHandler(a);
        agora.onUserJoined(7, 1);
        hrtc.onUserJoined("room", "7", "x");
        nertc.onUserJoined(7);
        trtc.onRemoteUserEnterRoom("7");
        assertEquals(asList("joined 7", "joined 7", "audio 7", "video 7", "joined 7", "joined 7"), a.calls);
    }

    /**
     * onConnectionLost maps to DISCONNECTED. The trailing onConnectionStateChanged(2, 0) must emit
     * nothing, since EVENTS ends at the error. The size and elapsed arguments of
     * onFirstRemoteVideoDecoded are not carried over.
     */
    @Test // Agora events and AgoraStats
    public void agora() throws Exception {
        AgoraEventHandler h = new AgoraEventHandler();
        h.addHandler(a);
        h.addHandler(b);
        h.onJoinChannelSuccess("room", 42, 5);
        h.onUserJoined(7, 1);
        h.onUserOffline(7, 2);
        h.onFirstRemoteVideoDecoded(7, 640, 360, 1);
        h.onFirstRemoteAudioDecoded(7, 1);
        h.onUserMuteAudio(7, true);
        h.onUserMuteVideo(7, false);
        h.onConnectionLost();
        h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, 0);
        h.onConnectionStateChanged(Constants.CONNECTION_STATE_FAILED, 0);
        h.onWarning(104);
        h.onError(17);
        h.onConnectionStateChanged(2, 0);
        IRtcEngineEventHandler.LocalVideoStats lv = fill(new IRtcEngineEventHandler.LocalVideoStats());
        IRtcEngineEventHandler.RemoteVideoStats rv = fill(new IRtcEngineEventHandler.RemoteVideoStats());
        IRtcEngineEventHandler.LocalAudioStats la = fill(new IRtcEngineEventHandler.LocalAudioStats());
        IRtcEngineEventHandler.RemoteAudioStats ra = fill(new IRtcEngineEventHandler.RemoteAudioStats());
        h.onLocalVideoStats(lv);
        h.onRemoteVideoStats(rv);
        h.onLocalAudioStats(la);
        h.onRemoteAudioStats(ra);
        assertBoth(EVENTS, STATS);
        // Agora's four local video fields map one to one onto the getters of the same names.
        assertArrayEquals(v(lv.sentBitrate, lv.encodedBitrate, lv.sentFrameRate, lv.encoderOutputFrameRate),
                v(a.lv.getSentBitrate(), a.lv.getEncodedBitrate(), a.lv.getSentFrameRate(), a.lv.getEncoderOutputFrameRate()));
        assertArrayEquals(v(rv.uid, rv.width, rv.height, rv.decoderOutputFrameRate),
                v(a.rv.getUid(), a.rv.getWidth(), a.rv.getHeight(), a.rv.getDecoderOutputFrameRate()));
        // The remote audio userid is the decimal string of Agora's int uid; a uid of 130, for
        // example, would give "130".
        assertEquals(String.valueOf(ra.uid), a.ra.getUserid());
        assertArrayEquals(v(la.sentSampleRate, la.sentBitrate, ra.networkTransportDelay, ra.jitterBufferDelay),
                v(a.la.getSentSampleRate(), a.la.getSentBitrate(), a.ra.getNetworkTransportDelay(), a.ra.getJitterBufferDelay()));
    }

    /**
     * setUid(42) makes 42 the local user, so the join and offline callbacks for "42", other than
     * the room-join success, yield no line. The join of "7" must yield joined, audio and video in
     * that order. A stopped audio state becomes muteAudio true and a starting video state becomes
     * muteVideo false. CONNECTING and RECONNETING emit nothing.
     */
    @Test // HRTC events (own user filtered, a remote join also starts audio/video) and HwRtcStats
    public void hrtc() throws Exception {
        UserParam.getLocal().setUid(42);
        HwRtcEventHandler h = new HwRtcEventHandler();
        h.addHandler(a);
        h.addHandler(b);
        h.onJoinRoomSuccess("room", "42");
        h.onUserJoined("room", "42", "me");
        h.onUserJoined("room", "7", "x");
        h.onUserOffline("room", "42", 2);
        h.onUserOffline("room", "7", 2);
        h.onRemoteAudioStateChanged("room", "7", HRTCEnums.HRTCRemoteAudioStreamState.HRTC_REMOTE_AUDIO_STATE_STOPPED, null);
        h.onRemoteVideoStateChanged("room", "7", HRTCEnums.HRTCRemoteVideoStreamState.HRTC_REMOTE_VIDEO_STATE_STARTING, null);
        h.onConnectionStateChange(HRTCEnums.HRTCConnStateTypes.HRTC_CONN_DISCONNECTED, null, "");
        h.onConnectionStateChange(HRTCEnums.HRTCConnStateTypes.HRTC_CONN_CONNECTED, null, "");
        h.onConnectionStateChange(HRTCEnums.HRTCConnStateTypes.HRTC_CONN_FAILED, null, "");
        h.onWarning(104, "w");
        h.onError(17, "e");
        h.onConnectionStateChange(HRTCEnums.HRTCConnStateTypes.HRTC_CONN_CONNECTING, null, "");
        h.onConnectionStateChange(HRTCEnums.HRTCConnStateTypes.HRTC_CONN_RECONNETING, null, "");
        HRTCLocalVideoStats lv = fill(new HRTCLocalVideoStats());
        HRTCRemoteVideoStats rv = fill(new HRTCRemoteVideoStats());
        HRTCLocalAudioStats la = fill(new HRTCLocalAudioStats());
        HRTCRemoteAudioStats ra = fill(new HRTCRemoteAudioStats());
        // userId is a String, which fill leaves alone, so it is set to "9" here, and the expected
        // uids below are the parsed 9.
        rv.userId = "9";
        ra.userId = "9";
        // HRTC passes lists, and each one-element pair yields two recorder calls, one local-only
        // and one remote-only, matching the four STATS lines.
        h.onVideoStats(asList(lv), asList(rv));
        h.onAudioStats(asList(la), asList(ra));
        assertBoth(asList("join 42 room", "joined 7", "audio 7", "video 7", "offline 7 2", "muteAudio 7 true", "muteVideo 7 false",
                "conn DISCONNECTED", "conn CONNECTED", "conn FAILED", "warn 104", "error 17"), STATS);
        // HRTC's names differ from the getters. bitRate is the sent bitrate on the local side but
        // the received bitrate on the remote side. frameRate is the sent rate or the decoder
        // output rate. width and height are the encoded frame size.
        assertArrayEquals(v(lv.bitRate, lv.frameRate, lv.width, lv.height, 9, rv.bitRate, rv.frameRate, rv.delay),
                v(a.lv.getSentBitrate(), a.lv.getSentFrameRate(), a.lv.getEncodedFrameWidth(), a.lv.getEncodedFrameHeight(),
                        a.rv.getUid(), a.rv.getReceivedBitrate(), a.rv.getDecoderOutputFrameRate(), a.rv.getDelay()));
        // For local audio, channels and sampleRate map to channel count and sent sample rate. For
        // remote audio, delay, jitter and packetLoss become network transport delay, jitter buffer
        // delay and audio loss rate.
        assertArrayEquals(v(la.channels, la.sampleRate, 9, ra.delay, ra.jitter, ra.packetLoss),
                v(a.la.getNumChannels(), a.la.getSentSampleRate(), a.ra.getUid(), a.ra.getNetworkTransportDelay(), a.ra.getJitterBufferDelay(), a.ra.getAudioLossRate()));
    }

    /**
     * onJoinChannel and onLeaveChannel with a first argument of 1 must produce nothing; only the
     * calls with 0 count. The join reports uid 42 with the channel id 555 as its name, hence the
     * swapped first line. Connection states 1, 3 and 5 give DISCONNECTED, CONNECTED and FAILED in
     * EVENTS order, while 2 and 4 emit nothing. "leave" is passed in the stats slot because it
     * comes after all the events.
     */
    @Test // NERTC events (failed join/leave dropped, connection states 1/3/5)
    public void wangYi() {
        WangYiEventHandler h = new WangYiEventHandler();
        h.addHandler(a);
        h.addHandler(b);
        h.onJoinChannel(1, 555, 1, 42);
        h.onJoinChannel(0, 555, 1, 42);
        h.onUserJoined(7);
        h.onUserLeave(7, 2);
        h.onUserVideoStart(7, 1);
        h.onUserAudioStart(7);
        h.onUserAudioMute(7, true);
        h.onUserVideoMute(7, false);
        h.onConnectionStateChanged(1, 0);
        h.onConnectionStateChanged(3, 0);
        h.onConnectionStateChanged(5, 0);
        h.onWarning(104);
        h.onError(17);
        h.onConnectionStateChanged(2, 0);
        h.onConnectionStateChanged(4, 0);
        h.onLeaveChannel(1);
        h.onLeaveChannel(0);
        List<String> want = new ArrayList<>(EVENTS);
        want.set(0, "join 42 555");
        assertBoth(want, asList("leave"));
    }

    /**
     * No event callbacks are made here, so the expected list is just the four stats lines.
     */
    @Test // NERTC stats observer and WangYiStats (remote uid from the per-user stats)
    public void wangYiStats() throws Exception {
        NERtcStatsObserverTemp h = new NERtcStatsObserverTemp();
        h.addObserver(a);
        h.addObserver(b);
        // Only the layer objects are filled. Each wrapper holds a single layer, in videoLayers or
        // layers, and that layer is where the asserted values come from.
        NERtcVideoSendStats send = new NERtcVideoSendStats();
        NERtcVideoLayerSendStats lv = fill(new NERtcVideoLayerSendStats());
        send.videoLayers.add(lv);
        NERtcVideoRecvStats recv = new NERtcVideoRecvStats();
        // The remote video uid comes from the per-user wrapper, not from the filled layer, so it
        // is set to 9 by hand and expected as 9.
        recv.uid = 9;
        NERtcVideoLayerRecvStats rv = fill(new NERtcVideoLayerRecvStats());
        recv.layers.add(rv);
        NERtcAudioSendStats la = fill(new NERtcAudioSendStats());
        NERtcAudioRecvStats ra = fill(new NERtcAudioRecvStats());
        h.onLocalVideoStats(send);
        h.onRemoteVideoStats(new NERtcVideoRecvStats[]{recv});
        h.onLocalAudioStats(la);
        h.onRemoteAudioStats(new NERtcAudioRecvStats[]{ra});
        assertBoth(asList(), STATS);
        assertArrayEquals(v(lv.sendBitrate, lv.encoderBitrate, lv.renderFrameRate, lv.captureFrameRate, 9, rv.receivedBitrate, rv.decoderOutputFrameRate, rv.rendererOutputFrameRate),
                v(a.lv.getSentBitrate(), a.lv.getEncodedBitrate(), a.lv.getRendererOutputFrameRate(), a.lv.getCaptureFrameRate(),
                        a.rv.getUid(), a.rv.getReceivedBitrate(), a.rv.getDecoderOutputFrameRate(), a.rv.getRendererOutputFrameRate()));
        // ra.uid is cast so it fits the int array. The send layer's renderFrameRate shows up as
        // the renderer output frame rate of the local video stats.
        assertArrayEquals(v(la.kbps, la.lossRate, la.sentSampleRate, (int) ra.uid, ra.kbps, ra.lossRate),
                v(a.la.getSentBitrate(), a.la.getTxPacketLossRate(), a.la.getSentSampleRate(), a.ra.getUid(), a.ra.getReceivedBitrate(), a.ra.getAudioLossRate()));
    }

    /**
     * setRoom supplies the channel and local uid that onEnterRoom lacks. A result of -1 is
     * dropped, and 120 gives the join line. onUserVideoAvailable(true) must yield muteVideo false
     * and then video, and onUserAudioAvailable(false) muteAudio true. Connection lost and recovery
     * give DISCONNECTED and CONNECTED.
     */
    @Test // TRTC events (enter-room error dropped) and TengXunStats (big stream only)
    public void tengXun() throws Exception {
        TengXunEventHandler h = new TengXunEventHandler();
        h.addHandler(a);
        h.addHandler(b);
        h.setRoom("room", "42");
        h.onEnterRoom(-1);
        h.onEnterRoom(120);
        h.onRemoteUserEnterRoom("7");
        h.onRemoteUserLeaveRoom("7", 2);
        h.onUserVideoAvailable("7", true);
        h.onFirstAudioFrame("7");
        h.onUserAudioAvailable("7", false);
        h.onConnectionLost();
        h.onConnectionRecovery();
        h.onWarning(104, "w", null);
        h.onError(17, "e", null);
        TRTCStatistics s = fill(new TRTCStatistics());
        TRTCStatistics.TRTCLocalStatistics small = fill(new TRTCStatistics.TRTCLocalStatistics());
        TRTCStatistics.TRTCLocalStatistics l = fill(new TRTCStatistics.TRTCLocalStatistics());
        TRTCStatistics.TRTCRemoteStatistics r = fill(new TRTCStatistics.TRTCRemoteStatistics());
        // There are two local entries with different stream types, and only the streamType 0 entry
        // may feed the results. Because fill gave the two entries different values, picking the
        // other one shows up as a wrong number.
        small.streamType = 1;
        l.streamType = 0;
        r.streamType = 0;
        r.userId = "9";
        s.localArray.add(small);
        s.localArray.add(l);
        s.remoteArray.add(r);
        // One onStatistics call fans out into four stats lines in the order local video, local
        // audio, remote video, remote audio, which differs from the STATS order.
        h.onStatistics(s);
        assertBoth(asList("join 42 room", "joined 7", "offline 7 2", "muteVideo 7 false", "video 7", "audio 7",
                "muteAudio 7 true", "conn DISCONNECTED", "conn CONNECTED", "warn 104", "error 17"),
                asList("local video", "local audio", "remote video", "remote audio"));
        // upLoss is read from the outer statistics object, not from the local entry, and becomes
        // the local audio tx packet loss rate. Local audio and local video both come from entry l.
        assertArrayEquals(v(l.videoBitrate, l.frameRate, l.width, s.upLoss, l.audioSampleRate, l.audioBitrate),
                v(a.lv.getSentBitrate(), a.lv.getSentFrameRate(), a.lv.getEncodedFrameWidth(), a.la.getTxPacketLossRate(), a.la.getSentSampleRate(), a.la.getSentBitrate()));
        // The remote delay is point2PointDelay, and the video and audio frozen times are their
        // block times.
        assertArrayEquals(v(9, r.point2PointDelay, r.videoBitrate, r.videoTotalBlockTime, r.jitterBufferDelay, r.audioBitrate, r.audioTotalBlockTime),
                v(a.rv.getUid(), a.rv.getDelay(), a.rv.getReceivedBitrate(), a.rv.getTotalFrozenTime(), a.ra.getJitterBufferDelay(), a.ra.getReceivedBitrate(), a.ra.getTotalFrozenTime()));
    }
}
