package com.huawei.allplatform.grs;

/**
 * Stand-in for the HRTC SDK's GrsPathConfig (the SDK's platform classes can't be had here): the
 * local nk-grs directory and CA certificate path that GRSUtil copied.
 */
public class GrsPathConfig {
    private final String grsConfigFilePath;
    private final String caFilePath;

    public GrsPathConfig(String grsConfigFilePath, String caFilePath) {
        this.grsConfigFilePath = grsConfigFilePath;
        this.caFilePath = caFilePath;
    }

    public String getGrsConfigFilePath() {
        return grsConfigFilePath;
    }

    public String getCaFilePath() {
        return caFilePath;
    }
}
