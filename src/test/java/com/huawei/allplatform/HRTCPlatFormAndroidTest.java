/*
 * Exercises HRTCPlatFormAndroid's static helpers against a Robolectric application. The tests
 * cover setup and teardown driven through XdyClassEngine, the in-call audio counter, camera and
 * orientation logging, renderer surface indexes, the screen-capture consent flow and the basic
 * track info XML. Tests that change static state set it back at the end, and the engine test tears
 * down in a finally block. The checks read system state from Robolectric shadows: registered
 * receivers, started activities and services, audio mode and logs.
 */
package com.huawei.allplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IInterface;
import android.telephony.TelephonyManager;
import android.view.SurfaceView;

import com.huawei.allplatform.grs.GrsPathConfig;
import com.huawei.allplatform.network.NetworkChangeReceiver;
import com.huawei.allplatform.screencapture.HRTCScreenCaptureAssistantActivity;
import com.huawei.allplatform.screencapture.HRTCScreenCaptureService;
import com.huawei.rtc.HRTCEngine;
import com.pritalio.libclass.XdyClassEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;

/** The HRTC platform layer as the HRTC engine stand-in drives it. */
@RunWith(RobolectricTestRunner.class)
public class HRTCPlatFormAndroidTest {
    private Application app;
    private AudioManager audio;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        audio = app.getSystemService(AudioManager.class);
        // Each test's fresh application is handed to the platform layer before any helper runs.
        HRTCPlatFormAndroid.setContext(app);
    }

    /**
     * True while a NetworkChangeReceiver is registered for connectivity broadcasts on the
     * application. It shows that joining starts the watch and terminate ends it.
     */
    private boolean networkWatched() {
        return shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).stream()
                .anyMatch(r -> r instanceof NetworkChangeReceiver);
    }

    @Test // sdkType hrtc copies the GRS assets, routes in-call audio and the speaker, watches the network; destroy undoes it
    public void hrtcEngineSetsUpPlatform() throws Exception {
        XdyClassEngine engine = XdyClassEngine.getInstance();
        engine.init(app);
        // The sdk type argument "hrtc" selects the platform setup checked below.
        engine.joinChannel(app, "room", 42, "app", "", "", "hrtc", "", "", "360p", false);
        // terminate sits in finally so the audio mode and the network receiver are released even
        // when an assertion fails, keeping the static platform state from leaking into later
        // tests.
        try {
            String files = app.getFilesDir().getCanonicalPath();
            // The GRS route config must be copied, non-empty, under filesDir/nk-grs, and
            // ha_config.json must be present under rtcLog in the external files directory.
            assertTrue(new File(files, "nk-grs/grs_app_global_route_config.json").length() > 0);
            assertTrue(new File(app.getExternalFilesDir(null).getParent(), "files/rtcLog/ha_config.json").isFile());
            GrsPathConfig grs = HRTCPlatFormAndroid.initGrsPath();
            // The expected paths are built from the canonical filesDir path, because that is the
            // form initGrsPath returns.
            assertEquals(files + "/nk-grs", grs.getGrsConfigFilePath());
            assertEquals(files + "/websocket/012-DigiCert-Global-Root-CA.cer", grs.getCaFilePath());
            assertTrue(new File(grs.getCaFilePath()).length() > 0);
            assertTrue(networkWatched());
            // Joining switches the audio mode to in-communication, and the speakerphone follows
            // setEnableSpeakerphone both ways.
            assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
            engine.getRtcEngine().setEnableSpeakerphone(false);
            assertFalse(audio.isSpeakerphoneOn());
            engine.getRtcEngine().setEnableSpeakerphone(true);
            assertTrue(audio.isSpeakerphoneOn());
        } finally {
            engine.terminate();
        }
        // After terminate the mode is back to normal and the receiver is gone.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(networkWatched());
    }

    @Test // in-call audio mode follows the joined-room count (two joins need two leaves; extra leaves floor at 0)
    public void inCallCount() {
        // Trace of the counter: true, true gives 2; false gives 1, still in-communication; false
        // gives 0 and normal mode; a third false stays at 0; true gives 1 and in-communication
        // again. Had the count dropped to -1, that last true would have left 0 and normal mode.
        HRTCPlatFormAndroid.initAudioRoute();
        HRTCPlatFormAndroid.enableAudioRouteInCall(true);
        HRTCPlatFormAndroid.enableAudioRouteInCall(true);
        HRTCPlatFormAndroid.enableAudioRouteInCall(false);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        HRTCPlatFormAndroid.enableAudioRouteInCall(false);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        HRTCPlatFormAndroid.enableAudioRouteInCall(false);
        HRTCPlatFormAndroid.enableAudioRouteInCall(true);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        // The final false brings the count back to 0 before the route is removed, so the next test
        // starts with no room held.
        HRTCPlatFormAndroid.enableAudioRouteInCall(false);
        HRTCPlatFormAndroid.removeAudioRoute();
    }

    /**
     * Returns the last message logged under the HRTCVideoOrientation tag, and fails with an index
     * error if nothing was logged. The tests match only the "camera N, layout MODE," prefix and
     * ignore the rest.
     */
    private String lastRotation() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HRTCVideoOrientation");
        return logs.get(logs.size() - 1).msg;
    }

    @Test // default camera, camera switch, layout direction by ordinal (out of range -> portrait)
    public void cameraAndOrientation() {
        HRTCPlatFormAndroid.setDefaultCameraIndex(0);
        // The "test" key given here is the one removeOrientationEvent takes at the end. Direction
        // 1 logs LANDSCAPE, switchCamera returns 0 and moves from camera 0 to camera 1, and the
        // out-of-range direction 9 falls back to PORTRAIT.
        HRTCPlatFormAndroid.setCurCameraIndexFront("test");
        HRTCPlatFormAndroid.setLayoutDirect(1);
        assertTrue(lastRotation(), lastRotation().startsWith("camera 0, layout HRTC_ORIENTATION_MODE_LANDSCAPE,"));
        assertEquals(0, HRTCPlatFormAndroid.switchCamera());
        assertTrue(lastRotation(), lastRotation().startsWith("camera 1, layout HRTC_ORIENTATION_MODE_LANDSCAPE,"));
        HRTCPlatFormAndroid.setLayoutDirect(9);
        assertTrue(lastRotation(), lastRotation().startsWith("camera 1, layout HRTC_ORIENTATION_MODE_PORTRAIT,"));
        HRTCPlatFormAndroid.removeOrientationEvent("test");
        // Leaves the default camera index at 1 for whatever runs next.
        HRTCPlatFormAndroid.setDefaultCameraIndex(1);
    }

    @Test // renderer surfaces: 0 for none, freed index reused, a stale clear never frees another surface's index
    public void surfaceIndexes() {
        // null maps to 0, so 0 means no surface and real indexes are positive. The same surface
        // gets the same index again, and a new surface gets a different one.
        assertEquals(0, HRTCPlatFormAndroid.surfaceToIndex(null));
        SurfaceView first = new SurfaceView(app);
        int index = HRTCPlatFormAndroid.surfaceToIndex(first);
        assertTrue(index > 0);
        assertEquals(index, HRTCPlatFormAndroid.surfaceToIndex(first));
        assertNotEquals(index, HRTCPlatFormAndroid.surfaceToIndex(new SurfaceView(app)));
        HRTCPlatFormAndroid.setSurfaceNullFromIndex(index);
        // Once freed, the index is taken back by the renderer that HRTCEngine.createRenderer
        // makes.
        SurfaceView renderer = HRTCEngine.createRenderer(app);
        assertEquals(index, HRTCPlatFormAndroid.surfaceToIndex(renderer));
        // The index is freed again and a second renderer takes it. The clear after that repeats an
        // index already cleared once, and it must not free the second renderer's slot, so a fresh
        // surface still gets a different index.
        HRTCPlatFormAndroid.setSurfaceNullFromIndex(index);
        HRTCEngine.createRenderer(app);
        HRTCPlatFormAndroid.setSurfaceNullFromIndex(index);
        assertNotEquals(index, HRTCPlatFormAndroid.surfaceToIndex(new SurfaceView(app)));
    }

    /**
     * startScreenCaptureService returns 0 and starts the assistant activity. Built from that
     * intent, the activity asks for the consent result, which is fed back with the given code and
     * data. The activity must finish whatever the answer.
     */
    private HRTCScreenCaptureAssistantActivity consent(int resultCode, Intent data) {
        assertEquals(0, HRTCPlatFormAndroid.startScreenCaptureService());
        Intent started = shadowOf(app).getNextStartedActivity();
        HRTCScreenCaptureAssistantActivity activity = Robolectric.buildActivity(HRTCScreenCaptureAssistantActivity.class, started).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(ask.intent, resultCode, data);
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test // screen capture consent: OK hands the projection over through the foreground service, cancel leaves none
    public void screenCaptureConsent() {
        // Dynamic proxy that answers true for boolean methods, 0 for int ones and null otherwise,
        // enough for the IMediaProjection calls made while taking the projection.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (p, m, args) -> m.getReturnType() == boolean.class ? Boolean.TRUE
                        : m.getReturnType() == int.class ? 0 : null);
        // The binder's queryLocalInterface returns the proxy, so the EXTRA_MEDIA_PROJECTION binder
        // turns into the IMediaProjection in-process, with no system service.
        Intent granted = new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return projection;
            }
        });
        consent(Activity.RESULT_OK, granted);
        // An OK answer must start HRTCScreenCaptureService. Running it through create and
        // startCommand makes it go foreground with the notification id checked next.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(HRTCScreenCaptureService.class.getName(), service.getComponent().getClassName());
        HRTCScreenCaptureService started = Robolectric.buildService(HRTCScreenCaptureService.class, service).create().startCommand(0, 1).get();
        assertEquals(72878367, shadowOf(started).getLastForegroundNotificationId());
        // With the projection delivered, startScreenCapture returns 0. After a cancelled consent
        // it returns -1, since no projection is held.
        assertEquals(0, HRTCPlatFormAndroid.startScreenCapture());
        consent(Activity.RESULT_CANCELED, null);
        assertEquals(-1, HRTCPlatFormAndroid.startScreenCapture());
    }

    @Test // basic track info: access network, carrier, platform, device
    public void basicTrackInfo() {
        // The active network is a connected Wi-Fi network and the SIM operator name is "Carrier",
        // so the XML reports NETWORK_WIFI and that name. Platform and user agent come from Build,
        // so the expected string builds them the same way.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("Carrier");
        assertEquals("<rtc><basicTrackInfo><accessNet>NETWORK_WIFI</accessNet><carrier>Carrier</carrier><platform>android "
                + Build.VERSION.RELEASE + "</platform><useragent>" + Build.BRAND + "-" + Build.MODEL
                + "</useragent><newUseragent>native-android</newUseragent></basicTrackInfo></rtc>", HRTCPlatFormAndroid.getBasicTrackInfo(app));
    }
}
