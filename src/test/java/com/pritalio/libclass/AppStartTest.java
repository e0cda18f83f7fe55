/*
 * Drives the app from launch to the first classroom page load. It builds MainActivity, moves the
 * main looper's clock on by one second, and then checks the intent that MainActivity started and
 * that MainActivity is finishing. It then builds the classroom activity from that same intent and
 * reads the first URL its web view loaded, as recorded by the RecordingWebView shadow.
 */
package com.pritalio.libclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.pritalio.libclass.activities.DemoClassActivity;
import com.pritalio.libclass.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.List;

/**
 * The README's start: MainActivity joins the class after one second, the classroom screen
 * opens with class_url and loads it on the first online report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class AppStartTest {

    @Test
    public void startJoinsClassAndLoadsClassroomUrl() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The start being checked is only expected after this one-second clock advance, so the
        // looper is moved on by that amount rather than just idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DemoClassActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://classroom.example/live/", started.getStringExtra("class_url"));
        assertTrue(main.get().isFinishing());

        // Building from the captured intent hands class_url on exactly as MainActivity put it.
        DemoClassActivity classroom = Robolectric.buildActivity(DemoClassActivity.class, started).setup().get();
        // Runs the work the activity posted during setup, which includes the online report that
        // triggers the page load.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = classroom.findViewById(R.id.webView1);
        // The web view is the first child of the webView1 container, and its RecordingWebView
        // shadow keeps every loadUrl call in order.
        List<String> loaded = ((RecordingWebView) Shadow.extract(container.getChildAt(0))).loaded;
        System.out.println("classroom loads " + loaded.get(0));
        // The class URL has no query, so the added parameters begin with '?'. A URL that already
        // has a query gets '&' instead, as ClassroomPageTest checks.
        assertEquals("https://classroom.example/live/?mobileWeb=true&appVersion=5.4.0", loaded.get(0));
    }
}
