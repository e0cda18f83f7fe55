package com.huawei.allplatform.audiorouter;

/**
 * Stand-in for the HRTC SDK's AudioRouterChangeReceiver (the SDK's platform classes can't be had
 * here): the listener HWAudioManager keeps for audio route changes.
 */
public abstract class AudioRouterChangeReceiver {
    public abstract void onAudioRouterChanged(int routeType);
}
