package com.huawei.allplatform.audiorouter;

import android.content.Context;
import android.media.AudioManager;

import com.huawei.allplatform.HRTCEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HRTC SDK's HWAudioManager (the SDK's platform classes can't be had here): the
 * call's audio route on the system AudioManager - in-call communication mode, speakerphone on or
 * off, the default speaker mode used when a call starts. It keeps the route listeners but does not
 * call them: HRTCPlatFormAndroid's listener forwards to the native jniOnRouteChanged, which is
 * not loaded here.
 */
public class HWAudioManager {
    private static HWAudioManager sInstance;

    private AudioManager mAudioManager;
    private HRTCEnums.HRTCSpeakerModel mDefaultSpeakerMode = HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_SPEAKER;
    private final List<AudioRouterChangeReceiver> mListeners = new ArrayList<>();

    public static synchronized HWAudioManager getInstance() {
        if (sInstance == null) {
            sInstance = new HWAudioManager();
        }
        return sInstance;
    }

    public void init(Context context, int scene) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void addRouterChangeListener(AudioRouterChangeReceiver listener) {
        mListeners.add(listener);
    }

    public void removeRouterChangeListener(AudioRouterChangeReceiver listener) {
        mListeners.remove(listener);
    }

    public int changeAudioRouter(boolean speakerOn) {
        mAudioManager.setSpeakerphoneOn(speakerOn);
        return 0;
    }

    public int setDefaultSpeakerMode(HRTCEnums.HRTCSpeakerModel speakerModel) {
        mDefaultSpeakerMode = speakerModel;
        return 0;
    }

    public void setInCall(int scene, boolean inCall) {
        if (inCall) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mAudioManager.setSpeakerphoneOn(mDefaultSpeakerMode == HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_SPEAKER);
        } else {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
}
