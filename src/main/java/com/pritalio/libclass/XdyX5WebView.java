/*
 * Connects a classroom web page to the activity that hosts it. The page calls _js2native through
 * the object registered as xdyAndroid. The call is moved to the UI thread, and onJs2Native parses
 * the JSON envelope and sends its numeric type to one handler. Most handlers parse the data part
 * with fastjson and hand the result to the held XdyClassActivity, but the queries 1000, 1009 and
 * 1010 reply through native2Js with types 2000, 2009 and 2010. A joinChanneled flag holds back
 * commands 1005 to 1008 until a channel is joined, and mChannelId keeps the main channel id for
 * later stream cancellation.
 */
package com.pritalio.libclass;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pritalio.libclass.activities.XdyClassActivity;
import com.pritalio.libclass.model.DynamicSubscriber;
import com.pritalio.libclass.model.MemberModel;
import com.pritalio.libclass.model.UserCell;
import com.pritalio.libclass.model.ViewCell;
import com.pritalio.x5web.utils.X5WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * WebView subclass that is both the page and its own JavaScript bridge object, so handlers here
 * can load reply scripts into the same view.
 */
public class XdyX5WebView extends X5WebView {
    /**
     * Set once at construction; most handlers null-check it before use, and _js2native drops
     * messages when it is null.
     */
    private XdyClassActivity xdyClassActivity;

    public XdyX5WebView(XdyClassActivity context, AttributeSet attrs) {
        super(context, attrs);
        this.xdyClassActivity = context;
        // Registers this instance under the JavaScript name xdyAndroid, so the page calls
        // xdyAndroid._js2native(id, json); only methods marked @JavascriptInterface are reachable
        // from the page.
        this.addJavascriptInterface(this, "xdyAndroid");
    }

