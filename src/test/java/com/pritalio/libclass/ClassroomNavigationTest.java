/*
 * Checks the actions that leave or cover the classroom screen. Page messages 1050, 1051 and 1052
 * should open Wi-Fi settings, do nothing and quit back to MainActivity, respectively. The back key
 * shows an exit dialog and the page gets a 2051 reply; the volume keys move the music stream
 * volume. The web chrome client's file chooser opens an image picker and passes the result back.
 * Started intents are read from the application shadow's queue.
 */
package com.pritalio.libclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pritalio.libclass.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class ClassroomNavigationTest {

    /**
     * Each call pops the next started intent and returns null once none are left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test // 1050 opens Wi-Fi settings; 1051 (webDialog) is ignored; 1052 quit goes back to MainActivity
    public void wifiSettingsAndClassActions() {
        Classroom c = Classroom.open();
        // Drops any starts queued while the classroom opened, so later checks see only the starts
        // caused by these messages.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        c.send("1050", "wifi", null);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
        c.send("1051", "开课状态", JSON.parse("{action:'quit'}"));
        // A null here proves that 1051 started nothing.
        assertNull(nextStarted());
        assertFalse(c.activity.isFinishing());
        c.send("1052", "课堂信息", JSON.parse("{action:'quit'}"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(c.activity.isFinishing());
    }

    @Test // back → 2051 keyCode 204 and the exit dialog (取消 stays, 确定 finishes); volume keys
    public void keys() {
        Classroom c = Classroom.open();
        // The negative button goes first: the activity must still be alive for the second back
        // press, and the positive button finishes it.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            assertTrue(c.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("确定要退出APP吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(button).performClick();
            Classroom.idle();
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, c.activity.isFinishing());
        }
        // The latest 2051 reply carries keyCode 204.
        assertEquals(204, c.reply("2051").getJSONObject("data").getIntValue("keyCode"));

        AudioManager audio = c.activity.getSystemService(AudioManager.class);
        // Volume starts at 4. The down key is then compared with the raised level, not with 4, so
        // each key must move the volume at least one step.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        assertTrue(c.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        int raised = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertTrue(raised > 4);
        assertTrue(c.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < raised);
    }

    @Test // the page's file chooser opens an image picker; the picked Uri, or null on cancel, goes back
    public void fileChooser() {
        Classroom c = Classroom.open();
        WebChromeClient chrome = shadowOf(c.webView).getWebChromeClient();
        List<Uri[]> got = new ArrayList<>();
        // Records every delivery, including null.
        ValueCallback<Uri[]> callback = got::add;
        Uri picked = Uri.parse("file:///sdcard/a.png");
        // The first round returns the picked Uri with RESULT_OK; the second is a cancel with no
        // data.
        for (Intent result : new Intent[]{new Intent().setData(picked), null}) {
            assertTrue(chrome.onShowFileChooser(c.webView, callback, null));
            ShadowActivity.IntentForResult chooser = shadowOf(c.activity).getNextStartedActivityForResult();
            // The chooser intent wraps the actual picker in EXTRA_INTENT.
            Intent picker = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            assertEquals("image/*", picker.getType());
            shadowOf(c.activity).receiveResult(chooser.intent,
                    result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        }
        // One delivery per round: the picked Uri wrapped in an array, then null for the cancel.
        assertEquals(2, got.size());
        assertArrayEquals(new Uri[]{picked}, got.get(0));
        assertNull(got.get(1));
    }
}
