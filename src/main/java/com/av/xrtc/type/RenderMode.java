package com.av.xrtc.type;

/**
 * 视频渲染模式（顺序不可变：AgoraEngine 以 ordinal()==1 判断 FIT）
 */
public enum RenderMode {
    HIDDEN,
    FIT,
    FILL,
    ADAPTIVE
}
