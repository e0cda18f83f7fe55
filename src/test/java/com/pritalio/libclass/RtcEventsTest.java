/*
 * Drives RTC events through the callback handler the Agora engine was created with, as if the SDK
 * raised them, and checks how the classroom reacts. It covers remote user cards starting,
 * switching to the audio-only image and clearing, plus the replies the page gets for a remote
 * leave, a lost connection, errors and paired stats reports. Each test joins through sdkHandler,
 * calls handler methods, then runs Classroom.idle() before asserting.
 */
package com.pritalio.libclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pritalio.libclass.model.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import io.agora.rtc.IRtcEngineEventHandler;

/** RTC events as the SDK delivers them to the handler it was created with, back to the cards and the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class RtcEventsTest extends RtcRoom {
    /**
     * Uid of the remote user in these events; REMOTE + 1 is a second, different remote user.
     */
    static final int REMOTE = 2002;

    /**
     * Joins with the agoraRtc backend and returns the engine's mHandler, the handler whose methods
     * the tests call in place of SDK callbacks.
     */
    IRtcEngineEventHandler sdkHandler() {
        join("agoraRtc");
        return sdk("mHandler");
    }

    /**
     * Counts replies with this name, so a test can check that an event gave exactly one report
     * rather than none or duplicates.
     */
    int count(String name) {
        int n = 0;
        for (JSONObject r : room.replies()) if (name.equals(r.getString("name"))) n++;
        return n;
    }

    // remote first video / audio → that user's card plays; remote mute → audio-only image; offline → 2004, card cleared
    @Test
    public void remoteUserCards() {
        IRtcEngineEventHandler h = sdkHandler();
        h.onFirstRemoteVideoDecoded(REMOTE, 640, 360, 10);
        Classroom.idle();
        PlayerView card = card(room, REMOTE);
        assertTrue(card.isPlaying());
        assertEquals(View.VISIBLE, card.getCardView().getVisibility());
        assertEquals(View.INVISIBLE, card.getAudioPlayView().getVisibility());
        h.onUserMuteVideo(REMOTE, true);
        Classroom.idle();
        assertEquals(View.VISIBLE, card.getAudioPlayView().getVisibility());

        h.onUserOffline(REMOTE, 0);
        Classroom.idle();
        JSONObject off = room.reply("2004");
        assertEquals("远端退出频道", off.getString("name"));
        assertEquals(REMOTE, off.getJSONObject("data").getIntValue("uid"));
        assertFalse(card.isPlaying());
        // After 2004 the card no longer belongs to REMOTE, so card returns null.
        assertNull(card(room, REMOTE));

        // The first decoded audio alone, for a user not seen before, is enough to give that user a
        // playing card.
        h.onFirstRemoteAudioDecoded(REMOTE + 1, 10);
        Classroom.idle();
        assertTrue(card(room, REMOTE + 1).isPlaying());
    }

    // connection lost → 3003 RTC断线, error → 3003 RTC错误, paired local / remote stats → 3001 / 3002
    @Test
    public void connectionErrorAndStatsReports() {
        IRtcEngineEventHandler h = sdkHandler();
        h.onConnectionLost();
        Classroom.idle();
        assertEquals(1, count("RTC断线"));
        h.onError(110);
        Classroom.idle();
        // named takes the last reply with this name, so the code read is the one from the error
        // just raised.
        assertEquals(110, named(room, "RTC错误").getJSONObject("data").getIntValue("code"));

        IRtcEngineEventHandler.LocalVideoStats lv = new IRtcEngineEventHandler.LocalVideoStats();
        lv.encodedFrameWidth = 640;
        h.onLocalVideoStats(lv);
        h.onLocalAudioStats(new IRtcEngineEventHandler.LocalAudioStats());
        Classroom.idle();
        // One local video report plus one local audio report make a single 推流视频数据 (3001) reply,
        // carrying the own uid.
        assertEquals(1, count("推流视频数据"));
        assertEquals(SELF, room.reply("3001").getJSONObject("data").getIntValue("uid"));

        IRtcEngineEventHandler.RemoteVideoStats rv = new IRtcEngineEventHandler.RemoteVideoStats();
        rv.uid = REMOTE;
        rv.width = 320;
        h.onRemoteVideoStats(rv);
        Classroom.idle();
        // Remote video stats alone produce no 3002; the report waits for the same uid's audio
        // stats, then carries the video width 320.
        assertNull(room.reply("3002"));
        IRtcEngineEventHandler.RemoteAudioStats ra = new IRtcEngineEventHandler.RemoteAudioStats();
        ra.uid = REMOTE;
        h.onRemoteAudioStats(ra);
        Classroom.idle();
        JSONObject remote = room.reply("3002").getJSONObject("data");
        assertEquals(REMOTE, remote.getIntValue("uid"));
        assertEquals(320, remote.getIntValue("videoReceiveResolutionWidth"));
    }
}
