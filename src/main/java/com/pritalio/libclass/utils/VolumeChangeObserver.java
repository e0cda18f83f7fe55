/*
 * Turns system volume-change broadcasts into listener calls that carry the current music-stream
 * volume. The constructor keeps the context and takes its AudioManager. registerReceiver
 * subscribes the inner receiver on that context. unregisterReceiver must follow a registerReceiver
 * on the same observer, because Android rejects unregistering a receiver that isn't registered.
 * The listener can be set or replaced at any time, and broadcasts are ignored while it is null.
 */
package com.pritalio.libclass.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Reports the media volume each time the system announces a change of the music stream.
 */
public class VolumeChangeObserver {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    private Context mContext;
    private AudioManager mAudioManager;
    private VolumeChangeListener mVolumeChangeListener;

    private BroadcastReceiver mVolumeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other streams carry another stream type, and a missing extra reads as
            // -1, so both are skipped. The reported volume is read fresh from AudioManager, not
            // taken from the intent.
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                    && mVolumeChangeListener != null) {
                mVolumeChangeListener.onVolumeChanged(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        }
    };

    public VolumeChangeObserver(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        mVolumeChangeListener = listener;
    }

    public void registerReceiver() {
        mContext.registerReceiver(mVolumeBroadcastReceiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregisterReceiver() {
        mContext.unregisterReceiver(mVolumeBroadcastReceiver);
    }
}
