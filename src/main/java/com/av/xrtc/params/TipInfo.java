/*
 * Holds a warning or error code with its message; create sets both, no setter exists, and toString
 * prints the two for logs.
 */
package com.av.xrtc.params;

/**
 * 警告/错误信息
 */
public class TipInfo {

    private int code;
    private String msg;

    public static TipInfo create(int code, String msg) {
        TipInfo info = new TipInfo();
        info.code = code;
        info.msg = msg;
        return info;
    }

    /** 警告码/错误码 */
    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "TipInfo{code=" + code + ", msg='" + msg + "'}";
    }
}
