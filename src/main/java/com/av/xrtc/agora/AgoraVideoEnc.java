/*
 * Maps each xrtc VideoEncodeType to a preset video profile of width, height, frame rate and
 * bitrate. Each constant pairs one encode type with its numbers, and getVideoConEncode finds the
 * profile for a type by scanning the constants in declaration order. Enum constants are single
 * shared instances, so the setters change a profile for every caller in the process.
 */
package com.av.xrtc.agora;

import com.av.xrtc.type.VideoEncodeType;

/**
 * This enum defines the suggested video profile. There are the frame rate and bitrate in each
 * enumerator, which are listed as follows: (w * h)
 */
public enum AgoraVideoEnc {
    /**
     * Arguments are encode type, width, height, frame rate, bitrate; AGORA_VC120P is 160x120 at 15
     * fps with bitrate 65.
     */
    AGORA_VC120P(VideoEncodeType.VIDEO_ENCODE_120P, 160, 120, 15, 65),
    AGORA_VC120P_3(VideoEncodeType.VIDEO_ENCODE_120P_3, 120, 120, 15, 50),
    AGORA_VC180P(VideoEncodeType.VIDEO_ENCODE_180P, 320, 180, 15, 140),
    AGORA_VC180P_3(VideoEncodeType.VIDEO_ENCODE_180P_3, 180, 180, 15, 100),
    AGORA_VC180P_4(VideoEncodeType.VIDEO_ENCODE_180P_4, 240, 180, 15, 120),
    AGORA_VC240P(VideoEncodeType.VIDEO_ENCODE_240P, 320, 240, 15, 200),
    AGORA_VC240P_3(VideoEncodeType.VIDEO_ENCODE_240P_3, 240, 240, 15, 140),
    AGORA_VC240P_4(VideoEncodeType.VIDEO_ENCODE_240P_4, 424, 240, 15, 220),
    AGORA_VC360P(VideoEncodeType.VIDEO_ENCODE_360P, 640, 360, 15, 400),
    AGORA_VC360P_3(VideoEncodeType.VIDEO_ENCODE_360P_3, 360, 360, 15, 260),
    AGORA_VC360P_4(VideoEncodeType.VIDEO_ENCODE_360P_4, 640, 360, 30, 600),
    AGORA_VC360P_6(VideoEncodeType.VIDEO_ENCODE_360P_6, 360, 360, 30, 400),
    AGORA_VC360P_7(VideoEncodeType.VIDEO_ENCODE_360P_7, 480, 360, 15, 320),
    AGORA_VC360P_8(VideoEncodeType.VIDEO_ENCODE_360P_8, 480, 360, 30, 490),
    AGORA_VC360P_9(VideoEncodeType.VIDEO_ENCODE_360P_9, 640, 360, 15, 800),
    AGORA_VC360P_10(VideoEncodeType.VIDEO_ENCODE_360P_10, 640, 360, 24, 800),
    AGORA_VC360P_11(VideoEncodeType.VIDEO_ENCODE_360P_11, 640, 360, 24, 1000),
    AGORA_VC480P(VideoEncodeType.VIDEO_ENCODE_480P, 640, 480, 15, 500),
    AGORA_VC480P_2(VideoEncodeType.VIDEO_ENCODE_480P_2, 640, 480, 30, 1000),
    AGORA_VC480P_3(VideoEncodeType.VIDEO_ENCODE_480P_3, 480, 480, 15, 400),
    AGORA_VC480P_4(VideoEncodeType.VIDEO_ENCODE_480P_4, 640, 480, 30, 750),
    AGORA_VC480P_6(VideoEncodeType.VIDEO_ENCODE_480P_6, 480, 480, 30, 600),
    AGORA_VC480P_8(VideoEncodeType.VIDEO_ENCODE_480P_8, 840, 480, 15, 610),
    AGORA_VC480P_9(VideoEncodeType.VIDEO_ENCODE_480P_9, 840, 480, 30, 930),
    AGORA_VC480P_10(VideoEncodeType.VIDEO_ENCODE_480P_10, 640, 480, 10, 400),
    AGORA_VC720P(VideoEncodeType.VIDEO_ENCODE_720P, 1280, 720, 15, 1130),
    AGORA_VC720P_2(VideoEncodeType.VIDEO_ENCODE_720P_2, 1280, 720, 30, 2000),
    AGORA_VC720P_3(VideoEncodeType.VIDEO_ENCODE_720P_3, 1280, 720, 30, 1710),
    AGORA_VC720P_5(VideoEncodeType.VIDEO_ENCODE_720P_5, 960, 720, 15, 910),
    AGORA_VC720P_6(VideoEncodeType.VIDEO_ENCODE_720P_6, 960, 720, 30, 1380),
    AGORA_VC1080P(VideoEncodeType.VIDEO_ENCODE_1080, 1920, 1080, 15, 2080),
    AGORA_VC1080P_2(VideoEncodeType.VIDEO_ENCODE_1080_2, 1920, 1080, 30, 3000);

    /**
     * Width and height are in pixels.
     */
    private int width; // 视频的像素宽
    private int height; // 视频的像素高
    private int frameRate; // 帧率

    private int bitRate; // 码率

    private VideoEncodeType encodeType;

    /**
     * The constructor takes the encode type first and then width, height, frame rate and bitrate,
     * which is not the order the fields are declared in.
     */
    AgoraVideoEnc(VideoEncodeType encodeType, int width, int height, int frameRate, int bitrate) {
        this.encodeType = encodeType;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        bitRate = bitrate;
    }

    public VideoEncodeType getEncodeType() {
        return encodeType;
    }

    /**
     * This changes the shared constant, so later lookups by encode type see the new value.
     */
    public void setEncodeType(VideoEncodeType encodeType) {
        this.encodeType = encodeType;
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

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    /**
     * Returns the first constant whose encode type equals the argument by identity. If none
     * matches, it returns AGORA_VC240P (320x240, 15 fps, 200). A null argument also gets
     * AGORA_VC240P unless a setter has set some constant's type to null.
     */
    public static AgoraVideoEnc getVideoConEncode(VideoEncodeType encodeType) {
        for (AgoraVideoEnc videoEnc : AgoraVideoEnc.values()) {
            if (videoEnc.getEncodeType() == encodeType) {
                return videoEnc;
            }
        }
        // Fallback example: a type that no constant lists gives 320x240 at 15 fps instead of null.
        return AGORA_VC240P;
    }
}
