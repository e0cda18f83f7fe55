package com.huawei.rtc.models;

import com.huawei.rtc.utils.HRTCEnums;

/**
 * Stand-in for the HRTC SDK's HRTCMediaOptions (the native SDK can't be had here): the join
 * options (auto-subscription of remote audio/video, media type) handed to HRTCEngine.joinRoom.
 */
public class HRTCMediaOptions {
    private boolean autoSubscribeAudio = true;
    private boolean autoSubscribeVideo = true;
    private HRTCEnums.HRTCMediaType mediaType = HRTCEnums.HRTCMediaType.HRTC_MEDIA_TYPE_VIDEO;

    public void setAutoSubscribeAudio(boolean autoSubscribeAudio) {
        this.autoSubscribeAudio = autoSubscribeAudio;
    }

    public void setAutoSubscribeVideo(boolean autoSubscribeVideo) {
        this.autoSubscribeVideo = autoSubscribeVideo;
    }

    public void setMediaType(HRTCEnums.HRTCMediaType mediaType) {
        this.mediaType = mediaType;
    }
}
