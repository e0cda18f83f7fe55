/*
 * Transparent, title-less activity that asks the user for screen-capture consent and hands the
 * outcome to HRTCScreenCaptureManager. onCreate launches the system consent intent, and
 * onActivityResult stores the resulting MediaProjection, or null when consent is refused or
 * anything fails. When both the platform and the app target are Android 10 (Q) or later, the grant
 * is forwarded to HRTCScreenCaptureService, which creates the projection instead of this activity
 * doing so. mHasResult lets onDestroy report null if the activity ends before any result arrived,
 * so the manager is always told something.
 */
package com.huawei.allplatform.screencapture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

public class HRTCScreenCaptureAssistantActivity extends Activity {
    private static final String TAG = "ScreenCaptureActivity";
    /**
     * Request code used to match the consent result in onActivityResult.
     */
    private static final int PERMISSION_CODE = 0x64;
    private MediaProjectionManager mMediaProjectionManager;
    /**
     * Set only once a matching result has been handled. Until then, onDestroy treats the request
     * as unanswered.
     */
    private volatile boolean mHasResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mHasResult = false;

        mMediaProjectionManager = (MediaProjectionManager)getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent screenCaptureIntent = mMediaProjectionManager.createScreenCaptureIntent();
        try {
            startActivityForResult(screenCaptureIntent, PERMISSION_CODE);
        } catch (Exception e) {
            Log.e(TAG, "onCreate: " + e.toString());
            // If the consent screen cannot be launched, null is reported at once and the activity
            // closes.
            HRTCScreenCaptureManager.getInstance().setMediaProjection(null);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == PERMISSION_CODE) {
            try {
                if(resultCode == Activity.RESULT_OK) {
                    // On Q and later, for apps that target Q or later, the projection is obtained
                    // inside the foreground service rather than here. The result code and grant
                    // intent travel as the "code" and "data" extras.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getApplicationContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                        Intent intent = new Intent(getApplicationContext(), HRTCScreenCaptureService.class);
                        intent.putExtra("code", resultCode);
                        intent.putExtra("data", data);
                        startForegroundService(intent);
                    }
                    else {
                        HRTCScreenCaptureManager.getInstance().setMediaProjection(mMediaProjectionManager.getMediaProjection(resultCode, data));
                    }
                }
                else {
                    HRTCScreenCaptureManager.getInstance().setMediaProjection(null);
                }
            }
            catch(Exception e) {
                Log.e(TAG, "onActivityResult: " + e.toString());
                HRTCScreenCaptureManager.getInstance().setMediaProjection(null);
            }

            // Set on every handled path, including failures, so onDestroy does not report null a
            // second time.
            mHasResult = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy: " + mHasResult);
        if(!mHasResult) {
            HRTCScreenCaptureManager.getInstance().setMediaProjection(null);
        }

        super.onDestroy();
    }

}
