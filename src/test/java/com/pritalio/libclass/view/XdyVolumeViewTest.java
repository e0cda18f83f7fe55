/*
 * Lays out an XdyVolumeView at 220 by 220 pixels and drives its SoundSeekBar with touches and
 * setPercentage, checking the listener's calls and the final percentage.
 */
package com.pritalio.libclass.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** XdyVolumeView shows a SoundSeekBar whose touches set a 0-100 percentage and tell the listener. */
@RunWith(RobolectricTestRunner.class)
public class XdyVolumeViewTest {

    @Test
    public void touchSetsPercentageAndNotifies() {
        XdyVolumeView volume = new XdyVolumeView(RuntimeEnvironment.getApplication());
        SoundSeekBar bar = (SoundSeekBar) volume.getChildAt(0);
        int spec = View.MeasureSpec.makeMeasureSpec(220, View.MeasureSpec.EXACTLY);
        // Measuring and laying out gives the bar a size against which touch positions are read.
        volume.measure(spec, spec);
        volume.layout(0, 0, 220, 220);
        List<Integer> heard = new ArrayList<>();
        bar.setOnPercentageChangeListener(heard::add);

        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 110, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 5, 0));
        bar.setPercentage(130);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 5, 0));
        // The listener hears 50, 50, then 100, and the bar ends at 100 after a set of 130 and a
        // move past the 220 pixel width.
        assertEquals(Arrays.asList(50, 50, 100), heard);
        assertEquals(100, bar.getPercentage());
    }
}
