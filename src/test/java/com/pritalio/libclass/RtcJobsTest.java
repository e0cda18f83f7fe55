/*
 * Sends RTC jobs from the page side through Classroom and checks the replies the page receives and
 * the fields the Agora or NERTC SDK object ends up holding, read by reflection. Most tests join
 * first through RtcRoom.join, which tears down any earlier room and opens a fresh one. Tests that
 * need a second setup call tearDown and Classroom.open themselves. Covered: backend choice per
 * sdkType, join settings and sub channels, the permission flow of pushing, muting, cancelling,
 * leaving, camera switching, the stored playback gain, and a licence check with no server.
 */
package com.pritalio.libclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.av.xrtc.XrtcEngine;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.pritalio.libclass.activities.MainActivity;
import com.pritalio.libclass.model.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

/** RTC jobs driven from the page: 1003 join, 1005-1008 streams, 1004 leave, 1015, 1020, licence check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class RtcJobsTest extends RtcRoom {
    // each sdkType creates its backend class and the page gets 2003 with uid and rtcType
    @Test
    public void joinCreatesBackendPerSdkType() {
        // Each row is the sdkType, the expected engine class name, and the rtcType echoed in 2003;
        // rtmp has no backend of its own and gets AgoraEngine with Agora.
        String[][] types = {{"agoraRtc", "AgoraEngine", "Agora"}, {"hrtc", "HwRtcEngine", "HRtc"},
                {"yunxinrtc", "WangYiEngine", "WRtc"}, {"trtc", "TengXunEngine", "TRtc"}, {"rtmp", "AgoraEngine", "Agora"}};
        for (String[] t : types) {
            // join tears down the previous room, so each row's 2003 and engine come from a fresh
            // room.
            JSONObject data = join(t[0]).reply("2003").getJSONObject("data");
            assertEquals(t[1], XdyClassEngine.getInstance().getRtcEngine().getClass().getSimpleName());
            assertEquals(SELF, data.getIntValue("uid"));
            assertEquals(t[2], data.getString("rtcType"));
        }
        // error path: an engine that can't be created refuses the join instead of using a stale one
        tearDown();
        room = Classroom.open();
        JSONObject noAppId = Classroom.joinData("agoraRtc", "room1", SELF, false);
        // Without appId the engine cannot be created; the join must give no 2003 and leave
        // getRtcEngine null rather than keep an engine from the rows above.
        noAppId.remove("appId");
        room.send("1003", "加入频道", noAppId);
        assertNull(room.reply("2003"));
        assertNull(XdyClassEngine.getInstance().getRtcEngine());
    }

    // scenario and encoder profile on the SDK; another name joins a sub channel; NERTC gets the page token and 1080p as 1920x1080
    @Test
    public void joinConfiguresEngineAndSubChannel() {
        join("agoraRtc");
        // A join sets the chatroom entertainment audio scenario, the encoder profile that joinData
        // carries (seen here as 480 by 480) and the own uid.
        assertEquals(Constants.AUDIO_SCENARIO_CHATROOM_ENTERTAINMENT, (int) sdk("mAudioScenario"));
        VideoEncoderConfiguration enc = sdk("mEncoderConfig");
        assertEquals(480, enc.dimensions.width);
        assertEquals(480, enc.dimensions.height);
        assertEquals(SELF, (int) sdk("mUid"));

        // A 1003 naming doc1 while already in room1 goes to a sub channel: the sub channel is
        // joined with doc1 and the main channel stays room1.
        room.send("1003", "加入子频道", Classroom.joinData("agoraRtc", "doc1", SELF, false));
        Object sub = ReflectionHelpers.getField(XdyClassEngine.getInstance().getRtcEngine(), "mRtcSubChannel");
        assertEquals("doc1", ReflectionHelpers.getField(sub, "mChannelId"));
        assertTrue((boolean) ReflectionHelpers.getField(sub, "mJoined"));
        assertEquals("room1", sdk("mChannel"));

        tearDown();
        room = Classroom.open();
        JSONObject wy = Classroom.joinData("yunxinrtc", "room2", SELF, false);
        // For yunxinrtc the page's channelKey becomes the NERTC token, and the 1080p profile
        // becomes 1920 by 1080.
        wy.put("channelKey", "key2");
        wy.put("videoProfile", "1080p");
        room.send("1003", "加入频道", wy);
        NERtcEx nertc = NERtcEx.getInstance();
        assertEquals("key2", ReflectionHelpers.getField(nertc, "mToken"));
        NERtcVideoConfig config = ReflectionHelpers.getField(nertc, "mVideoConfig");
        assertEquals(1920, config.width);
        assertEquals(1080, config.height);
    }

    // 1005 for oneself asks for camera+mic, pushes on grant: anchor role, local video on a free card, 2005
    @Test
    public void pushStreamAsksPermissionThenPublishes() {
        join("agoraRtc");
        // With camera and mic denied, 1005 must ask for both (request code 88, two permissions)
        // and hold back 2005.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AV);
        room.send("1005", "推流", JSON.parseObject("{uid:1001,userName:'me',video:true,audio:true}"));
        ShadowActivity.PermissionsRequest request = shadowOf(room.activity).getLastRequestedPermission();
        assertEquals(88, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        assertNull(room.reply("2005"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AV);
        int g = PackageManager.PERMISSION_GRANTED;
        // Robolectric does not answer permission requests on its own, so the grant is delivered by
        // calling onRequestPermissionsResult with the same request code, 88.
        room.activity.onRequestPermissionsResult(88, AV, new int[]{g, g});
        Classroom.idle();
        // On grant the push completes: 2005 with code 0, the broadcaster role, the own card
        // playing a SurfaceView, and a local canvas set on the SDK.
        assertEquals(0, room.reply("2005").getIntValue("code"));
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, (int) sdk("mClientRole"));
        PlayerView card = card(room, SELF);
        assertTrue(card.isPlaying());
        assertTrue(card.getVideoParentView().getChildAt(0) instanceof SurfaceView);
        assertTrue(sdk("mLocalCanvas") != null);
    }

    // a push while the storage request of onCreate is still pending is cancelled, not taken as granted
    @Test
    public void pushWhileStorageRequestPendingIsCancelled() {
        // Denying storage before open leaves the storage request from onCreate pending; the push
        // then gets no 2005 and shows the need_necessary_permissions toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AV);
        room = Classroom.open();
        room.join("agoraRtc", SELF, false);
        room.send("1005", "推流", JSON.parseObject("{uid:1001,userName:'me',video:true,audio:true}"));
        assertNull(room.reply("2005"));
        assertEquals(room.activity.getString(R.string.need_necessary_permissions), ShadowToast.getTextOfLatestToast());
    }

    // 1007 / 1006 mute own audio / video: 2007 / 2006, card buttons selected, SDK muted
    @Test
    public void muteOwnAudioAndVideo() {
        join("agoraRtc");
        // pushSelf grants camera and mic first, so the push completes without a permission
        // request.
        pushSelf();
        room.send("1007", "关闭语音", JSON.parseObject("{uid:1001,mute:true}"));
        // Each mute shows in three places: the reply data, the selected button on the own card,
        // and the SDK's muted flag.
        assertTrue(room.reply("2007").getJSONObject("data").getBooleanValue("mute"));
        assertTrue(card(room, SELF).getAudioMuteBtn().isSelected());
        assertTrue((boolean) sdk("mLocalAudioMuted"));

        room.send("1006", "关闭视频", JSON.parseObject("{uid:1001,mute:true}"));
        assertTrue(room.reply("2006").getJSONObject("data").getBooleanValue("mute"));
        assertTrue(card(room, SELF).getVideoMuteBtn().isSelected());
        assertTrue((boolean) sdk("mLocalVideoMuted"));
    }

    // 1008 cancels own stream: audience role, card cleared, 2008
    @Test
    public void cancelOwnStream() {
        join("agoraRtc");
        pushSelf();
        PlayerView card = card(room, SELF);
        room.send("1008", "取消推流", JSON.parseObject("{uid:1001}"));
        assertEquals(SELF, room.reply("2008").getJSONObject("data").getIntValue("uid"));
        // Cancelling switches to the audience role, resets the card to uid 0 and hides it, and
        // drops the local canvas.
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, (int) sdk("mClientRole"));
        assertFalse(card.isPlaying());
        assertEquals(0, card.getUserId());
        assertEquals(View.INVISIBLE, card.getCardView().getVisibility());
        assertTrue(sdk("mLocalCanvas") == null);
    }

    // 1004 leaves and destroys the engine, 2004 本地退出频道; quit toasts the reason and goes to MainActivity
    @Test
    public void leaveQuitsToMain() {
        join("agoraRtc");
        // Captured before leaving, because the leave clears the static sInstance and sdk could no
        // longer reach the old engine.
        Object sdk = ReflectionHelpers.getStaticField(RtcEngine.class, "sInstance");
        room.send("1004", "离开频道", JSON.parseObject("{uid:1001,channelId:'room1',action:'quit',reason:'课程已结束'}"));
        // The old engine has left its channel and the static instance is gone, so the engine was
        // destroyed, not only taken out of the channel.
        assertNull(ReflectionHelpers.getField(sdk, "mChannel"));
        assertNull(ReflectionHelpers.getStaticField(RtcEngine.class, "sInstance"));
        JSONObject left = room.reply("2004");
        assertEquals("本地退出频道", left.getString("name"));
        // The page's action quit comes back as 退出课堂, and the reason is shown as a toast.
        assertEquals("退出课堂", left.getJSONObject("data").getString("action"));
        assertEquals("课程已结束", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(room.activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(room.activity.isFinishing());
    }

    // 1015 switches camera → 2015 with the label; nothing while own video is muted
    @Test
    public void switchCamera() {
        join("agoraRtc");
        room.send("1015", "切换摄像头", JSON.parseObject("{deviceId:'1',label:'后置摄像头'}"));
        assertEquals("后置摄像头", room.reply("2015").getJSONObject("data").getString("label"));
        // A switch to the back camera label turns the SDK off the front camera.
        assertFalse((boolean) sdk("mFrontCamera"));

        room.send("1006", "关闭视频", JSON.parseObject("{uid:1001,mute:true}"));
        // With own video muted the switch is ignored: the camera stays on the back one and no 2015
        // with the new label appears.
        room.send("1015", "切换摄像头", JSON.parseObject("{deviceId:'0',label:'前置摄像头'}"));
        assertEquals("后置摄像头", room.reply("2015").getJSONObject("data").getString("label"));
        assertFalse((boolean) sdk("mFrontCamera"));
    }

    // 1020 sets the gain (2020 开启/关闭), stores it; 1009 and the next join read it
    @Test
    public void playbackVolumeGainStoredAndReread() {
        join("agoraRtc");
        // Value 80 gives 关闭声音增益, and the SDK volume asserted next is 101, not the 80 sent.
        room.send("1020", "音量调节", JSON.parseObject("{value:80}"));
        assertEquals("关闭声音增益", room.reply("2020").getString("name"));
        assertEquals(101, (int) sdk("mPlaybackSignalVolume"));
        // join opens a new room, so the 80 read here comes from the stored gain; at this value no
        // 2020 is sent on join.
        join("agoraRtc");
        assertNull(room.reply("2020"));
        assertEquals(80, (int) sdk("mPlaybackSignalVolume"));

        // Value 150 gives 开启声音增益 and is set on the SDK as sent; 1009 reports it as volumeGain, and
        // the next join sends 2020 again and reapplies it.
        room.send("1020", "音量调节", JSON.parseObject("{value:150}"));
        assertEquals("开启声音增益", room.reply("2020").getString("name"));
        assertEquals(150, (int) sdk("mPlaybackSignalVolume"));
        room.send("1009", "获取系统信息", new JSONObject());
        assertEquals(150, room.reply("2009").getJSONObject("data").getIntValue("volumeGain"));
        join("agoraRtc");
        assertEquals("开启声音增益", room.reply("2020").getString("name"));
        assertEquals(150, (int) sdk("mPlaybackSignalVolume"));
    }

    // no licence server answers → onResult(-1, "")
    @Test
    public void authorizationWithoutServerFails() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // The array slots carry the callback's code and message out of the anonymous class.
        final Object[] result = new Object[2];
        XrtcEngine.getAuthorization("xrtc-id", "xrtc-key", new XrtcEngine.AuthorizationCallBack() {
            @Override
            public void onResult(int code, String msg) {
                result[0] = code;
                result[1] = msg;
                done.countDown();
            }
        });
        // The result comes back asynchronously, so the latch waits up to 15 seconds for it before
        // checking for -1 and an empty message.
        assertTrue(done.await(15, TimeUnit.SECONDS));
        assertEquals(-1, result[0]);
        assertEquals("", result[1]);
    }
}
