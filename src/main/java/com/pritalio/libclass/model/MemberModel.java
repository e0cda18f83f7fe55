/*
 * Plain bean for one member: a uid, name and role strings, two mute flags, and camera and
 * microphone states held as ints. Each field starts at 0, false or null until its setter runs.
 * With fastjson, the setter names decide which JSON keys fill the fields, so renaming a setter
 * changes the key it accepts.
 */
package com.pritalio.libclass.model;

/**
 * A class member from the page's user list (1002). The setters also let fastjson fill it.
 */
public class MemberModel {
    private int uid;
    private String userName;
    private String userRole;
    private boolean audioMuted;
    private boolean videoMuted;
    private int openCamera;
    private int openMicrophones;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setAudioMuted(boolean audioMuted) {
        this.audioMuted = audioMuted;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }

    public int getOpenCamera() {
        return openCamera;
    }

    public void setOpenCamera(int openCamera) {
        this.openCamera = openCamera;
    }

    public int getOpenMicrophones() {
        return openMicrophones;
    }

    public void setOpenMicrophones(int openMicrophones) {
        this.openMicrophones = openMicrophones;
    }
}
