/*
 * RTC product choices; InitParams.rtcType returns one of these four values.
 */
package com.av.xrtc.type;

/**
 * RTC产品类型
 */
public enum RtcType {
    Agora,
    HRtc,
    TRtc,
    WRtc
}
