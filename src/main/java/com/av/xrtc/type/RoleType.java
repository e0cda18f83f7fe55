/*
 * User role; TengXunEngine starts the microphone for ANCHOR and stops it otherwise.
 */
package com.av.xrtc.type;

/**
 * 用户角色
 */
public enum RoleType {
    ANCHOR,
    AUDIENCE
}
