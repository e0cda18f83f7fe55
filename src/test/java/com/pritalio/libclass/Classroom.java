package com.pritalio.libclass;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritalio.libclass.activities.DemoClassActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: opens the classroom screen as XdyClassEngine.joinClass does, sends page messages
 * through the bridge as the page does and reads the replies the page gets through _native2js.
 * Test classes that use it run with @Config(shadows = RecordingWebView.class).
 */
public class Classroom {
    public final ActivityController<DemoClassActivity> controller;
    public final DemoClassActivity activity;
    public final XdyX5WebView webView;

    public Classroom(String classUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemoClassActivity.class);
        intent.putExtra("class_url", classUrl);
        controller = Robolectric.buildActivity(DemoClassActivity.class, intent).setup();
        activity = controller.get();
        webView = (XdyX5WebView) ((ViewGroup) activity.findViewById(R.id.webView1)).getChildAt(0);
        idle();
    }

    public static Classroom open() {
        return new Classroom("https://classroom.example/live/");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends one page message {"type":type,"name":name,"data":data} and runs the main looper. */
    public void send(String type, String name, Object data) {
        JSONObject message = new JSONObject();
        message.put("type", type);
        message.put("name", name);
        message.put("data", data);
        webView._js2native("nativeWebRtcAction", message.toJSONString());
        idle();
    }

    /** The page's 1003 data for a join as uid to the given channel. */
    public static JSONObject joinData(String sdkType, String channel, int uid, boolean dynamic) {
        return JSON.parseObject("{appId:'1400000123',domain:'',secretKey:'',sdkType:'" + sdkType + "',channelId:'"
                + channel + "',uid:" + uid + ",channelMode:'ChatRoom',channelKey:'',videoProfile:'480p_3',"
                + "videoDynamicSubscribe:" + dynamic + "}");
    }

    /** Joins channel room1 as uid, as the page's 1003 加入频道 does. */
    public void join(String sdkType, int uid, boolean dynamic) {
        send("1003", "加入频道", joinData(sdkType, "room1", uid, dynamic));
    }

    /** Every URL the web view loaded, page loads and replies alike. */
    public List<String> loaded() {
        return ((RecordingWebView) Shadow.extract(webView)).loaded;
    }

    /** The replies sent to the page so far, each parsed from javascript:_native2js("nativeWebRtcAction",'json'). */
    public List<JSONObject> replies() {
        List<JSONObject> replies = new ArrayList<>();
        String prefix = "javascript:_native2js(\"nativeWebRtcAction\",'";
        for (String url : loaded()) {
            if (url.startsWith(prefix)) {
                String json = url.substring(prefix.length(), url.length() - 2)
                        .replace("\\'", "'").replace("\\\\", "\\");
                replies.add(JSON.parseObject(json));
            }
        }
        return replies;
    }

    /** The last reply of the given type, or null. */
    public JSONObject reply(String type) {
        JSONObject found = null;
        for (JSONObject reply : replies()) {
            if (type.equals(reply.getString("type"))) {
                found = reply;
            }
        }
        return found;
    }
}
