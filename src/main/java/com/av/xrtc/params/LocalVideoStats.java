/*
 * Holds one snapshot of local video send and encode figures, each a plain int with a getter and
 * setter. Values are filled by a caller and read back unchanged. No field is derived from another,
 * validated or reset, so an unset field reads 0. The getter comments give units, and these differ
 * from field to field.
 */
package com.av.xrtc.params;

/**
 * 本地视频统计参数
 *
 */
public class LocalVideoStats {

    /**
     * Its getter sits at the end of the class. It is in Kbps like targetBitrate, while
     * encodedBitrate is documented in K bytes, so the two are a factor of eight apart and must be
     * converted before comparing.
     */
    private int sentBitrate;
    /**
     * Both this and captureFrameRate are sums over front and back cameras, so two cameras at 15
     * fps each would read 30, not 15.
     */
    private int sentFrameRate;
    private int encoderOutputFrameRate;
    private int rendererOutputFrameRate;
    private int targetBitrate;
    private int targetFrameRate;
    /**
     * Kept as a raw int, and this class maps it to no named set of values.
     */
    private int qualityAdaptIndication;
    private int encodedBitrate;
    private int encodedFrameWidth;
    private int encodedFrameHeight;
    /**
     * A count of frames, not a rate, unlike the fps fields around it.
     */
    private int encodedFrameCount;
    /**
     * Raw int code with no check here against a codec list, so an unknown value is stored and
     * returned as is.
     */
    private int codecType;
    private int txPacketLossRate;
    private int captureFrameRate;
    /**
     * A percentage per its getter: sending 300 against an ideal 600 would give 50.
     */
    private int videoQualityPoint;

    /**
     * @return 视频帧率（fps），前后摄像头之和。
     */
    public int getSentFrameRate() {
        return sentFrameRate;
    }

    public void setSentFrameRate(int sentFrameRate) {
        this.sentFrameRate = sentFrameRate;
    }

    /**
     * 编码器输出帧率（fps）
     */
    public int getEncoderOutputFrameRate() {
        return encoderOutputFrameRate;
    }

    public void setEncoderOutputFrameRate(int encoderOutputFrameRate) {
        this.encoderOutputFrameRate = encoderOutputFrameRate;
    }

    /**
     * 本地视频渲染器的输出帧率（fps），该帧率可用作本地视频预览是否卡顿的参考信息。
     */
    public int getRendererOutputFrameRate() {
        return rendererOutputFrameRate;
    }

    public void setRendererOutputFrameRate(int rendererOutputFrameRate) {
        this.rendererOutputFrameRate = rendererOutputFrameRate;
    }
    /**
     * 目标编码输出码率（Kbps）

     * @return 目标编码输出码率（Kbps）
     */
    public int getTargetBitrate() {
        return targetBitrate;
    }

    public void setTargetBitrate(int targetBitrate) {
        this.targetBitrate = targetBitrate;
    }
    /**
     * @return SDK 的目标编码帧率（fps）
     */
    public int getTargetFrameRate() {
        return targetFrameRate;
    }

    public void setTargetFrameRate(int targetFrameRate) {
        this.targetFrameRate = targetFrameRate;
    }
    /**
     * 上行分辨率调整提示，用于指明是否需要进行本地用户或者是大小流的调整
     * @return 上行分辨率调整提示
     */
    public int getQualityAdaptIndication() {
        return qualityAdaptIndication;
    }

    public void setQualityAdaptIndication(int qualityAdaptIndication) {
        this.qualityAdaptIndication = qualityAdaptIndication;
    }
    /**
     *实时编码输出码率（K字节），编码器刚初始化时，返回也是 0。
     * @return 实时编码输出码率（K字节），编码器刚初始化时，返回也是 0。
     */
    public int getEncodedBitrate() {
        return encodedBitrate;
    }

    public void setEncodedBitrate(int encodedBitrate) {
        this.encodedBitrate = encodedBitrate;
    }
    /**
     * 实时编码输出宽度（像素）编码器刚初始化时，返回也是 0。
     * @return 实时编码输出宽度（像素）编码器刚初始化时，返回也是 0。
     */
    public int getEncodedFrameWidth() {
        return encodedFrameWidth;
    }

    public void setEncodedFrameWidth(int encodedFrameWidth) {
        this.encodedFrameWidth = encodedFrameWidth;
    }
    /**
     *  实时编码输出高度（像素）编码器刚初始化时，返回也是 0。
     * @return 实时编码输出高度（像素）编码器刚初始化时，返回也是 0。
     */
    public int getEncodedFrameHeight() {
        return encodedFrameHeight;
    }

    public void setEncodedFrameHeight(int encodedFrameHeight) {
        this.encodedFrameHeight = encodedFrameHeight;
    }
    /**
     * 实时编码输出帧数（帧）
     * @return 实时编码输出帧数（帧）
     */
    public int getEncodedFrameCount() {
        return encodedFrameCount;
    }

    public void setEncodedFrameCount(int encodedFrameCount) {
        this.encodedFrameCount = encodedFrameCount;
    }
    /**
     * 视频编码格式，参考kNERtcVideoCodecType
     * @return 视频编码格式，参考视频编码类型
     */
    public int getCodecType() {
        return codecType;
    }

    public void setCodecType(int codecType) {
        this.codecType = codecType;
    }
    /**
     * 视频丢包率
     * @return 视频丢包率
     */
    public int getTxPacketLossRate() {
        return txPacketLossRate;
    }

    public void setTxPacketLossRate(int txPacketLossRate) {
        this.txPacketLossRate = txPacketLossRate;
    }
    /**
     * 采集帧率（fps），前后摄像头之和该字段仅当使用默认视频源（自采集或屏幕共享之一）时有效。
     * @return 采集帧率（fps）
     */
    public int getCaptureFrameRate() {
        return captureFrameRate;
    }

    public void setCaptureFrameRate(int captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
    }
    /**
     * 上行视频质量点本端上行视频码率到理想上行码率的百分比
     * @return 上行视频质量点本端上行视频码率到理想上行码率的百分比
     */
    public int getVideoQualityPoint() {
        return videoQualityPoint;
    }

    public void setVideoQualityPoint(int videoQualityPoint) {
        this.videoQualityPoint = videoQualityPoint;
    }
    /**
     * 本地视频发送码率（Kbps）
     * @return 本地视频发送码率（Kbps）
     */
    public int getSentBitrate() {
        return sentBitrate;
    }

    public void setSentBitrate(int sentBitrate) {
        this.sentBitrate = sentBitrate;
    }
}
