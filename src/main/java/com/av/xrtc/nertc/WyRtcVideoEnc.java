/*
 * Maps each VideoEncodeType to a fixed capture size, frame rate and default bit rate, so code that
 * holds only the abstract type can read concrete encoder settings. Callers pass a type to
 * getVideoConEncode, which scans the constants in declaration order and returns the matching one,
 * or the 240p entry when nothing matches. They then read its fields through the getters. The
 * values live on enum constants shared by the whole process, so any setter call changes them for
 * every later lookup.
 */
package com.av.xrtc.nertc;

import com.av.xrtc.type.VideoEncodeType;

public enum WyRtcVideoEnc {

    /**
     * Arguments are, in order: encode type, profile tier, width, height, frame rate and default
     * bit rate, and the trailing note on each line repeats that last bit rate. Entries may share a
     * size and differ only in rate; for example, 240P and 240P_3 are both 320x240 at 15 fps but
     * carry 200 and 140.
     */
    WY_VC120P (VideoEncodeType.VIDEO_ENCODE_120P,0,160,120,15,65),//120p,默认码率65
    WY_VC120P_3 (VideoEncodeType.VIDEO_ENCODE_120P_3,0,160,120,15,64),//120p,默认码率64

    WY_VC180P (VideoEncodeType.VIDEO_ENCODE_180P,1,320,180,15,140),//180p:默认码率140
    /**
     * The _3 and _4 variants at 180p use 240x180, a 4:3 frame, where the base 180p entry is
     * 320x180.
     */
    WY_VC180P_3 (VideoEncodeType.VIDEO_ENCODE_180P_3,1,240,180,15,100),//180p:默认码率100
    WY_VC180P_4 (VideoEncodeType.VIDEO_ENCODE_180P_4,1,240,180,15,120),//180p:默认码率120

    WY_VC240P (VideoEncodeType.VIDEO_ENCODE_240P,1,320,240,15,200),//240p:默认码率200
    WY_VC240P_3 (VideoEncodeType.VIDEO_ENCODE_240P_3,1,320,240,15,140),//240p:默认码率140
    WY_VC240P_4 (VideoEncodeType.VIDEO_ENCODE_240P_4,1,320,240,15,220),//240p:默认码率220

    WY_VC360P (VideoEncodeType.VIDEO_ENCODE_360P,2,640,360,15,400),//360p:默认码率400
    WY_VC360P_3 (VideoEncodeType.VIDEO_ENCODE_360P_3,2,480,360,15,260),//360p:默认码率260
    WY_VC360P_4 (VideoEncodeType.VIDEO_ENCODE_360P_4,2,640,360,30,600),//360p:默认码率600
    WY_VC360P_6 (VideoEncodeType.VIDEO_ENCODE_360P_6,2,480,360,30,400),//360p:默认码率400
    WY_VC360P_7 (VideoEncodeType.VIDEO_ENCODE_360P_7,2,480,360,15,320),//360p:默认码率320
    WY_VC360P_8 (VideoEncodeType.VIDEO_ENCODE_360P_8,2,480,360,30,490),//360p:默认码率490
    WY_VC360P_9 (VideoEncodeType.VIDEO_ENCODE_360P_9,2,640,360,15,800),//360p:默认码率800
    WY_VC360P_10 (VideoEncodeType.VIDEO_ENCODE_360P_10,2,640,360,24,800),//360p:默认码率800
    WY_VC360P_11 (VideoEncodeType.VIDEO_ENCODE_360P_11,2,640,360,24,1000),//360p:默认码率1000

    WY_VC480P (VideoEncodeType.VIDEO_ENCODE_480P,2,640,480,15,500),//480p:默认码率500
    WY_VC480P_2 (VideoEncodeType.VIDEO_ENCODE_480P_2,2,640,480,30,1000),//480p:默认码率1000
    WY_VC480P_3 (VideoEncodeType.VIDEO_ENCODE_480P_3,2,640,480,15,400),//480p:默认码率400
    WY_VC480P_4 (VideoEncodeType.VIDEO_ENCODE_480P_4,2,640,480,30,750),//480p:默认码率750
    WY_VC480P_6 (VideoEncodeType.VIDEO_ENCODE_480P_6,2,640,480,30,600),//480p:默认码率600
    WY_VC480P_8 (VideoEncodeType.VIDEO_ENCODE_480P_8,2,640,480,15,610),//480p:默认码率610
    WY_VC480P_9 (VideoEncodeType.VIDEO_ENCODE_480P_9,2,640,480,30,930),//480p:默认码率930
    WY_VC480P_10 (VideoEncodeType.VIDEO_ENCODE_480P_10,2,640,480,10,400),//480p:默认码率400

    WY_VC720P (VideoEncodeType.VIDEO_ENCODE_720P,3,1280,720,15,1130),//720p:默认码率1130
    WY_VC720P_2 (VideoEncodeType.VIDEO_ENCODE_720P_2,3,1280,720,30,2000),//720p:默认码率2000
    WY_VC720P_3 (VideoEncodeType.VIDEO_ENCODE_720P_3,3,1280,720,30,1710),//720p:默认码率1710
    WY_VC720P_5 (VideoEncodeType.VIDEO_ENCODE_720P_5,3,960,720,15,910),//720p:默认码率910
    WY_VC720P_6 (VideoEncodeType.VIDEO_ENCODE_720P_6,3,960,720,30,1380),//720p:默认码率1380

    WY_VC1080P (VideoEncodeType.VIDEO_ENCODE_1080,4,1920,1080,15,2080),//1080p:默认码率2080
    WY_VC1080P_2 (VideoEncodeType.VIDEO_ENCODE_1080_2,4,1920,1080,30,3000);//1080p:默认码率3000
    private VideoEncodeType encodeType;
    /**
     * The tier number follows the height group in the table: 0 for 120p, 1 for 180p and 240p, 2
     * for 360p and 480p, 3 for 720p and 4 for 1080p.
     */
    private int videoProfile;
    private int width;
    private int height;
    private int frameRate;
    private int bitRate;

    /**
     * Compares by identity, and since each type appears once in the table, the first match is the
     * only one. A null or unlisted type falls through to WY_VC240P, so callers never get null
     * back. For example, VIDEO_ENCODE_360P_4 yields 640x360 at 30 fps with 600.
     */
    public static WyRtcVideoEnc getVideoConEncode(VideoEncodeType encodeType) {
        for (WyRtcVideoEnc enc : WyRtcVideoEnc.values()) {
            if (enc.getEncodeType() == encodeType) {
                return enc;
            }
        }
        return WY_VC240P;
    }

    WyRtcVideoEnc(VideoEncodeType encodeType, int videoProfile, int width, int height, int frameRate, int bitRate) {
        this.encodeType = encodeType;
        this.videoProfile = videoProfile;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }


    public VideoEncodeType getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(VideoEncodeType encodeType) {
        this.encodeType = encodeType;
    }

    public int getVideoProfile() {
        return videoProfile;
    }

    public void setVideoProfile(int videoProfile) {
        this.videoProfile = videoProfile;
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
}
