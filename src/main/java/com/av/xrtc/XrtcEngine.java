package com.av.xrtc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.av.xrtc.agora.AgoraEngine;
import com.av.xrtc.hrtc.HwRtcEngine;
import com.av.xrtc.nertc.WangYiEngine;
import com.av.xrtc.params.InitParams;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.trtc.TengXunEngine;
import com.av.xrtc.type.AudioScenarioType;
import com.av.xrtc.type.ChannelProfileType;
import com.av.xrtc.type.RenderMode;
import com.av.xrtc.type.RoleType;
import com.av.xrtc.type.RtcType;
import com.av.xrtc.type.VideoEncodeType;
import com.av.xrtc.util.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every RTC backend. Only one instance exists per process, held in mRtcImplInstance and
 * chosen by RtcType. Subclasses must call super.create before they touch mContext or mParams.
 */
public abstract class XrtcEngine {
    public static final String HTTP_URL = "https://xrtc-auth.example/release/aip/xrtcVerification";
    /**
     * Read by createRtc, which returns null while this is false. In this class it is only ever
     * written to true, and only when the server replies with code 0.
     */
    private static boolean isAuthorized = true;
    /**
     * Set only when createEngine builds a new instance. It is null until then.
     */
    private static RtcType rtcType;
    /**
     * rtc接口实例
     */
    private static XrtcEngine mRtcImplInstance;
    /**
     * UI线程的context，DEMO App的context
     */
    protected Context mContext = null;
    /**
     * These are the InitParams passed to create. They stay null until create has run.
     */
    protected InitParams mParams = null;

