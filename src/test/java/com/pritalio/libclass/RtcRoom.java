/*
 * Base for the RTC tests: it holds the open Classroom and puts it through the same layout, user
 * list and join steps the page sends. It also gives helpers to read the engine's fields, find a
 * user's card and find replies by name. Subclasses call join, or open a room themselves, before
 * using room.
 */
package com.pritalio.libclass;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritalio.libclass.model.PlayerView;
import com.pritalio.libclass.rtc.XDYRTCStatsManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import io.agora.rtc.RtcEngine;

/** Shared setup of the RTC tests: opens the classroom and joins as the page does, reads the SDK stand-in's state. */
public abstract class RtcRoom {
    /**
     * The own uid, the same 1001 written into the JSON of the join and push messages.
     */
    static final int SELF = 1001;
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    static final String[] AV = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    Classroom room;

    @Before
    public void setUp() {
        // The stats manager is a singleton; clearing remote pairs keeps one test's half reports
        // from completing in the next.
        XDYRTCStatsManager.getInstance().resetRemoteManager();
    }

    @After
    public void tearDown() {
        // room is null when a test never opened one.
        if (room != null) room.controller.destroy();
    }

    Classroom join(String sdkType) {
        tearDown();
        // Storage is granted before open so the storage request in onCreate does not stay pending
        // and cancel a later push.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        room = Classroom.open();
        // Two layout slots, a and b, and a user list holding only the own user, so cards exist
        // before the join.
        room.send("1001", "视频布局", JSON.parseObject("{list:[{id:'a',width:20,height:15,userRole:'normal'},"
                + "{id:'b',width:20,height:15,left:20,userRole:'normal'}]}"));
        room.send("1002", "视频用户列表", JSON.parseObject("{list:[{uid:1001,userName:'me',userRole:'normal'}]}"));
        room.join(sdkType, SELF, false);
        return room;
    }

    static <T> T sdk(String field) {
        // Reads from whatever engine the static sInstance holds at the time of the call; after a
        // leave that is null.
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(RtcEngine.class, "sInstance"), field);
    }

    /**
     * Returns the first card whose user id matches, or null when no card has that user.
     */
    static PlayerView card(Classroom room, int uid) {
        for (PlayerView v : room.activity.getViewList()) if (v.getUserId() == uid) return v;
        return null;
    }

    static JSONObject named(Classroom room, String name) {
        JSONObject found = null;
        // Keeps overwriting, so the last matching reply wins; null when there is none.
        for (JSONObject r : room.replies()) if (name.equals(r.getString("name"))) found = r;
        return found;
    }

    void pushSelf() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AV);
        room.send("1005", "推流", JSON.parseObject("{uid:1001,userName:'me',video:true,audio:true}"));
    }
}
