/*
 * Checks how XDYRTCStatsManager pairs stats reports. A local video report is held until a local
 * audio report completes the pair, remote reports pair only within one uid, and bytes from
 * repeated reports add up.
 */
package com.pritalio.libclass.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.av.xrtc.params.LocalAudioStats;
import com.av.xrtc.params.LocalVideoStats;
import com.av.xrtc.params.RemoteAudioStats;
import com.av.xrtc.params.RemoteVideoStats;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;

/** Rule behind 3001 / 3002: local stats pair one video with one audio report, remote ones pair per uid. */
public class XDYRTCStatsManagerTest {
    /**
     * A shared singleton, so its state carries over between tests.
     */
    private final XDYRTCStatsManager m = XDYRTCStatsManager.getInstance();

    @Before
    public void reset() {
        m.initLocalManager();
        m.resetLocalManager();
        m.resetRemoteManager();
        // Runs one local cycle with uid 0, adding a video report only if the audio one did not
        // complete a pair, then resets local again so each test starts with nothing pending.
        if (XDYRTCStatsManager.setLocalStats(0, new LocalAudioStats(), "audioStats") == null)
            XDYRTCStatsManager.setLocalStats(0, new LocalVideoStats(), "videoStats");
        m.resetLocalManager();
    }

    private static RemoteAudioStats audio(int uid) {
        RemoteAudioStats s = new RemoteAudioStats();
        s.setUid(uid);
        s.setReceivedBitrate(100);
        return s;
    }

    private static RemoteVideoStats video(int uid) {
        RemoteVideoStats s = new RemoteVideoStats();
        s.setUid(uid);
        s.setReceivedBitrate(100);
        return s;
    }

    @Test
    public void localPairsVideoWithAudio() {
        LocalVideoStats v = new LocalVideoStats();
        v.setSentBitrate(100);
        assertNull(XDYRTCStatsManager.setLocalStats(7, v, "videoStats"));
        // A second video report before any audio still returns null, but its bytes are added: the
        // pair shows 51200, twice what one report at bitrate 100 gives.
        assertNull(XDYRTCStatsManager.setLocalStats(7, v, "videoStats"));
        // Report types other than audioStats and videoStats return null.
        assertNull(XDYRTCStatsManager.setLocalStats(7, null, "channelStats"));
        HashMap<String, Object> pair = XDYRTCStatsManager.setLocalStats(7, new LocalAudioStats(), "audioStats");
        assertEquals(7, pair.get("uid"));
        assertEquals(51200, pair.get("videoSendBytes"));
        // Once a pair is returned, a lone audio report starts over and returns null.
        assertNull(XDYRTCStatsManager.setLocalStats(7, new LocalAudioStats(), "audioStats"));
    }

    @Test
    public void remotePairsPerUidOnly() {
        assertNull(XDYRTCStatsManager.setRemoteStats(audio(5), "audioStats"));
        // Video for uid 6 does not complete uid 5's audio.
        assertNull(XDYRTCStatsManager.setRemoteStats(video(6), "videoStats"));
        HashMap<String, Object> pair = XDYRTCStatsManager.setRemoteStats(video(5), "videoStats");
        assertEquals(5, pair.get("uid"));
        assertEquals(25600, pair.get("audioReceiveBytes"));
        assertNull(XDYRTCStatsManager.setRemoteStats(video(5), "videoStats"));
        // uid 5's entry is reused: the next audio report returns the same map, with audio bytes
        // added up to 51200.
        assertSame(pair, XDYRTCStatsManager.setRemoteStats(audio(5), "audioStats"));
        assertEquals(51200, pair.get("audioReceiveBytes"));
    }
}
