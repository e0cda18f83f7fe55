/*
 * Stand-in for Tencent TRTC's TRTCCloudListener (the native SDK can't be had here): the callbacks
 * TRTCCloud delivers to the listener set with setListener; each does nothing unless overridden.
 */
package com.tencent.trtc;

import android.os.Bundle;

public abstract class TRTCCloudListener {

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    /**
     * result > 0: 进房耗时(ms)；result < 0: 进房错误码
     */
    public void onEnterRoom(long result) {
    }

    /**
     * reason 0: 主动调用 exitRoom；1: 被踢出；2: 房间解散
     */
    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public void onFirstAudioFrame(String userId) {
    }

    public void onStatistics(TRTCStatistics statistics) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionRecovery() {
    }
}
