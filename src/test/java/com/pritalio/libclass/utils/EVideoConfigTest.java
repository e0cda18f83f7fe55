package com.pritalio.libclass.utils;

import static org.junit.Assert.assertEquals;

import com.av.xrtc.type.VideoEncodeType;

import org.junit.Test;

/** Rule behind the join's encoder profile: known codes map to their profile, others fall back to 240p. */
public class EVideoConfigTest {

    @Test
    public void knownCodesMapAndUnknownFallsBack() {
        assertEquals(VideoEncodeType.VIDEO_ENCODE_720P, EVideoConfig.getVideoConfig("720p"));
        assertEquals(VideoEncodeType.VIDEO_ENCODE_1080_2, EVideoConfig.getVideoConfig("1080p_2"));
        assertEquals(VideoEncodeType.VIDEO_ENCODE_360P_11, EVideoConfig.getVideoConfig("360p_11"));
        assertEquals(VideoEncodeType.VIDEO_ENCODE_240P, EVideoConfig.getVideoConfig("4k"));
        assertEquals(VideoEncodeType.VIDEO_ENCODE_240P, EVideoConfig.getVideoConfig(null));
    }
}
