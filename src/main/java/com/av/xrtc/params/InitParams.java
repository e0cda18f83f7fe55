package com.av.xrtc.params;

import android.content.Context;

import com.av.xrtc.type.RtcType;

/**
 * 创建RTC引擎的初始化参数，由上层实现
 */
public interface InitParams {

    /** 应用的context */
    Context appContext();

    /** RTC类型 */
    RtcType rtcType();

    /** 用户申请的appId */
    String appId();

    /** 服务域名 */
    String domain();

    /** 密钥 */
    String secretKey();
}
