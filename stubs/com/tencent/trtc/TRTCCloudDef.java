/*
 * Stand-in for Tencent TRTC's TRTCCloudDef (the native SDK can't be had here): the constants and
 * parameter classes TengXunEngine uses, with the values TRTC's API docs give.
 */
package com.tencent.trtc;

public class TRTCCloudDef {
    // 应用场景
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_LIVE = 1;

    // 角色（直播场景）
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;

    // 视频流类型
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;

    // 画面填充模式
    public static final int TRTC_VIDEO_RENDER_MODE_FILL = 0;
    public static final int TRTC_VIDEO_RENDER_MODE_FIT = 1;

    // 分辨率（只定义横屏，竖屏由分辨率模式决定）
    public static final int TRTC_VIDEO_RESOLUTION_160_120 = 50;
    public static final int TRTC_VIDEO_RESOLUTION_240_180 = 52;
    public static final int TRTC_VIDEO_RESOLUTION_320_240 = 56;
    public static final int TRTC_VIDEO_RESOLUTION_480_360 = 60;
    public static final int TRTC_VIDEO_RESOLUTION_640_480 = 62;
    public static final int TRTC_VIDEO_RESOLUTION_960_720 = 64;
    public static final int TRTC_VIDEO_RESOLUTION_320_180 = 104;
    public static final int TRTC_VIDEO_RESOLUTION_640_360 = 108;
    public static final int TRTC_VIDEO_RESOLUTION_1280_720 = 112;
    public static final int TRTC_VIDEO_RESOLUTION_1920_1080 = 114;

    // 分辨率模式
    public static final int TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE = 0;

    // 音质
    public static final int TRTC_AUDIO_QUALITY_SPEECH = 1;
    public static final int TRTC_AUDIO_QUALITY_DEFAULT = 2;
    public static final int TRTC_AUDIO_QUALITY_MUSIC = 3;

    // 音频路由
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;

    /**
     * 进房参数
     */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        /**
         * Only the string room id is given here; TRTC's TRTCParams also has a numeric roomId
         * field, which this stub lacks.
         */
        public String strRoomId;
        public int role = TRTCRoleAnchor;
    }

    /**
     * 视频编码参数，码率单位 kbps
     */
    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode;
        public int videoFps;
        public int videoBitrate;
    }
}
