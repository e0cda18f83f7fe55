/*
 * Lookup table from the generic VideoEncodeType to the HRTC stream type, resolution, frame rate
 * and bitrate that HwRtcEngine.configVideoEncoder packs into an HRTCVideoEncParam.
 * getVideoConEncode scans the constants in declaration order, returns the first whose encodeType
 * matches and falls back to HW_VC240P. The stream tier follows the row: SD for the 120P and 180P
 * rows, HD for the 240P and 360P rows, FHD from 480P up. The fields can be changed through setters
 * on the shared constants, so a change is seen by every later lookup in the process.
 */
package com.av.xrtc.hrtc;

import com.av.xrtc.type.VideoEncodeType;
import com.huawei.rtc.utils.HRTCEnums;

/**
 * 通用视频参数配置转hw参数配置
 */
public enum HwRtcVideoEnc {
    /**
     * Arguments are encode type, stream type, width, height, frame rate in fps, then bitrate; this
     * row is SD 160x120 at 15 fps with bitrate 65.
     */
    HW_VC120P(VideoEncodeType.VIDEO_ENCODE_120P, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_SD, 160, 120, 15, 65),
    HW_VC120P_3(VideoEncodeType.VIDEO_ENCODE_120P_3, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_SD, 160, 120, 15, 64),
    HW_VC180P(VideoEncodeType.VIDEO_ENCODE_180P, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_SD, 320, 180, 15, 140),
    /**
     * Rows under the same height can differ in width, as here with 240x180 against 320x180 for
     * HW_VC180P, so the resolution comes from these numbers, not the row name.
     */
    HW_VC180P_3(VideoEncodeType.VIDEO_ENCODE_180P_3, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_SD, 240, 180, 15, 100),
    HW_VC180P_4(VideoEncodeType.VIDEO_ENCODE_180P_4, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_SD, 240, 180, 15, 120),
    HW_VC240P(VideoEncodeType.VIDEO_ENCODE_240P, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD, 320, 240, 15, 200),
    HW_VC240P_3(VideoEncodeType.VIDEO_ENCODE_240P_3, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD, 320, 240, 15, 140),
    HW_VC240P_4(VideoEncodeType.VIDEO_ENCODE_240P_4, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD, 320, 240, 15, 220),
    HW_VC360P(VideoEncodeType.VIDEO_ENCODE_360P, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD, 640, 360, 15, 400),
    HW_VC360P_3(VideoEncodeType.VIDEO_ENCODE_360P_3, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD, 480, 360, 15, 260),
    HW_VC360P_4(VideoEncodeType.VIDEO_ENCODE_360P_4, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD, 640, 360, 30, 600),
    HW_VC360P_6(VideoEncodeType.VIDEO_ENCODE_360P_6, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD, 480, 360, 30, 400),
    HW_VC360P_7(VideoEncodeType.VIDEO_ENCODE_360P_7, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD, 480, 360, 15, 320),
    HW_VC360P_8(VideoEncodeType.VIDEO_ENCODE_360P_8, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD, 480, 360, 30, 490),
    HW_VC360P_9(VideoEncodeType.VIDEO_ENCODE_360P_9, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD, 640, 360, 15, 800),
    HW_VC360P_10(VideoEncodeType.VIDEO_ENCODE_360P_10, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD, 640, 360, 24, 800),
    HW_VC360P_11(VideoEncodeType.VIDEO_ENCODE_360P_11, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD, 640, 360, 24, 1000),
    HW_VC480P(VideoEncodeType.VIDEO_ENCODE_480P, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD, 640, 480, 15, 500),
    HW_VC480P_2(VideoEncodeType.VIDEO_ENCODE_480P_2, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD, 640, 480, 30, 1000),
    HW_VC480P_3(VideoEncodeType.VIDEO_ENCODE_480P_3, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD, 640, 480, 15, 400),
    HW_VC480P_4(VideoEncodeType.VIDEO_ENCODE_480P_4, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD, 640, 480, 30, 750),
    HW_VC480P_6(VideoEncodeType.VIDEO_ENCODE_480P_6, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD, 640, 480, 30, 600),
    HW_VC480P_8(VideoEncodeType.VIDEO_ENCODE_480P_8, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD, 640, 480, 15, 610),
    HW_VC480P_9(VideoEncodeType.VIDEO_ENCODE_480P_9, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD, 640, 480, 30, 930),
    /**
     * Frame rate varies within a tier as well: this row is 10 fps at bitrate 400, while
     * HW_VC480P_2 is 30 fps at 1000 at the same 640x480.
     */
    HW_VC480P_10(VideoEncodeType.VIDEO_ENCODE_480P_10, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD, 640, 480, 10, 400),
    HW_VC720P(VideoEncodeType.VIDEO_ENCODE_720P, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD, 1280, 720, 15, 1130),
    HW_VC720P_2(VideoEncodeType.VIDEO_ENCODE_720P_2, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD, 1280, 720, 30, 2000),
    HW_VC720P_3(VideoEncodeType.VIDEO_ENCODE_720P_3, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD, 1280, 720, 30, 1710),
    HW_VC720P_5(VideoEncodeType.VIDEO_ENCODE_720P_5, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD, 960, 720, 15, 910),
    HW_VC720P_6(VideoEncodeType.VIDEO_ENCODE_720P_6, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD, 960, 720, 30, 1380),
    /**
     * Both 1080 rows encode at 1280x720, the same size as HW_VC720P but with bitrates 2080 and
     * 3000. Width and height here, not the name, decide what is sent to the encoder.
     */
    HW_VC1080P(VideoEncodeType.VIDEO_ENCODE_1080, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD, 1280, 720, 15, 2080),
    HW_VC1080P_2(VideoEncodeType.VIDEO_ENCODE_1080_2, HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD, 1280, 720, 30, 3000);

    /**
     * Set by the constructor; the setters below can overwrite them for every user of the constant.
     */
    private VideoEncodeType encodeType;
    private HRTCEnums.HRTCStreamType streamType;
    private int width;
    private int height;
    private int frameRate;
    private int bitRate;

    /**
     * values() returns a new array on each call, and the scan is linear. A null type or a type
     * without a row matches nothing and returns HW_VC240P. For example, VIDEO_ENCODE_720P_5
     * returns HW_VC720P_5, FHD 960x720 at 15 fps.
     */
    public static HwRtcVideoEnc getVideoConEncode(VideoEncodeType type) {
        for (HwRtcVideoEnc hwRtcVideoEnc : values()) {
            if (hwRtcVideoEnc.getEncodeType() == type) {
                return hwRtcVideoEnc;
            }
        }
        return HW_VC240P;
    }

    HwRtcVideoEnc(VideoEncodeType encodeType, HRTCEnums.HRTCStreamType streamType, int width, int height, int frameRate, int bitRate) {
        this.encodeType = encodeType;
        this.streamType = streamType;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }

    public VideoEncodeType getEncodeType() {
        return encodeType;
    }

    /**
     * Setters change the shared constant itself. configVideoEncoder reads through the getters, so
     * a change applies from its next call for that type on.
     */
    public void setEncodeType(VideoEncodeType encodeType) {
        this.encodeType = encodeType;
    }

    public HRTCEnums.HRTCStreamType getStreamType() {
        return streamType;
    }

    public void setStreamType(HRTCEnums.HRTCStreamType streamType) {
        this.streamType = streamType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * Passed as the sixth argument of HRTCVideoEncParam, after the 0 in fifth position.
     */
    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }
}