    /**
     * 商用授权
     *
     * @param xrtcId  appId 用户自己申请
     * @param xrtcKey appKey 用户自己申请
     */
    public static void getAuthorization(String xrtcId, String xrtcKey, AuthorizationCallBack callBack) {
        //1.创建OkHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
        //2.创建请求参数
        JSONObject jsonObject = new JSONObject();
        // The keys are constant. A null xrtcId or xrtcKey leaves that key out of the body.
        try {
            jsonObject.put("xrtcId", xrtcId);
            jsonObject.put("xrtcKey", xrtcKey);
            // Milliseconds since the epoch.
            jsonObject.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        // 不记录xrtcKey
        LogUtil.i("OkHttp", "xrtcId:" + xrtcId);
        // FormBody.create is the inherited RequestBody.create. The body is the raw JSON string,
        // not form-encoded.
        RequestBody body = FormBody.create(MediaType.parse("application/json"), jsonStr);
        Request request = new Request.Builder().url(HTTP_URL).post(body).build();
        //3.建立联系 创建call对象
        Call call = mOkHttpClient.newCall(request);
        //4.开启异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network error, or going past the 10-second limit on the whole call, reports -1
                // with an empty message.
                callBack.onResult(-1, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result;
                // string() reads the whole body and closes it, so it can be called only once.
                result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        LogUtil.i("OkHttp", "result:" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        // Both fields are required, otherwise the result is -1. getInt also
                        // accepts a numeric string such as "0".
                        if (jsonObject.has("code") && jsonObject.has("msg")) {
                            int code = jsonObject.getInt("code");
                            // Any code other than 0 is passed through and leaves isAuthorized
                            // unchanged.
                            if (code == 0) {
                                isAuthorized = true;
                            }
                            String msg = jsonObject.getString("msg");
                            callBack.onResult(code, msg);
                        } else {
                            callBack.onResult(-1, "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 创建RTC引擎类接口
     * (请注意！每个应用开发只允许一次调用，多次调用默认释放之前实例)
     *
     * @param params 配置参数实例
     */
    public synchronized static XrtcEngine createRtc(InitParams params) {
        if (!isAuthorized) {
            return null;
        }
        if (params == null) {
            throw new IllegalArgumentException("InitParams 不能为null");
        }

        if (params.appContext() == null) {
            throw new IllegalArgumentException("appContext 不能为null");
        }

        if (params.rtcType() == null) {
            throw new IllegalArgumentException("rtc类型 不能为null");
        }

        if (params.appId() == null) {
            throw new IllegalArgumentException("AppID 不能为null");
        }

        // The old engine is destroyed before the new one is built, so two backends are never alive
        // at once.
        if (null != mRtcImplInstance) {
            mRtcImplInstance.destroy();
            mRtcImplInstance = null;
        }

        createEngine(params);

        return mRtcImplInstance;
    }

    /**
     * 创建RTC产品实体类
     *
     * @param params 配置参数实例
     */
    private static void createEngine(InitParams params) {
        // createRtc has just cleared the instance, so a new one is always built on this path.
        if (mRtcImplInstance == null) {
            rtcType = params.rtcType();
            mRtcImplInstance = newImplEngine(params);
        }

        // Exceptions from the subclass's create are printed and swallowed. createRtc then returns
        // null, as it does while unauthorized.
        try {
            mRtcImplInstance.create(params);
        } catch (Exception e) {
            e.printStackTrace();
            mRtcImplInstance = null;
        }
    }

    /**
     * 创建实例
     */
    private static XrtcEngine newImplEngine(InitParams params) throws IllegalArgumentException {
        Log.i("XrtcEngine", "agora no: " + params.rtcType());

        // A null type cannot reach this switch, because createRtc rejects it first.
        switch (params.rtcType()) {
            case Agora:
                return new AgoraEngine();
            case HRtc:
                return new HwRtcEngine();
            case TRtc:
                return new TengXunEngine();
            case WRtc:
                return new WangYiEngine();
            default:
                throw new IllegalArgumentException("Rtc类型错误，无法创建创建实例，ind = " + params.rtcType());
        }
    }

    /**
     * 获取目前支持的RTC平台
     *
     * @return 包含产品名称及sdk版本 map
     */
    public static HashMap<String, String> getSupportRtc() {
        // A new map is built on each call. Keys are fixed names, and values are each backend's
        // constant version string.
        HashMap<String, String> rtc = new HashMap<>();
        rtc.put("agoraRtc", AgoraEngine.sdkVersion());
        rtc.put("hrtc", HwRtcEngine.sdkVersion());
        rtc.put("trtc", TengXunEngine.sdkVersion());
        rtc.put("yunxinrtc", WangYiEngine.sdkVersion());

        return rtc;
    }

    /**
     * 获取当前使用的RTC类型
     *
     * @return RTC,枚举类型
     */
    public static RtcType getRtcType() {
        return rtcType;
    }

    /**
     * 创建完xRTC时会调用该接口
     *
     * @param params 初始化参数，由子类完成解析
     * @throws Exception 错误信息，由子类完成
     */
    public void create(InitParams params) throws Exception {
        // Subclasses depend on these two fields being set before their own setup runs.
        mContext = params.appContext();
        mParams = params;
    }

    /**
     * 获取xRTC SDK版本
     */
    public static String getSdksVersion() {
        return "3.0.0.20210715";
    }

    /**
     * 添加回调监听
     */
    public abstract void addEventHandler(IEngineEventHandler handler);

    /**
     * 删除回调监听
     */
    public abstract void removeEventHandler(IEngineEventHandler handler);

    /** -----------------------方法接口定义--------------------------------**/

    /**
     * 释放引擎实例
     */
    public abstract void destroy();

    /**
     * 退出会议接口，同步调用
     *
     * @return 0为成功，其他见通用错误码定义
     */
    public abstract int leaveChannel();


    /**
     * 设置视频编码格式，内部实现多倍产品差异化配置
     * 一般状态下会采用默认值，当前函数在RTC引擎创建后，且加入房间前调用
     *
     * @param encoder 编码配置实例
     * @return >=0为方法调用成功，其他为失败，具体原因在OnError回调中
     */
    public abstract int configVideoEncoder(VideoEncodeType encoder);

    /**
     * 加入指定的房间，一个独立的房间
     *
     * @param user    当前用户的唯一标识UID实例
     * @param token   暂用于扩充, 上层使用中须传入"",内部默认使用当前房间对应的token
     * @param channel 会议房间号
     * @return 0为成功，其他见<Ref refid="ConstantReason" />定义
     */
    public abstract int joinChannel(UserParam user, String token, String channel);

    /**
     * 加入子属于某个房间的房间子，一对多连接
     * 须保证SDK引擎内部实现多倍的隔离，而且界面 语音不影响主的
     *
     * @param user    加入房间的user信息
     * @param token   暂定不用
     * @param channel 子频道名字
     * @return 0为成功，其他见<Ref refid="ConstantReason" />定义
     */
    public abstract int joinSubChannel(UserParam user, String token, String channel);

    /**
     * 设置通道类型，从外部配置
     *
     * @param profile 通道类型，外部配置实例
     * @return 0为成功，其他见<Ref refid="ConstantReason" />定义
     */
    public abstract int setChannelProfile(ChannelProfileType profile);

    /**
     * BGM推荐设置，可置为空
     */
    public abstract int setAudioProfileScenario(AudioScenarioType secnario);

    /**
     * 开关本地音频采集(将采集到的音频停止编码发送)
     *
     * @param enable true开启采集发送，false关闭
     * @return 0为成功，其他见<Ref refid="ConstantReason" />定义
     */
    public abstract int enableLocalAudio(boolean enable);

    /**
     * 房间内部开关本地视频采集
     *
     * @param enable true开启采集发送，false关闭
     * @return 0为成功，其他见<Ref refid="ConstantReason" />定义
     */
    public abstract int enableLocalVideo(boolean enable);

    /**
     * 角色切换
     *
     * @param role 角色类型
     * @return 0为成功，其他见<Ref refid="ConstantReason" />定义
     */
    public abstract int switchRole(RoleType role);

    /**
     * 向RTC引擎提出进行视频渲染的View窗口
     *
     * @param fl     视频窗口，FrameLayout类型，渲染接口由内部动态创建使用
     * @param enable true开启显示，false关闭
     * @param mode   视频渲染模式，包含填充与适应
     * @param user   用户信息，包含用户标识
     * @return 0为成功，其他见<Ref refid="ConstantReason" />定义
     */
    public abstract int setLocalVideo(FrameLayout fl, boolean enable, RenderMode mode, UserParam user);

    /**
     * 设置远端用户的视频渲染窗口
     *
     * @param fl     视频窗口，FrameLayout类型，渲染接口由内部动态创建使用
     * @param enable true开启显示，false关闭
     * @param mode   视频渲染模式，包含填充与适应
     * @param user   用户信息，包含用户标识
     * @return 0为成功，其他见<Ref refid="ConstantReason" />定义
     */
    public abstract int setRemoteVideo(FrameLayout fl, boolean enable, RenderMode mode, UserParam user);

    /**
     * 停止或恢复接收远端用户的视频流
     *
     * @param user   rtc的user id
     * @param mute   true为停止接收远端视频流，false为恢复接收远端视频流
     * @return 0为成功，其他见<Ref refid="ConstantReason" />定义
     */
    public abstract int muteRemoteVideoStream(UserParam.UUID user, boolean mute);

    /**
     * 静音其他用户,不能接收其他人的音频数据
     *
     * @param user   用户标识
     * @param mute   true为开启静音，false为不静音
     * @return 0为成功，其他见<Ref refid="ConstantReason" />定义
     */
    public abstract int muteRemoteAudioStream(UserParam.UUID user, boolean mute);

    /**
     * 切换前后摄像头
     *
     * @return >=0为方法调用成功，其他为失败，具体原因在OnError回调中
     */
    public abstract int switchCamera();

    /**
     * 切换本地发送的音频静音状态，暂停音频发送，停止采集
     *
     * @param mute true静音，不发送user,false为发送本地
     * @return >=0为方法调用成功，其他为失败，具体原因在OnError回调中
     */
    public abstract int muteLocalAudioStream(boolean mute);


    /**
     * 切换本地发送的视频静音状态
     *
     * @param mute true静音，不发送user,false为发送本地
     * @return >=0为方法调用成功，其他为失败，具体原因在OnError回调中
     */
    public abstract int muteLocalVideoStream(boolean mute);

    /**
     * 调整远端所有用户的mix混合播放音量
     *
     * @param volume 音量值，整数型
     * @return >=0为方法调用成功，其他为失败，具体原因在OnError回调中
     */
    public abstract int adjustPlaybackVolume(int volume);

    /**
     * 开关外放扬声器
     *
     * @param enable true开启，false为关闭
     * @return 0: 成功，< 0: 失败
     */
    public abstract int setEnableSpeakerphone(boolean enable);

    /**
     * code is 0 on success and -1 for a network failure or a reply missing code or msg. Any other
     * value is the server's own code. This is called off the UI thread.
     */
    public interface AuthorizationCallBack {
        void onResult(int code, String msg);
    }
}
