/*
 * A RelativeLayout that inflates the view_volume layout into itself; all three constructors call
 * init, so it gets the same content whether built in code or from XML.
 */
package com.pritalio.libclass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pritalio.libclass.R;

public class XdyVolumeView extends RelativeLayout {
    public XdyVolumeView(Context context) {
        super(context);
        init();
    }

    public XdyVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XdyVolumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_volume, this);
    }
}
