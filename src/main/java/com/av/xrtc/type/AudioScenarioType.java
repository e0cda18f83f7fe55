/*
 * Audio scenario; TengXunEngine turns MUSIC and CHATROOM into TRTC qualities.
 */
package com.av.xrtc.type;

/**
 * 音频场景
 */
public enum AudioScenarioType {
    AUDIO_SCENARIO_DEFAULT,
    AUDIO_SCENARIO_MUSIC,
    AUDIO_SCENARIO_CHATROOM
}
