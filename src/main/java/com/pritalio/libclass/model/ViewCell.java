package com.pritalio.libclass.model;

/**
 * One video card slot of the page's layout (1001). Sizes and positions are percentages of the
 * screen width.
 */
public class ViewCell {
    public String id;
    public double width;
    public double height;
    public double left;
    public double top;
    public double radius;
    public String userRole;
    public boolean openDrag;
    public boolean openZoomControl;
    public int volumeBtn;
    public int zoomBtn;
    public int videoAudioBtn;
    public int videoMuteBtn;
    public int audioMuteBtn;
}
