/*
 * A RelativeLayout that removes all of its child views when it is detached from a window. Each of
 * the three constructors runs init after the superclass constructor.
 */
package com.pritalio.libclass.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class XdyVideoGridContainer extends RelativeLayout implements Runnable {

    public XdyVideoGridContainer(Context context) {
        super(context);
        init();
    }

    public XdyVideoGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XdyVideoGridContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }


    public void removeUserVideo(final int uid, final boolean animation) {
    }

    @Override
    public void run() {

    }


    private void clearAllVideo() {
        removeAllViews();
    }

    /**
     * super runs first, then clearAllVideo empties the container, so it has no child views if it
     * is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAllVideo();
    }
}
