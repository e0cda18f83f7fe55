/*
 * Connection state; TengXunEventHandler sends DISCONNECTED on loss and CONNECTED on recovery.
 */
package com.av.xrtc.type;

/**
 * 网络连接状态
 */
public enum ConnStateType {
    DISCONNECTED,
    CONNECTED,
    FAILED
}
