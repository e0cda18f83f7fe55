/*
 * Tests the video cards through page messages and direct callbacks. join opens a classroom, lays
 * out five cells, joins as uid 100 and feeds first-decoded video for each given uid; card and slot
 * then find a card by user or by layout id. Placement is checked by comparing LayoutParams objects
 * by identity: a card view that holds a cell's own params object sits in that cell. audioMuted
 * reads remote-audio mute state from the engine by reflection, and ev builds multi-pointer touch
 * events.
 */
package com.pritalio.libclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.av.xrtc.params.UserParam;
import com.pritalio.libclass.model.PlayerView;
import com.pritalio.libclass.view.XdyCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

/** Page messages and card controls acting on the video cards. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class CardsTest {

    /**
     * The dynamic argument ends up as videoDynamicSubscribe in the 1003 join data. The looper runs
     * after each decode so that whatever the callback posts completes before the next uid is fed.
     */
    private static Classroom join(boolean dynamic, int... remotes) {
        Classroom c = Classroom.open();
        // Cell widths, heights and offsets are percentages of the max width. n1 turns on the four
        // card buttons used by cardButtons, and s turns on drag and zoom control for the touch
        // test.
        c.send("1001", "视频布局", JSON.parse("{list:["
                + "{id:'d',userRole:'screenshare',width:80,height:50,left:10,top:5},"
                + "{id:'s',userRole:'showstage',width:40,height:30,left:10,top:5,openDrag:true,openZoomControl:true},"
                + "{id:'z',userRole:'zoom',width:60,height:40,left:30,top:0},"
                + "{id:'n1',userRole:'normal',width:20,height:15,left:0,top:50,volumeBtn:1,zoomBtn:1,audioMuteBtn:1,videoMuteBtn:1},"
                + "{id:'n2',userRole:'normal',width:20,height:15,left:20,top:50}]}"));
        c.join("agoraRtc", 100, dynamic);
        for (int uid : remotes) {
            c.activity.onFirstRemoteVideoDecoded(UserParam.create(uid));
            Classroom.idle();
        }
        return c;
    }

    /**
     * Returns the first card showing uid, or null. Tests use null to prove that a user was cleared
     * from every card.
     */
    private static PlayerView card(Classroom c, int uid) {
        for (PlayerView p : c.activity.getViewList()) if (p.getUserId() == uid) return p;
        return null;
    }

    /**
     * Matches the cell id from the 1001 list, so it finds a cell whoever is playing in it. Calling
     * equals on id keeps a null vid from throwing.
     */
    private static PlayerView slot(Classroom c, String id) {
        for (PlayerView p : c.activity.getViewList()) if (id.equals(p.vid)) return p;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static boolean audioMuted(int uid) {
        // Reads the mMutedRemoteAudio set held by the RtcEngine static sInstance. A uid that is in
        // the set has its remote audio muted.
        Object engine = ReflectionHelpers.getStaticField(io.agora.rtc.RtcEngine.class, "sInstance");
        return ((Set<Integer>) ReflectionHelpers.getField(engine, "mMutedRemoteAudio")).contains(uid);
    }

    /**
     * xy holds one x,y pair per pointer, and pointer ids follow the pair order (0, then 1). An odd
     * trailing value is dropped by the integer division.
     */
    private static MotionEvent ev(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0 and precision is 1 on both axes. Only the action, the pointer
        // count and the coordinates matter to these tests.
        return MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void systemAndDeviceInfo() {
        Classroom c = Classroom.open();
        // commit writes synchronously, so the 1009 handler already sees 150 as volumeGain.
        c.activity.getSharedPreferences("sp_volumeValue", 0).edit().putInt("volumeValue", 150).commit();
        c.send("1009", "系统信息", new JSONObject());
        JSONObject d = c.reply("2009").getJSONObject("data");
        assertEquals(150, d.getIntValue("volumeGain"));
        assertTrue(d.getLongValue("memory") > 0 && d.containsKey("memoryUsage"));
        c.send("1010", "设备信息", new JSONObject());
        d = c.reply("2010").getJSONObject("data");
        assertEquals("Android", d.getString("deviceSysName"));
        assertEquals("5.4.0", d.getString("appVersion"));
        // deviceWidth is expected to equal the activity's max width, the same width that layout
        // percentages are computed from.
        assertEquals(c.activity.getMaxWidth(), d.getIntValue("deviceWidth"));
    }

    @Test
    public void zoomGroupThenSingleThenRestore() {
        Classroom c = join(false, 201, 202);
        PlayerView z = slot(c, "z"), a = card(c, 201), b = card(c, 202);
        // Sending one nodeId puts 201 into zoom cell z. Its card view takes z's own LayoutParams
        // object, and z records 201 as its up user.
        c.send("1013", "分屏", JSON.parse("{list:[{nodeId:201}]}"));
        assertSame(z.getLayoutParams(), a.getCardView().getLayoutParams());
        assertEquals(201, z.getUpUserId());
        // A single-screen list of [202] swaps the users: 201 goes back to its own params and 202
        // takes cell z.
        c.send("1040", "单屏", JSON.parse("{list:[202]}"));
        assertSame(a.getLayoutParams(), a.getCardView().getLayoutParams());
        assertSame(z.getLayoutParams(), b.getCardView().getLayoutParams());
        // An empty list restores 202 and leaves z with up user 0, meaning empty.
        c.send("1040", "单屏", JSON.parse("{list:[]}"));
        assertSame(b.getLayoutParams(), b.getCardView().getLayoutParams());
        assertEquals(0, z.getUpUserId());
    }

    @Test
    public void stageUpLayoutUpdateAndDown() {
        Classroom c = join(false, 201);
        PlayerView s = slot(c, "s"), a = card(c, 201);
        // Moves 201 onto showstage cell s and flags its card view as up.
        c.send("1014", "上下台", JSON.parse("{list:[{nodeId:201}]}"));
        assertSame(s.getLayoutParams(), a.getCardView().getLayoutParams());
        assertTrue(a.getCardView().getIsUp());
        assertEquals(201, s.getUpUserId());
        c.send("1021", "上台布局更新", JSON.parse("{uid:201,layout:{width:50,height:40,left:5,top:5}}"));
        // A layout width of 50 becomes ceil(maxWidth * 0.5); for example, 1080 gives 540.
        assertEquals((int) Math.ceil(c.activity.getMaxWidth() * 0.5), a.getCardView().getLayoutParams().width);
        // An empty list takes the card down: it goes back to its own params and s returns to 0.
        c.send("1014", "上下台", JSON.parse("{list:[]}"));
        assertSame(a.getLayoutParams(), a.getCardView().getLayoutParams());
        assertFalse(a.getCardView().getIsUp());
        assertEquals(0, s.getUpUserId());
    }

    @Test // subscribed members set up on free cards, others cleared, staged ones moved up
    public void dynamicSubscriptionSetsUpSubscribedAndClearsOthers() {
        Classroom c = join(true);
        c.send("1002", "用户列表", JSON.parse("{list:[{uid:201,userName:'A',userRole:'normal',openCamera:1,openMicrophones:1},"
                + "{uid:202,userName:'B',userRole:'normal',openCamera:1,openMicrophones:1},"
                + "{uid:203,userName:'C',userRole:'normal',openCamera:1,openMicrophones:1}]}"));
        // With dynamic subscription on, decoded video alone gives the user no card and leaves
        // their audio muted.
        c.activity.onFirstRemoteVideoDecoded(UserParam.create(201));
        Classroom.idle();
        assertNull(card(c, 201));
        assertTrue(audioMuted(201));
        // Subscribing puts 201 on a free card, names it from the 1002 list and unmutes its audio.
        c.send("1017", "动态订阅", JSON.parse("{list:[{nodeId:201}]}"));
        assertTrue(card(c, 201).isPlaying());
        assertEquals("A", card(c, 201).getNameView().getText().toString());
        assertFalse(audioMuted(201));
        // A new list replaces the old one, so 201 is cleared and muted again while 202 plays.
        c.send("1017", "动态订阅", JSON.parse("{list:[{nodeId:202}]}"));
        assertNull(card(c, 201));
        assertTrue(audioMuted(201));
        assertTrue(card(c, 202).isPlaying());
        // a staged user early in the list does not stop the users after it
        c.send("1014", "上下台", JSON.parse("{list:[{nodeId:201}]}"));
        // 201 stays staged in s, and 203, which follows it in the list, still gets a card.
        c.send("1017", "动态订阅", JSON.parse("{list:[{nodeId:201},{nodeId:203}]}"));
        assertEquals(201, slot(c, "s").getUpUserId());
        assertTrue(card(c, 203).isPlaying());
    }

    @Test // card buttons
    public void cardButtons() {
        Classroom c = join(false, 201);
        PlayerView a = card(c, 201);
        // The sound button mutes the card user's remote audio and reports the click to the page as
        // a 3003 message.
        a.getSoundBtn().performClick();
        assertTrue(audioMuted(201));
        assertEquals("点击音量按钮->关闭", c.reply("3003").getJSONObject("data").getString("name"));
        a.getZoomBtn().performClick();
        assertEquals(201, slot(c, "z").getUpUserId());
        a.getAudioMuteBtn().performClick();
        assertTrue(a.isAudioMuted());
        // After the video mute click, the card reports video muted and audio not muted. The test
        // checks both states.
        a.getVideoMuteBtn().performClick();
        assertTrue(a.isVideoMuted());
        assertFalse(a.isAudioMuted());
        // Unpublish replies 2008 with the local uid 100 from the join, not the card's 201.
        a.getUnpublishBtn().performClick();
        assertEquals(100, c.reply("2008").getJSONObject("data").getIntValue("uid"));
    }

    @Test // drag and pinch of a staged card, clamped into the doc area on release; a held pinch
          // stays put, and the finger left after a pinch drags from where it is
    public void stagedCardDragPinchAndClamp() {
        Classroom c = join(false, 201);
        c.send("1014", "上下台", JSON.parse("{list:[{nodeId:201}]}"));
        XdyCardView v = card(c, 201).getCardView();
        int left = v.getLeft();
        // The finger moves from (10,10) to (130,300), a dx of 120, so the card's left edge moves
        // by 120.
        v.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 10, 10));
        v.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 130, 300));
        Classroom.idle();
        assertEquals(left + 120, v.getLeft());
        // Release returns false and clamps the card into the doc area. The 290 px downward move
        // pins the card's top to docY + docH - viewH, while the horizontal position is kept.
        assertFalse(v.onTouchEvent(ev(MotionEvent.ACTION_UP, 130, 300)));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        assertEquals(v.docY + v.docH - v.viewH, lp.topMargin);
        assertEquals(left + 120, lp.leftMargin);
        Classroom.idle();
        // The pointers start 100 apart (x 10 and 110) and spread to 100 + width/4 apart. The
        // expected scale is therefore (w + w/4) / w = 1.25.
        float spread = 110 + v.getWidth() / 4f;
        v.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 10, 10));
        v.onTouchEvent(ev(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 110, 10));
        v.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 10, 10, spread, 10));
        // Repeating the same move leaves the scale at 1.25, so a held pinch does not keep growing.
        v.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 10, 10, spread, 10));
        assertEquals(1.25f, v.getScaleX(), 0.01f);
        v.onTouchEvent(ev(MotionEvent.ACTION_POINTER_UP, 10, 10, spread, 10));
        // After pointer up, the remaining finger starts its drag from spread. Moving it 10 further
        // right gives left + 120 + 10.
        v.onTouchEvent(ev(MotionEvent.ACTION_MOVE, spread, 10));
        Classroom.idle();
        v.onTouchEvent(ev(MotionEvent.ACTION_MOVE, spread + 10, 10));
        assertEquals(left + 130, ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin);

        // a card laid out before the showstage cell keeps its size when a tap clamps it
        Classroom later = Classroom.open();
        later.send("1001", "视频布局", JSON.parse("{list:[{id:'d',userRole:'screenshare',width:80,height:50,left:10,top:5},"
                + "{id:'n',userRole:'normal',width:20,height:15,left:0,top:60},{id:'s',userRole:'showstage',width:40,height:30,left:10,top:40}]}"));
        later.join("agoraRtc", 100, false);
        later.activity.onFirstRemoteVideoDecoded(UserParam.create(202));
        later.send("1014", "上下台", JSON.parse("{list:[{nodeId:202}]}"));
        XdyCardView w = card(later, 202).getCardView();
        int height = w.getHeight();
        w.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 10, 10));
        // A tap (down and up at the same point) returns false and keeps the card's height.
        assertFalse(w.onTouchEvent(ev(MotionEvent.ACTION_UP, 10, 10)));
        assertEquals(height, w.getLayoutParams().height);
    }
}
