/*
 * Launches the class: one second after creation it asks the class engine to join the class at a
 * fixed address, with DemoClassActivity as the class screen, and then finishes itself. The delay
 * is a message on mTestHandler that onDestroy removes. A "quit" from DemoClassActivity opens this
 * screen again, which joins again after the same delay.
 */
package com.pritalio.libclass.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.pritalio.libclass.XdyClassEngine;

public class MainActivity extends Activity {
    public static final int MSG_OPEN_TEST_URL = 0;
    public static final int MSG_INIT_UI = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike DemoClassActivity, this screen sets FLAG_SECURE whatever the engine's screenshot
        // setting is.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        mTestHandler.sendEmptyMessageDelayed(MSG_OPEN_TEST_URL, 1000);
    }
    int initTimes = 0;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Leaving within the first second cancels the pending join.
        mTestHandler.removeMessages(MSG_OPEN_TEST_URL);
        super.onDestroy();
    }

    /**
     * The field is initialised while the activity is being constructed, so the handler takes that
     * thread's looper and handleMessage runs on it.
     */
    private Handler mTestHandler = new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what){
                case MSG_OPEN_TEST_URL:
                    XdyClassEngine.getInstance().joinClass(MainActivity.this,
                            DemoClassActivity.class,
                                "https://classroom.example/live/");
                      // Finishing right after joinClass takes this screen off the back stack, so
                      // leaving the class screen does not return here.
                      finish();
                      break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
