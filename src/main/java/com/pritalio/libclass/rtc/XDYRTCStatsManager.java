/*
 * Collects remote per-user and local RTC statistics into string-keyed maps held by one lazily
 * created shared instance. A map is handed back only once both an audio and a video report have
 * arrived since the last hand-back. setRemoteStats finds or creates a per-uid dictionary through
 * initializeUserStatsDictWithUid, writes the latest fields and adds to running byte totals.
 * setLocalStats does the same for the single local map, using the instance's own flags. The static
 * methods dereference mInstance directly, so getInstance must run first, and resetLocalManager
 * must seed the local counters before setLocalStats unboxes them.
 */
package com.pritalio.libclass.rtc;

import com.av.xrtc.params.LocalAudioStats;
import com.av.xrtc.params.LocalVideoStats;
import com.av.xrtc.params.RemoteAudioStats;
import com.av.xrtc.params.RemoteVideoStats;

import java.util.HashMap;

public class XDYRTCStatsManager {
    /**
     * Volatile so that a thread reading the reference outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile XDYRTCStatsManager mInstance;

    /**
     * Keyed by String.valueOf(uid); each value is a HashMap built by
     * initializeUserStatsDictWithUid and updated in place.
     */
    public HashMap<String,Object> mRemoteMap;
    public HashMap<String,Object> mLocalMap;
    /**
     * Set by the local audio and video branches of setLocalStats and cleared together when the
     * local map is returned; the remote path keeps its flags inside each user's dictionary
     * instead.
     */
    private boolean isAudio;
    private boolean isVideo;
    private boolean isChannel;