    /**
     * 接收js发送过来的消息，切换到UI线程处理
     *
     * @param messageId
     * @param val
     */
    @JavascriptInterface
    public void _js2native(final String messageId, final String val) {
        // WebView runs bridge calls on a background thread; with no activity there is no UI thread
        // to post to, so the message is dropped.
        if (xdyClassActivity == null) return;
        // Handlers touch views and activity state, so the work is posted to the UI thread; the
        // final parameters let the Runnable capture them.
        xdyClassActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onJs2Native(messageId, val);
            }
        });
    }

    private void onJs2Native(String messageId, String val) {
        // Only the nativeWebRtcAction channel is handled, and each accepted message is logged raw
        // before parsing, so malformed payloads still show up in the log.
        if (!messageId.equals("nativeWebRtcAction")) return;
        if (xdyClassActivity != null) {
            xdyClassActivity.logMessage(val);
        }
        try {
            // Envelope shape is {"type":"1006","name":...,"data":{...}}; data is read back as a
            // string so each handler parses its own layout.
            JSONObject jsonObject = JSON.parseObject(val);
            String type = jsonObject.getString("type");//消息类型
            String msgData = jsonObject.getString("data");//消息数据
            String msgName = jsonObject.getString("name");
            // A missing or non-numeric type makes parseInt throw, and the catch below swallows it,
            // so the message is ignored.
            int action = Integer.parseInt(type);
            // Example: type 1006 arriving while joinChanneled is false gives 1006 > 1004 and 1006
            // < 1009, so it returns; 1004 (leave) and 1009 fall outside the range and still run.
            // Inside this class the flag is only cleared, on leave; setJoinChanneled is the public
            // way to raise it.
            if (action > 1004 && !isJoinChanneled() && action < 1009) {
                return; //加入频道未完成，其他操作暂不处理
            }
            // Unknown codes reach default and do nothing. Exceptions in handlers, such as bad JSON
            // or a missing field unboxed into int or boolean, reach the catch below.
            switch (type) {
                case "1000"://加载webview
                    handleLoadWebView(msgData);
                    break;
                case "1001"://视频布局
                    handleUserView(msgData);
                    break;
                case "1002"://视频用户列表
                    handleUserList(msgData);
                    break;
                case "1003"://加入频道
                    handleJoinChannel(msgData, msgName);
                    break;
                case "1004"://离开频道
                    handleLeaveChannel(msgData);
                    break;
                case "1005"://推流
                    handlePushStream(msgData);
                    break;
                case "1006"://关闭远程用户视频
                    handleMuteVideo(msgData);
                    break;
                case "1007"://关闭远程用户语音
                    handleMuteAudio(msgData);
                    break;
                case "1008"://取消推流（下麦）
                    handleCancelStream(msgData);
                    break;
                case "1009"://获取系统信息
                    handleSysInfo(msgData);
                    break;
                case "1010"://获取设备信息
                    handleDeviceInfo(msgData);
                    break;
                case "1011"://显示调试信息
                    handleOpenDebug(msgData);
                    break;
                case "1012"://屏幕共享
                    handleScreenShare(msgData);
                    break;
                case "1013"://分屏（群体放大）
                    handleZoomVideo(msgData);
                    break;
                case "1040"://分屏（单个放大）
                    handleZoomSingleVideo(msgData);
                    break;
                case "1014"://上下台
                    handleUpDownStage(msgData);
                    break;
                case "1015"://切换摄像头
                    handleSwitchCamera(msgData);
                    break;
                case "1017"://动态订阅
                    handleDynamicSubscribe(msgData);
                    break;
                case "1020"://音量调节
                    handleVolume(msgData);
                    break;
                case "1021"://上台布局更新
                    handleGoUpLayoutUpdate(msgData);
                    break;
                case "1030"://显示隐藏媒体流
                    handleMediaType(msgData);
                    break;
                case "1031"://是否显示画中画
                    handleShowFloatBox(msgData);
                    break;
                case "3501":  //通知弹出输入框
                    handleInputContent(msgData);
                    break;
                case "3502":  //通知弹出咨询通告
                    handleAdvisoryWindows(msgData);
                    break;
                case "3503":  //通知关闭加载动画
                    handleHideLoading();
                    break;
                case "1050": //打开wifi设置
                    handleWifiSetting();
                    break;
                case "1051": //打开开课状态界面
                    handleWebDialog(msgData);
                    break;
                case "1052": //处理网页课堂信息
                    handleClassInfo(msgData);
                    break;
                default:

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //咨询通告窗口
    private void handleAdvisoryWindows(String msgData) {
        Log.i("js2n", "3502 handleMediaType msgData:" + msgData);
        // The whole parsed object is passed on unchanged.
        JSONObject dataJson = JSON.parseObject(msgData);
        if (xdyClassActivity != null)
            xdyClassActivity.showAdvisoryWindow(dataJson);
    }

    //打开wifi设置
    private void handleWifiSetting() {
        if (xdyClassActivity != null)
            xdyClassActivity.showWifiSetting();
    }


    //打开网页弹窗
    private void handleWebDialog(String msgData) {
        // The raw data string goes on unparsed under the fixed key webDialog.
        if (xdyClassActivity != null)
            xdyClassActivity.js2Native("webDialog", msgData);

    }

    //处理课堂信息消息
    private void handleClassInfo(String msgData) {
        Log.i("rtclog", "1052 handleLeaveChannel msgData:" + msgData);
        JSONObject json = JSON.parseObject(msgData);
        // The key comes from the payload's own action field, and the full msgData string travels
        // with it.
        String action = json.getString("action");
        if (xdyClassActivity != null)
            xdyClassActivity.js2Native(action, msgData);
    }

    /**
     * Read by onJs2Native to hold back types 1005 to 1008.
     */
    public boolean isJoinChanneled() {
        return joinChanneled;
    }

    public void setJoinChanneled(boolean joinChanneled) {
        this.joinChanneled = joinChanneled;
    }

    //通知关闭加载动画
    private void handleHideLoading() {
        if (xdyClassActivity != null)
            xdyClassActivity.hideLoadingView();
    }

    //显示画中画
    private void handleShowFloatBox(String msgData) {
        Log.i("rtclog", "1031 handleShowFloatBox msgData:" + msgData);
        JSONObject dataJson = JSON.parseObject(msgData);

        if (xdyClassActivity != null)
            xdyClassActivity.onShowFloatBox(dataJson);
    }

    //显示隐藏媒体流
    private void handleMediaType(String msgData) {
        Log.i("rtclog", "1030 handleMediaType msgData:" + msgData);
       /* uid	Int	大班头像（仅nodeMediaType为3时存在该字段）
        nodeId	String	教师端id
        nodeMediaType	String	1:视频、2:音频、3:关闭屏幕共享预览
        hidden	boolean	true已静音，false 取消静音*/

        JSONObject dataJson = JSON.parseObject(msgData);

        // The whole object, with the fields listed above, reaches the activity unchanged.
        if (xdyClassActivity != null)
            xdyClassActivity.onMediaType(dataJson);
    }

    //上台布局更新
    private void handleGoUpLayoutUpdate(String msgData) {
        Log.i("rtclog", "1021 handleVolume msgData:" + msgData);
        JSONObject dataJson = JSON.parseObject(msgData);

        if (xdyClassActivity != null)
            xdyClassActivity.onGoUpLayoutUpdate(dataJson);
    }


    //音量调节
    private void handleVolume(String msgData) {
        Log.i("rtclog", "1020 handleVolume msgData:" + msgData);
        JSONObject dataJson = JSON.parseObject(msgData);

        if (xdyClassActivity != null)
            xdyClassActivity.onPlayBackVolume(dataJson);
    }

    //动态订阅
    private void handleDynamicSubscribe(String msgData) {
        Log.i("rtclog", "1017 handleDynamicSubscribe msgData:" + msgData);
        /**
         * type	String	指令
         * name	String	1017
         * data	object	
         * list	Array	订阅流
         */
        JSONObject dataJson = JSON.parseObject(msgData);
        // The list is re-parsed into DynamicSubscriber objects and only each nodeId is kept, in
        // list order, so the activity gets a plain id list.
        String listData = dataJson.getString("list");
        List<DynamicSubscriber> subscribers = JSON.parseArray(listData, DynamicSubscriber.class);
        List<Integer> subs = new ArrayList<>();
        for (DynamicSubscriber sub : subscribers) {
            subs.add(sub.nodeId);
        }
        if (xdyClassActivity != null)
            xdyClassActivity.onDynamicSubscriber(subs);
    }

    //上下台
    private void handleUpDownStage(String msgData) {
        Log.i("rtclog", "1014 handleUpDownStage msgData:" + msgData);
        JSONObject dataJson = JSON.parseObject(msgData);
        String listData = dataJson.getString("list");
        // Unlike 1013, the full UserCell objects are passed, not only their ids.
        List<UserCell> subscribers = JSON.parseArray(listData, UserCell.class);
        if (xdyClassActivity != null)
            xdyClassActivity.onUpDownStage(subscribers);
    }

    //群体放大（分屏）
    private void handleZoomVideo(String msgData) {
        Log.i("rtclog", "1013 handleZoomVideo msgData:" + msgData);
        JSONObject dataJson = JSON.parseObject(msgData);
        String listData = dataJson.getString("list");
        List<UserCell> subscribers = JSON.parseArray(listData, UserCell.class);
        List<Integer> subs = new ArrayList<>();
        // Ids are collected in list order for the group zoom.
        for (UserCell sub : subscribers) {
            subs.add(sub.nodeId);
        }
        if (xdyClassActivity != null)
            xdyClassActivity.onZoomVideo(subs);
    }

    //单个放大（单屏）
    private void handleZoomSingleVideo(String msgData) {
        Log.i("rtclog", "1040 handleZoomSingleVideo msgData:" + msgData);
        /**
         * {
         * "type": "1040",
         * "name": "---",
         * "data": {
         *     "list"": [1001],
         * }
         */
        JSONObject dataJson = JSON.parseObject(msgData);
        String listJson = dataJson.getString("list");
        JSONArray jsonArray = JSON.parseArray(listJson);
        int uid = 0;//为0则恢复多屏，不为0则切换单屏
        // Only the first element counts. Example: list [1001] gives uid 1001; an empty list leaves
        // uid at 0.
        if (jsonArray.size() > 0)
            uid = jsonArray.getIntValue(0);
        if (xdyClassActivity != null)
            xdyClassActivity.onZoomSingleVideo(uid);
    }

    //屏幕共享
    private void handleScreenShare(String msgData) {
        Log.i("rtclog", "1012 handleScreenShare msgData:" + msgData);
        //TODO 处理屏幕共享
    }

    //通知弹出输入框
    private void handleInputContent(String msgData) {
        JSONObject json = JSON.parseObject(msgData);
        // Absent keys give null, which is passed to the activity as is.
        String value = json.getString("value");
        String warnMsg = json.getString("warnMsg");
        if (xdyClassActivity != null) {
            xdyClassActivity.onInputContent(value, warnMsg);
        }
    }

    //切换摄像头
    private void handleSwitchCamera(String msgData) {
        Log.i("rtclog", "1015 handleSwitchCamera msgData:" + msgData);
        JSONObject dataJson = JSON.parseObject(msgData);

        // Both values pass through as strings; absent keys give null.
        String deviceId = dataJson.getString("deviceId");
        String label = dataJson.getString("label");
        if (xdyClassActivity != null) {
            xdyClassActivity.onSwitchCamera(deviceId, label);
        }
    }

    //加载webview
    private void handleLoadWebView(String msgData) {
        Log.i("rtclog", "1000 handleLoadWebView msgData:" + msgData);
        // msgData is ignored; the reply is always {"os":"android"} with type 2000 and code 0.
        JSONObject dataJson = new JSONObject();
        dataJson.put("os", "android");
        native2Js("2000", 0, "加载webview", dataJson);
    }

    /**
     * Set when a layout (1001) arrives and cleared on leave (1004).
     */
    private boolean userViewInited = false;

    //视频布局
    private void handleUserView(String msgData) {
        Log.i("rtclog", "1001 handleUserView msgData:" + msgData);
        userViewInited = true;
        JSONObject dataJson = JSON.parseObject(msgData);
        String listData = dataJson.getString("list");
        // The list becomes ViewCell objects that the activity lays out.
        List<ViewCell> viewCells = JSON.parseArray(listData, ViewCell.class);
        if (xdyClassActivity != null)
            xdyClassActivity.layoutUserView(viewCells);
    }

    //更新用户列表
    private void handleUserList(String msgData) {
        Log.i("rtclog", "1002 handleUserList msgData:" + msgData);
        JSONObject dataJson = JSON.parseObject(msgData);
        String listData = dataJson.getString("list");
        // The list becomes MemberModel objects for setMemberList.
        List<MemberModel> memberModels = JSON.parseArray(listData, MemberModel.class);
        if (xdyClassActivity != null)
            xdyClassActivity.setMemberList(memberModels);
    }

    /**
     * Starts false, so types 1005 to 1008 are dropped until it is set.
     */
    private boolean joinChanneled = false;
    public boolean isExplorer = false;

    //加入频道
    private void handleJoinChannel(String msgData, String msgName) {
        Log.i("rtclog", "1003 handleJoinChannel msgName:" + msgName);
        JSONObject dataJson = JSON.parseObject(msgData);
        String appId = dataJson.getString("appId");
        String domain = dataJson.getString("domain");
        String secretKey = dataJson.getString("secretKey");
        String sdkType = dataJson.getString("sdkType");
        String channelId = dataJson.getString("channelId");//频道id
        // getInteger returns an Integer, and unboxing into int throws when uid is absent, so
        // nothing reaches the activity; the getBoolean on videoDynamicSubscribe behaves the same
        // way.
        int uid = dataJson.getInteger("uid");//用户id
        String channelMode = dataJson.getString("channelMode");//频道模式
        String channelKey = dataJson.getString("channelKey");
        String videoProfile = dataJson.getString("videoProfile");
        boolean videoDynamicSubscribe = dataJson.getBoolean("videoDynamicSubscribe");
        if (xdyClassActivity != null) {
            //通知下发用户id
            JSONObject json = new JSONObject();
            // Example: uid 42 gives {"uid":42,"type":"1003"}, sent as join before the channel call
            // for both main and sub channels.
            json.put("uid", uid);
            json.put("type", "1003");
            String uidInfo = json.toJSONString();
            xdyClassActivity.js2Native("join", uidInfo);

            // Only the exact name "加入频道" joins the main channel and records its id. Any other name
            // joins a sub channel and leaves mChannelId unchanged.
            if (msgName.equals("加入频道")) {
                mChannelId = channelId;
                xdyClassActivity.joinChannel(channelId, uid, appId, domain,
                        secretKey, sdkType, channelMode, channelKey, videoProfile, videoDynamicSubscribe);
            } else {
                xdyClassActivity.joinSubChannel(channelId, uid, appId, channelKey);
            }
        }
    }

    //离开频道 退出课堂
    private void handleLeaveChannel(String msgData) {
        Log.i("rtclog", "1004 handleLeaveChannel msgData:" + msgData);
        // Both flags are cleared before msgData is parsed, so they reset even when the parse
        // throws. In that case handleWebLeaveChannel is not reached.
        setJoinChanneled(false);
        userViewInited = false;
        JSONObject json = JSON.parseObject(msgData);
        // A missing uid throws here, before the try, so handleWebLeaveChannel is not reached
        // either.
        int uid = json.getInteger("uid");
        String channelId = json.getString("channelId");
        String action = json.getString("action");
        try {
            // The page is notified first; the finally then runs handleWebLeaveChannel whether or
            // not that call throws.
            if (xdyClassActivity != null) {
                xdyClassActivity.js2Native(action, msgData);
            }
        } catch (Exception e) {
            // 通知失败也要继续离开频道
        } finally {
            if (xdyClassActivity != null)
                xdyClassActivity.handleWebLeaveChannel();
        }
    }

    /**
     * Set only by a main channel join; it is null before one and is not cleared on leave, so 1008
     * uses the last main channel id.
     */
    private String mChannelId;

    //推流
    private void handlePushStream(String msgData) {
        Log.i("rtclog", "1005 handlePushStream msgData:" + msgData);
        JSONObject json = JSON.parseObject(msgData);
        // A missing uid, video or audio key throws on unboxing and drops the message.
        int uid = json.getInteger("uid");//用户id
        String userName = json.getString("userName");
        String userRole = json.getString("userRole");
        boolean video = json.getBoolean("video");
        boolean audio = json.getBoolean("audio");
        if (xdyClassActivity != null) {
            // Only uid, video and audio come from the payload; the last two arguments are always
            // false and "".
            xdyClassActivity.pushStream(uid, video, audio, false, "");
        }
    }

    //关闭视频
    private void handleMuteVideo(String msgData) {
        Log.i("rtclog", "1006 handleMuteVideo msgData:" + msgData);
        JSONObject json = JSON.parseObject(msgData);
        boolean mute = json.getBoolean("mute");//true 关闭视频 false开启
        int uid = json.getInteger("uid");//用户id
        // Forwards the uid and flag as parsed.
        if (xdyClassActivity != null)
            xdyClassActivity.handleWebMuteVideo(uid, mute);
    }

    //关闭语音
    private void handleMuteAudio(String msgData) {
        Log.i("rtclog", "1007 handleMuteAudio msgData:" + msgData);
        JSONObject json = JSON.parseObject(msgData);
        boolean mute = json.getBoolean("mute");//true 关闭语音 false开启
        int uid = json.getInteger("uid");//用户id
        if (xdyClassActivity != null)
            xdyClassActivity.handleWebMuteAudio(uid, mute);
    }

    //取消推流（下麦）
    private void handleCancelStream(String msgData) {
        Log.i("rtclog", "1008 handleCancelStream msgData:" + msgData);
        JSONObject json = JSON.parseObject(msgData);
        int uid = json.getInteger("uid");//用户id
        // Uses the stored main channel id, not one from the payload.
        if (xdyClassActivity != null)
            xdyClassActivity.cancelStream(uid, mChannelId);
    }

    //获取系统信息
    private void handleSysInfo(String msgData) {
        // A missing key reads as 0, and that value is added to the system info as volumeGain.
        SharedPreferences preferences = xdyClassActivity.getSharedPreferences("sp_volumeValue", Context.MODE_PRIVATE);
        // Read from the private preferences file sp_volumeValue.
        int volumeValue = preferences.getInt("volumeValue", 0);
        // The returned map must accept put, since volumeGain is added to it before the reply.
        Map<String, Object> info = DeviceHelper.systemInfo();
        info.put("volumeGain",volumeValue);
        // Reply type 2009, code 0, with the map wrapped in a JSONObject.
        native2Js("2009", 0, "系统信息", new JSONObject(info));

    }

    //获取设备信息
    private void handleDeviceInfo(String msgData) {
        // msgData is ignored; device info is built from the XdyClassEngine application context
        // plus the activity, and the reply has type 2010.
        native2Js("2010", 0, "设备信息", new JSONObject(DeviceHelper.deviceInfo
                (XdyClassEngine.getInstance().getApplicationContext(), xdyClassActivity)));
    }

    //打开调试窗口
    private void handleOpenDebug(String msgData) {
        JSONObject json = JSON.parseObject(msgData);
        // A missing open key throws on unboxing, so the debug view is left as it was.
        int open = json.getInteger("open");//0 关，1 开
        if (xdyClassActivity != null)
            xdyClassActivity.openDebugView(open);
    }


    /**
     * js方法调用
     *
     * @param message
     */
    public void native2Js(String message) {
        // message is inserted raw and unquoted as the second argument, so the caller must pass
        // valid JavaScript such as a JSON object text; unlike the other overload, nothing is
        // escaped or logged here.
        this.loadUrl("javascript:" + "_" + "native2js(" + "\"nativeWebRtcAction\"," + message + ")");
    }

    /**
     * js方法调用
     *
     * @param type
     * @param code
     * @param name
     * @param data
     */
    public void native2Js(String type, int code, String name, JSONObject data) {
        // Every reply carries type, name, code and data, with code 0 used by the handlers in this
        // class.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("name", name);
        jsonObject.put("code", code);
        // For these two names only the inner data field is sent, one level down, so data must be
        // non-null; other names send data as given.
        if ((name != null && name.equals("推流视频数据")) || (name != null && name.equals("远端视频数据"))) {
            jsonObject.put("data", data.get("data"));
        } else {
            jsonObject.put("data", data);
        }

        String message = jsonObject.toJSONString();

        // 转义后放入js单引号字符串中
        String escaped = message.replace("\\", "\\\\").replace("'", "\\'");
        // The page's _native2js gets the JSON as a string in its second argument and must parse
        // it, unlike the raw overload.
        String js = "_native2js(\"nativeWebRtcAction\",\'" + escaped + "\')";
        String url = "javascript:" + js;
        this.loadUrl(url);
        if (xdyClassActivity != null) {
            // The unescaped JSON is logged, matching the text the page will decode.
            xdyClassActivity.logMessage(message);
        }
    }

}
