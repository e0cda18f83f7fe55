/*
 * Holds process-wide static settings: whether screenshots are blocked and the largest screen width
 * and height. The values stay false and 0 until a setter runs.
 */
package com.av.xrtc.appui;

/**
 * There is some config for the user
 */
public class UserConfig {
    private static boolean mIsBanScreenShot;  //是否禁止截屏
    /**
     * XrtcActivity stores the longer screen side here and the shorter side in maxScreenHeight.
     */
    private static int maxScreenWidth;  //设定的最大宽度
    private static int maxScreenHeight; //设定的最大高度

    //是否禁止截屏
    public static boolean isBanScreenShot() {
        return mIsBanScreenShot;
    }

    public static void setBanScreenShot(boolean banScreenShot) {
        mIsBanScreenShot = banScreenShot;
    }

    /*最大宽度*/
    public static int getMaxScreenWidth() {
        return maxScreenWidth;
    }

    public static void setMaxScreenWidth(int maxScreenWidth) {
        UserConfig.maxScreenWidth = maxScreenWidth;
    }


    /*最大高度*/
    public static int getMaxScreenHeight() {
        return maxScreenHeight;
    }

    public static void setMaxScreenHeight(int maxScreenHeight) {
        UserConfig.maxScreenHeight = maxScreenHeight;
    }
}
