package com.huawei.media.video;

import android.content.Context;
import android.view.SurfaceView;

import java.util.ArrayList;

/**
 * Stand-in for the HRTC SDK's ViERenderer (the SDK's platform classes can't be had here): makes
 * the SurfaceView renderers and gives each surface an index (from 1, the lowest free one; 0 means
 * none) that the engine refers to; setSurfaceNullFromIndex frees an index for reuse.
 */
public class ViERenderer {
    /** Slot i holds the surface with index i; slot 0 is never used. */
    private static final ArrayList<SurfaceView> sSurfaces = new ArrayList<>();

    static {
        sSurfaces.add(null);
    }

    public static SurfaceView createRenderer(Context context, boolean useOpenGLES2) {
        SurfaceView surfaceView = new SurfaceView(context);
        getIndexOfSurface(surfaceView);
        return surfaceView;
    }

    public static synchronized int getIndexOfSurface(SurfaceView surface) {
        int free = -1;
        for (int i = 1; i < sSurfaces.size(); i++) {
            if (sSurfaces.get(i) == surface) {
                return i;
            }
            if (free < 0 && sSurfaces.get(i) == null) {
                free = i;
            }
        }
        if (free < 0) {
            sSurfaces.add(surface);
            return sSurfaces.size() - 1;
        }
        sSurfaces.set(free, surface);
        return free;
    }

    public static synchronized void setSurfaceNullFromIndex(int index) {
        if (index > 0 && index < sSurfaces.size()) {
            sSurfaces.set(index, null);
        }
    }
}
