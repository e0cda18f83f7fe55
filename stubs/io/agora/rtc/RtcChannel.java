package io.agora.rtc;

import android.os.SystemClock;

import io.agora.rtc.models.ChannelMediaOptions;

/**
 * Stand-in for the Agora RTC SDK's RtcChannel (the native SDK can't be had here): a sub channel
 * made by RtcEngine.createRtcChannel. Its join is answered through its IRtcChannelEventHandler
 * (onJoinChannelSuccess), posted to the main looper after the call has returned; destroy drops a
 * callback not yet delivered.
 */
public class RtcChannel {
    private final RtcEngine mEngine;
    private final String mChannelId;
    private IRtcChannelEventHandler mHandler;
    private ChannelMediaOptions mOptions;
    private boolean mJoined;
    private boolean mDestroyed;

    RtcChannel(RtcEngine engine, String channelId) {
        mEngine = engine;
        mChannelId = channelId;
    }

    public int setRtcChannelEventHandler(IRtcChannelEventHandler handler) {
        mHandler = handler;
        return 0;
    }

    public int joinChannel(String token, String optionalInfo, int optionalUid, ChannelMediaOptions options) {
        if (mJoined) {
            return -17; // ERR_JOIN_CHANNEL_REJECTED: already in this channel
        }
        mJoined = true;
        mOptions = options;
        final int uid = RtcEngine.assignUid(optionalUid);
        final long start = SystemClock.elapsedRealtime();
        mEngine.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mHandler != null) {
                    mHandler.onJoinChannelSuccess(RtcChannel.this, uid, (int) (SystemClock.elapsedRealtime() - start));
                }
            }
        });
        return 0;
    }

    public int destroy() {
        mDestroyed = true;
        mJoined = false;
        return 0;
    }
}
