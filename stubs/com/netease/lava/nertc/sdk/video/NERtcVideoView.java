package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the NetEase NERTC SDK's NERtcVideoView (the native SDK can't be had here): a plain
 * SurfaceView that keeps the scaling type set on it.
 */
public class NERtcVideoView extends SurfaceView {
    private int mScalingType;

    public NERtcVideoView(Context context) {
        super(context);
    }

    public void setScalingType(int scalingType) {
        mScalingType = scalingType;
    }
}
