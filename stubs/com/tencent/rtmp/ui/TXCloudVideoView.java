/*
 * Stand-in for Tencent TRTC's TXCloudVideoView (the native SDK can't be had here): a plain
 * FrameLayout that TRTCCloud is handed as the place to draw local or remote video.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