    private XDYRTCStatsManager(){
        mRemoteMap = new HashMap<>();
        mLocalMap = new HashMap<>();
        isAudio = false;
        isVideo = false;
        isChannel = false;
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static XDYRTCStatsManager getInstance(){
        if (mInstance == null){
            synchronized (XDYRTCStatsManager.class){
                if (mInstance == null){
                    mInstance = new XDYRTCStatsManager();
                }
            }
        }
        return  mInstance;
    }

    /**
     * Leaves the map empty, so resetLocalManager has to run before setLocalStats, whose (Integer)
     * unboxing of audioSendBytes or videoSendBytes would otherwise hit a null.
     */
    public void initLocalManager(){
        mInstance.mLocalMap = new HashMap<>();
    }
    /**
     * Seeds each local counter with 0, including the running totals that setLocalStats reads and
     * adds to; the isAudio and isVideo flags are left as they are.
     */
    public void resetLocalManager(){
        mLocalMap.put("uid", 0);
        mLocalMap.put("accessDelay", 0);
        mLocalMap.put("audioSendBytes", 0);
        mLocalMap.put("audioSendPackets", 0);
        mLocalMap.put("audioSendPacketsLost", 0);
        mLocalMap.put("videoSendBytes", 0);
        mLocalMap.put("videoSendPackets", 0);
        mLocalMap.put("videoSendPacketsLost", 0);
        mLocalMap.put("videoSendFrameRate", 0);
        mLocalMap.put("videoSendResolutionWidth", 0);
        mLocalMap.put("videoSendResolutionHeight", 0);
        mLocalMap.put("audioSendBytesNow", 0);
        mLocalMap.put("videoSendBytesNow", 0);
    }

    /**
     * Drops every user's dictionary, so the next report for any uid starts from a fresh zeroed one
     * and its byte totals restart at 0.
     */
    public void resetRemoteManager(){
        mInstance.mRemoteMap.clear();
    }

    /**
     * stream picks the cast: "audioStats" needs a RemoteAudioStats and "videoStats" a
     * RemoteVideoStats, and a mismatch throws ClassCastException. Any other value, including null,
     * writes nothing and leaves uid at 0.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String,Object> setRemoteStats(Object stats,String stream){
        int uid = 0;
        if (stream != null && stream.equals("audioStats")) {
            RemoteAudioStats audioStats = (RemoteAudioStats)stats;
            HashMap<String, Object> userStatsDict
                    = (HashMap<String, Object>) mInstance.mRemoteMap.get(String.valueOf(audioStats.getUid()));

            // The first report for a uid creates a zeroed dictionary, so the unboxing of
            // audioReceiveBytes further down finds an Integer 0.
            if (userStatsDict == null)
            {
                userStatsDict = initializeUserStatsDictWithUid(audioStats.getUid());
            }
            uid = audioStats.getUid();
            userStatsDict.put("isAudio",true);
            userStatsDict.put("endToEndDelay", audioStats.getNetworkTransportDelay());
            userStatsDict.put("audioTotalActiveTime", audioStats.getTotalActiveTime());
            // The loss-rate value is stored unchanged under both the plain and the "Now" key.
            userStatsDict.put("audioReceivePacketsLost", audioStats.getAudioLossRate());
            userStatsDict.put("audioReceivePacketsLostNow", audioStats.getAudioLossRate());
            // Evaluated left to right: an integer bitrate of 48 gives 96, then 12, then 12288; a
            // bitrate of 3 gives 6 / 8 = 0.
            userStatsDict.put("audioReceiveBytesNow", audioStats.getReceivedBitrate() * 2 / 8 * 1024);
            userStatsDict.put("audioReceiveDelay", audioStats.getNetworkTransportDelay());
            // Running total: each audio report adds its converted bitrate to whatever has built up
            // since the dictionary was created.
            int audioReceiveBytes = (Integer) userStatsDict.get("audioReceiveBytes");
            audioReceiveBytes += audioStats.getReceivedBitrate() * 2 / 8 * 1024;
            userStatsDict.put("audioReceiveBytes", audioReceiveBytes);
            // Needed for a newly created dictionary; an existing one is the same object already in
            // the map.
            mInstance.mRemoteMap.put(String.valueOf(audioStats.getUid()), userStatsDict);

        } else if (stream!= null && stream.equals("videoStats")) {

            RemoteVideoStats videoStats = (RemoteVideoStats)stats;

            HashMap<String, Object>  userStatsDict
                    = (HashMap<String, Object>) mInstance.mRemoteMap.get(String.valueOf(videoStats.getUid()));

            if (userStatsDict == null)
            {
                userStatsDict = initializeUserStatsDictWithUid(videoStats.getUid());
            }
            uid = videoStats.getUid();
            userStatsDict.put("isVideo",true);
            userStatsDict.put("videoReceiveResolutionWidth", videoStats.getWidth());
            userStatsDict.put("videoReceiveResolutionHeight", videoStats.getHeight());
            userStatsDict.put("videoReceiveDecodeFrameRate", videoStats.getDecoderOutputFrameRate());
            userStatsDict.put("videoReceiveFrameRate", videoStats.getDecoderOutputFrameRate());
            userStatsDict.put("videoReceivePacketsLost", videoStats.getPacketLossRate());
            userStatsDict.put("videoReceivePacketsLostNow", videoStats.getPacketLossRate());
            userStatsDict.put("videoTotalActiveTime", videoStats.getTotalActiveTime());
            userStatsDict.put("videoReceiveBytesNow", videoStats.getReceivedBitrate() * 2 / 8 * 1024);
            // Same accumulation as the audio branch, using the video bitrate and the same
            // conversion.
            int videoReceiveBytes = (Integer) userStatsDict.get("videoReceiveBytes");

            videoReceiveBytes += videoStats.getReceivedBitrate() * 2 / 8 * 1024;
            userStatsDict.put("videoReceiveBytes", videoReceiveBytes);

            mInstance.mRemoteMap.put(String.valueOf(videoStats.getUid()), userStatsDict);
        }
        HashMap<String,Object> userDict = (HashMap<String, Object>) mInstance.mRemoteMap.get(String.valueOf(uid));
        if (userDict != null)
        {
            // Returns only when both kinds have arrived since the last return. For example, an
            // audio report leaves isVideo false and yields null; a later video report makes both
            // true, clears them and returns the dictionary. The caller gets the live stored
            // object, not a copy.
            if ((Boolean) userDict.get("isAudio") && (Boolean) userDict.get("isVideo"))
            {
                userDict.put("isAudio",false);
                userDict.put("isVideo",false);

                mInstance.mRemoteMap.put(String.valueOf(uid), userDict);

                return userDict;
            }
        }

        return  null;
    }

    /**
     * Every key starts at 0 or false, so the (Boolean) and (Integer) casts in setRemoteStats never
     * see a missing entry.
     */
    public static HashMap<String,Object> initializeUserStatsDictWithUid(int uid){
        HashMap<String,Object> userStatsDict = new HashMap<>();

        userStatsDict.put("uid",  uid);
        userStatsDict.put("isAudio",  false);
        userStatsDict.put("isVideo",  false);
        userStatsDict.put("isChannel",  false);

        userStatsDict.put("accessDelay", 0);
        userStatsDict.put("endToEndDelay", 0);
        userStatsDict.put("videoReceiveDelay", 0);
        userStatsDict.put("audioReceiveDelay", 0);
        //remote
        userStatsDict.put("audioReceiveBytes", 0);
        userStatsDict.put("audioReceivePackets", 0);
        userStatsDict.put("audioReceivePacketsLost", 0);
        userStatsDict.put("videoReceiveBytes", 0);
        userStatsDict.put("videoReceivePacketsLost", 0);
        userStatsDict.put("videoReceivePackets", 0);
        userStatsDict.put("videoReceiveFrameRate", 0);
        userStatsDict.put("videoReceiveDecodeFrameRate", 0);
        userStatsDict.put("videoReceiveResolutionWidth", 0);
        userStatsDict.put("videoReceiveResolutionHeight", 0);

        userStatsDict.put("audioReceiveBytesNow", 0);
        userStatsDict.put("videoReceiveBytesNow", 0);
        userStatsDict.put("audioReceivePacketsLostNow", 0);
        userStatsDict.put("videoReceivePacketsLostNow", 0);
        userStatsDict.put("audioLevel", 0);
        return userStatsDict;
    }

    /**
     * uid is written on every call, whatever the stream; "channelStats" or an unknown stream
     * changes only uid and can still return the map if both flags are already set.
     */
    public static HashMap<String,Object> setLocalStats(int uid,Object stats,String stream){
        mInstance.mLocalMap.put("uid",uid);
        if (stream != null && stream.equals("audioStats")) {
            LocalAudioStats audioStats = (LocalAudioStats)stats;
            mInstance.isAudio = true;
            // This key is not among those seeded by resetLocalManager, so it is absent until the
            // first audio report.
            mInstance.mLocalMap.put("audiosentSampleRate",audioStats.getSentSampleRate());
            mInstance.mLocalMap.put("audioSendBytesNow", audioStats.getSentBitrate() * 2 / 8 * 1024);

            //还差一个accessDelay
            int audioSendBytes = (Integer) mInstance.mLocalMap.get("audioSendBytes");
            // Same conversion as the remote path, added to the running send total.
            audioSendBytes += audioStats.getSentBitrate() * 2 / 8 * 1024;
            mInstance.mLocalMap.put("audioSendBytes", audioSendBytes);

        } else if (stream!= null && stream.equals("videoStats")) {

            LocalVideoStats videoStats = (LocalVideoStats)stats;
            mInstance.isVideo = true;
            mInstance.mLocalMap.put("videoSendResolutionWidth", videoStats.getEncodedFrameWidth());
            mInstance.mLocalMap.put("videoSendResolutionHeight", videoStats.getEncodedFrameHeight());
            mInstance.mLocalMap.put("videoSendFrameRate",  videoStats.getSentFrameRate());
            mInstance.mLocalMap.put("videoSendBytesNow", videoStats.getSentBitrate() * 2 / 8 * 1024);
            int videoSendBytes = (Integer) mInstance.mLocalMap.get("videoSendBytes");
            videoSendBytes += videoStats.getSentBitrate() * 2 / 8 * 1024;
            mInstance.mLocalMap.put("videoSendBytes", videoSendBytes);

            //还差一个accessDelay

        }  else if (stream!= null && stream.equals("channelStats")) {
            // channel stats are not collected
        }

        // Returns the live local map once both an audio and a video report have come in, then
        // clears the flags so the next pair is needed.
        if (mInstance.isAudio && mInstance.isVideo){

            mInstance.isAudio = false;
            mInstance.isVideo = false;
            mInstance.isChannel = false;

            return mInstance.mLocalMap;

        } else {
            return null;
        }

    }



}
