package io.agora.rtc.video;

import android.view.View;

/**
 * Stand-in for the Agora RTC SDK's VideoCanvas (the native SDK can't be had here): binds a renderer
 * view (null to unbind), a render mode and a uid.
 */
public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
