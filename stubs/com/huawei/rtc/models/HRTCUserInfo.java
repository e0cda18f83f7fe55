package com.huawei.rtc.models;

/**
 * Stand-in for the HRTC SDK's HRTCUserInfo (the native SDK can't be had here): the user id, name
 * and role handed to HRTCEngine.joinRoom.
 */
public class HRTCUserInfo {
    public enum HRTCRoleType {
        HRTC_ROLE_TYPE_JOINER,
        HRTC_ROLE_TYPE_PLAYER
    }

    private String userId;
    private String userName;
    private HRTCRoleType role;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public HRTCRoleType getRole() {
        return role;
    }

    public void setRole(HRTCRoleType role) {
        this.role = role;
    }
}
