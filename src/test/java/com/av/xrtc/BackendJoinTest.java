package com.av.xrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.av.xrtc.agora.AgoraEngine;
import com.av.xrtc.hrtc.HwRtcEngine;
import com.av.xrtc.nertc.WangYiEngine;
import com.av.xrtc.trtc.TengXunEngine;
import com.pritalio.libclass.XdyClassEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 3 / J5: each sdkType builds its backend through XdyClassEngine.joinChannel. */
@RunWith(RobolectricTestRunner.class)
public class BackendJoinTest {

    @Test // J5: join answered with onJoinChannelSuccess (uid kept) to a handler registered after the call; leave with onLeaveChannel
    public void eachSdkTypeJoinsAndLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        XdyClassEngine engine = XdyClassEngine.getInstance();
        engine.init(app);
        String[] sdkTypes = {"agoraRtc", "hrtc", "yunxinrtc", "trtc"};
        Class<?>[] backends = {AgoraEngine.class, HwRtcEngine.class, WangYiEngine.class, TengXunEngine.class};
        try {
            for (int i = 0; i < sdkTypes.length; i++) {
                assertEquals(sdkTypes[i], 0, engine.joinChannel(app, "room", 42, "1400000123", "", "", sdkTypes[i], "ChatRoom", "", "360p", false));
                assertEquals(backends[i], engine.getRtcEngine().getClass());
                RecordingHandler handler = new RecordingHandler();
                engine.registerEventHandler(handler);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(sdkTypes[i], 1, handler.calls.size());
                assertTrue(sdkTypes[i] + handler.calls, handler.calls.get(0).startsWith("join 42 "));
                assertEquals(0, engine.getRtcEngine().leaveChannel());
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(sdkTypes[i], "leave", handler.calls.get(1));
            }
        } finally {
            engine.terminate();
        }
    }
}
