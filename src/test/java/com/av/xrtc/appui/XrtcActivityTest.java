/*
 * Builds XrtcActivity through its whole start-up with Robolectric and checks it in one test. The
 * checks cover the fullscreen window flag, two view sizes derived from the display size, the
 * camera permission request, and the toast that follows a denied result.
 */
package com.av.xrtc.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.av.xrtc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** XrtcActivity's window, layout sizes from the screen, permission request and denial toast. */
@RunWith(RobolectricTestRunner.class)
public class XrtcActivityTest {

    @Test
    public void fullScreenSizedLayoutPermissionsAndDenialToast() {
        XrtcActivity activity = Robolectric.buildActivity(XrtcActivity.class).setup().get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        View decor = activity.getWindow().getDecorView();
        // Pixel size of the display, used to derive the expected sizes whatever the orientation.
        int w = decor.getResources().getDisplayMetrics().widthPixels, h = decor.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams log = activity.findViewById(R.id.log_viewer).getLayoutParams();
        // The log view is half the longer side wide and the shorter side minus 150 pixels high; a
        // 480x800 display gives 400 by 330.
        assertEquals(Math.max(w, h) / 2, log.width);
        assertEquals(Math.min(w, h) - 150, log.height);
        assertEquals(Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) activity.findViewById(R.id.input_container).getLayoutParams()).gravity);

        // setup() runs the activity up to resumed, so the permission request has already been
        // made. Its request code must be 16 for the result calls below to reach the handler.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(16, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));

        // A fully granted result shows no toast. A single denied entry in the results is enough
        // for the toast with the need_necessary_permissions text.
        activity.onRequestPermissionsResult(16, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());
        activity.onRequestPermissionsResult(16, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.need_necessary_permissions), ShadowToast.getTextOfLatestToast());
    }
}
