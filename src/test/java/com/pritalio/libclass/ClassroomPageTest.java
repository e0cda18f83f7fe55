/*
 * Tests the bridge between the page and the classroom screen, from the first page load through
 * deep links and permissions to the handling of individual page messages. Most tests open a
 * Classroom, send numbered messages and check the replies, views or loads recorded by
 * RecordingWebView. joined adds a two-cell layout and an Agora join as uid 1 for the tests that
 * need cards.
 */
package com.pritalio.libclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.av.xrtc.params.UserParam;
import com.pritalio.libclass.activities.DemoClassActivity;
import com.pritalio.libclass.model.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class ClassroomPageTest {

    /**
     * Cell s has no left or top. v1 sits at left 50 and top 10 with width 20; layoutAndMemberList
     * checks these against the max width.
     */
    private static final String LAYOUT = "{list:[{id:'s',width:40,height:30,userRole:'screenshare'},"
            + "{id:'v1',width:20,height:15,left:50,top:10,userRole:'normal'}]}";

    /** A classroom with the two-card layout, joined to an Agora channel as uid 1. */
    private static Classroom joined() {
        Classroom c = Classroom.open();
        c.send("1001", "视频布局", JSON.parse(LAYOUT));
        c.join("agoraRtc", 1, false);
        return c;
    }

    private static int visibility(Classroom c, int id) {
        return c.activity.findViewById(id).getVisibility();
    }

    @Test // class_url + mobileWeb/appVersion loaded once, on the first online report; 2050; showLoading
    public void classUrlLoadsOnFirstOnlineReport() {
        // This URL already has a query, so mobileWeb and appVersion are appended with '&'.
        Classroom c = new Classroom("https://classroom.example/x/?showLoading=true");
        assertEquals("https://classroom.example/x/?showLoading=true&mobileWeb=true&appVersion=5.4.0", c.loaded().get(0));
        assertTrue(c.reply("2050").getJSONObject("data").getBoolean("online"));
        assertEquals(View.VISIBLE, visibility(c, R.id.loading_view));
        // Going offline and back online sends 2050 replies but must not load the page again.
        c.activity.onNetWorkStatus(false);
        assertFalse(c.reply("2050").getJSONObject("data").getBoolean("online"));
        c.activity.onNetWorkStatus(true);
        int pages = 0;
        for (String url : c.loaded()) {
            // Replies are javascript: URLs, so skipping them leaves only page loads.
            pages += url.startsWith("javascript:") ? 0 : 1;
        }
        assertEquals(1, pages);
        // Without showLoading=true, the loading view starts out gone.
        assertEquals(View.GONE, visibility(Classroom.open(), R.id.loading_view));
    }

    private static String permission(WebView web, String origin) {
        // A one-element array lets the anonymous request write its answer. "none" remains if
        // neither grant nor deny is called.
        String[] answer = {"none"};
        shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(origin); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { answer[0] = "grant"; }
            public void deny() { answer[0] = "deny"; }
        });
        return answer[0];
    }

    @Test // a deep link's ?url= on the home host is loaded, other links open the home page; only
          // the class page's host gets camera/microphone; banscreenshots=true through joinClass sets FLAG_SECURE
    public void deepLinkAndScreenshotBan() {
        // Each pair holds a link and the expected start of the first load. An encoded url on the
        // home host is decoded and gets '&' because it has a query. A missing url, or a url on
        // another host, falls back to the home class page.
        String[][] links = {{"xdy://open?from=app&url=https%3A%2F%2Flive.example%2Fx%2F%3Froom%3D1", "https://live.example/x/?room=1&"},
                {"xdy://open", "https://live.example/class/?"}, {"xdy://open?url=https://other.example/x/", "https://live.example/class/?"}};
        DemoClassActivity a = null;
        for (String[] k : links) {
            a = Robolectric.buildActivity(DemoClassActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(k[0]))).setup().get();
            Classroom.idle();
            WebView web = (WebView) ((ViewGroup) a.findViewById(R.id.webView1)).getChildAt(0);
            assertEquals(k[1] + "mobileWeb=true&appVersion=5.4.0", ((RecordingWebView) Shadow.extract(web)).loaded.get(0));
            // Only the class page's host is granted camera access, for every link; any other
            // origin is denied.
            assertEquals("grant", permission(web, "https://live.example"));
            assertEquals("deny", permission(web, "https://other.example"));
        }

        // This reuses the last activity from the link loop, so that loop must run first or a stays
        // null.
        for (String url : new String[]{"https://classroom.example/x/?banscreenshots=true", "https://classroom.example/x/"}) {
            XdyClassEngine.getInstance().joinClass(a, DemoClassActivity.class, url);
            Intent started = shadowOf(a).getNextStartedActivity();
            int flags = Robolectric.buildActivity(DemoClassActivity.class, started).setup().get()
                    .getWindow().getAttributes().flags;
            // FLAG_SECURE is expected only for the URL that carries banscreenshots=true.
            assertEquals(url.contains("banscreenshots"), (flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        }
    }

    @Test // 1000 → 2000 {os: android}; the one-argument native2Js sends its message under the quoted id
    public void loadWebViewRepliesOs() {
        Classroom c = Classroom.open();
        c.send("1000", "加载webview", null);
        assertEquals("android", c.reply("2000").getJSONObject("data").getString("os"));
        // The one-argument form passes the JSON unquoted. replies() expects a quote after the
        // comma, so it would skip this URL, which is why the raw last load is checked instead.
        c.webView.native2Js("{\"type\":\"2000\"}");
        assertEquals("javascript:_native2js(\"nativeWebRtcAction\",{\"type\":\"2000\"})", c.loaded().get(c.loaded().size() - 1));
    }

    @Test // other message id, bad type, and 1005-1008 before the join are dropped; 1009 passes
    public void bridgeDropsMessagesItMustNotHandle() {
        Classroom c = Classroom.open();
        // The wrong handler id is ignored.
        c.webView._js2native("other", "{\"type\":\"1000\",\"name\":\"x\"}");
        // A type with a letter in it, and one with a leading zero, are both dropped.
        c.send("x1000", "x", null);
        c.send("01000", "x", null);
        // 1006 and 1008 are dropped before a join; 1009 below is answered anyway.
        c.send("1006", "x", JSON.parse("{uid:-1,mute:false}"));
        c.send("1008", "x", JSON.parse("{uid:-1}"));
        Classroom.idle();
        assertNull(c.reply("2000"));
        assertNull(c.reply("2006"));
        assertNull(c.reply("2008"));
        c.send("1009", "x", null);
        assertNotNull(c.reply("2009"));
        // Marks the bridge as joined without a real join, after which 1008 is answered.
        c.webView.setJoinChanneled(true);
        c.send("1008", "x", JSON.parse("{uid:-1}"));
        assertNotNull(c.reply("2008"));
    }

    @Test // 1001 lays the cards out in the grid (once); 1002 names the playing cards
    public void layoutAndMemberList() {
        Classroom c = joined();
        ViewGroup grid = c.activity.findViewById(R.id.live_video_grid_layout2);
        // Two cells give two grid children. The second 1001 is ignored, so the count stays 2.
        assertEquals(2, grid.getChildCount());
        c.send("1001", "视频布局", JSON.parse("{list:[{id:'z',width:10,height:10,userRole:'normal'}]}"));
        assertEquals(2, grid.getChildCount());
        int w = c.activity.getMaxWidth();
        // Index 1 of the view list is v1, the same order as the grid's children.
        PlayerView card = c.activity.getViewList().get(1);
        assertEquals(grid.getChildAt(1), card.getCardView());
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) card.getCardView().getLayoutParams();
        // All three values derive from the max width. For w = 1080: width 20 gives 216, left 50
        // gives 540 and top 10 gives 108.
        assertEquals((int) Math.ceil(w * 0.2), lp.width);
        assertEquals((int) Math.ceil(w * 0.5), lp.leftMargin);
        assertEquals((int) Math.ceil(w * 0.1), lp.topMargin);

        c.send("1002", "用户列表", JSON.parse("{list:[{uid:7,userName:'甲',userRole:'normal'}]}"));
        c.activity.onFirstRemoteVideoDecoded(UserParam.create(7));
        Classroom.idle();
        assertTrue(card.isPlaying());
        assertEquals("甲", card.getNameView().getText().toString());
        // A later 1002 renames the card that is already playing.
        c.send("1002", "用户列表", JSON.parse("{list:[{uid:7,userName:'乙',userRole:'normal'}]}"));
        assertEquals("乙", card.getNameView().getText().toString());
    }

    @Test // 1011 opens/closes the log viewer (messages logged while open); the log button toggles it
    public void debugLogViewer() {
        Classroom c = Classroom.open();
        TextView log = c.activity.findViewById(R.id.log_viewer);
        View button = c.activity.findViewById(R.id.log_btn_switch);
        // open:1 shows both the log and its button. Messages handled while it is open, such as the
        // 2000 reply, appear in the log text.
        c.send("1011", "调试", JSON.parse("{open:1}"));
        assertEquals(View.VISIBLE, log.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
        c.send("1000", "加载webview", null);
        assertTrue(log.getText().toString().contains("\"os\":\"android\""));
        // The button toggles the log between INVISIBLE and VISIBLE; open:0 then hides both views.
        button.performClick();
        assertEquals(View.INVISIBLE, log.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, log.getVisibility());
        c.send("1011", "调试", JSON.parse("{open:0}"));
        assertEquals(View.INVISIBLE, log.getVisibility());
        assertEquals(View.INVISIBLE, button.getVisibility());
    }

    @Test // 1030 mp3 keeps the media stream off the screenshare card, other types play it; 1031 hides/shows cards
    public void mediaTypeAndHiddenCards() {
        Classroom c = joined();
        PlayerView share = c.activity.getViewList().get(0);
        // With mp3, first-decoded audio for this uid does not start the screenshare card.
        c.send("1030", "媒体", JSON.parse("{fileType:'mp3'}"));
        c.activity.onFirstRemoteAudioDecoded(UserParam.create(2020051200));
        Classroom.idle();
        assertFalse(share.isPlaying());
        // With mp4, the screenshare card takes that uid and is visible.
        c.send("1030", "媒体", JSON.parse("{fileType:'mp4'}"));
        c.activity.onFirstRemoteAudioDecoded(UserParam.create(2020051200));
        Classroom.idle();
        assertEquals(2020051200, share.getUserId());
        assertEquals(View.VISIBLE, share.getCardView().getVisibility());

        // The ids listed hide their cards, and an empty list shows them again.
        c.send("1031", "画中画", JSON.parse("{list:['s']}"));
        assertEquals(View.INVISIBLE, share.getCardView().getVisibility());
        c.send("1031", "画中画", JSON.parse("{list:[]}"));
        assertEquals(View.VISIBLE, share.getCardView().getVisibility());
    }

    @Test // 3501 input text + warning toast; 3502 advisory dialog size/align/close; 3503 hides loading
    public void inputAdvisoryAndLoading() {
        Classroom c = new Classroom("https://classroom.example/x/?showLoading=true");
        c.send("3501", "输入框", JSON.parse("{value:'你好',warnMsg:'注意'}"));
        assertEquals("你好", ((TextView) c.activity.findViewById(R.id.et_content)).getText().toString());
        assertEquals("注意", ShadowToast.getTextOfLatestToast());

        int screen = c.activity.getResources().getDisplayMetrics().widthPixels;
        // Each case holds the message, the expected width and height as percentages of the screen
        // width, the gravity and the URLs loaded. 150 is capped to 100, a height of 0 stays 0, and
        // missing sizes default to 100. left maps to START, while top or no align gives CENTER.
        // Without a url nothing is loaded.
        String[][] cases = {{"{url:'https://ask.example/',width:50,height:40,align:'left'}", "50", "40", "" + Gravity.START,
                "[https://ask.example/]"}, {"{width:150,height:0,align:'top'}", "100", "0", "" + Gravity.CENTER, "[]"},
                {"{url:'https://ask.example/'}", "100", "100", "" + Gravity.CENTER, "[https://ask.example/]"}};
        for (String[] k : cases) {
            c.send("3502", "咨询", JSON.parse(k[0]));
            DialogFragment f = (DialogFragment) c.activity.getFragmentManager().findFragmentByTag("WebViewDialogFragment");
            WindowManager.LayoutParams lp = f.getDialog().getWindow().getAttributes();
            // For example, on a 1080 px wide screen a width of 50 gives round(1080 * 50 / 100) =
            // 540.
            assertEquals(Math.round(screen * Integer.parseInt(k[1]) / 100f), lp.width);
            assertEquals(Math.round(screen * Integer.parseInt(k[2]) / 100f), lp.height);
            assertEquals(Integer.parseInt(k[3]), lp.gravity);
            assertEquals(k[4], ((RecordingWebView) Shadow.extract(f.getDialog().findViewById(R.id.webView))).loaded.toString());
            f.getDialog().findViewById(R.id.iv_close).performClick();
            Classroom.idle();
            // After the close click, the dialog must be either gone or no longer showing.
            assertFalse(f.getDialog() != null && f.getDialog().isShowing());
        }

        // 3503 hides the loading view that showLoading=true made visible.
        c.send("3503", "关闭加载", null);
        assertEquals(View.GONE, visibility(c, R.id.loading_view));
    }
}
