/*
 * Runs the class screen on top of XdyClassActivity and reacts to page messages by id through
 * js2Native. onCreate blocks screenshots when the engine's setting asks for it. The back key asks
 * for confirmation before finishing. A "quit" message shows an optional reason and returns to
 * MainActivity.
 */
package com.pritalio.libclass.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.pritalio.libclass.XdyClassEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoClassActivity extends XdyClassActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays; it
        // is set only when the engine's screenshot setting is true.
        if (XdyClassEngine.getInstance().getScreenShotsState()){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The negative button has an empty handler, so the dialog just closes and the activity
            // stays.
            builder.setMessage("确定要退出APP吗？") .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    DemoClassActivity.this.finish();
                }
            });
            builder.show();
        }
        // The event still reaches the superclass, for the back key as well as every other key.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void js2Native( final String messageId,  final String data){
        // Only "refresh", "quit" and "join" are recognised; "refresh" and "join" are only logged,
        // and any other id is ignored.
        if ("refresh".equals(messageId)){
            Log.i("xdylog", "js2Native，mssageId：refresh");
        } else if("quit".equals(messageId)){
            Log.i("xdylog", "js2Native，mssageId：quit");
            try {
                // data is read as a JSON object such as {"reason":"..."}; a reason that is missing
                // or empty shows no toast.
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("reason")){
                    String reason = jsonObject.optString("reason");
                    if (reason != null && !TextUtils.isEmpty(reason)){
                        Toast.makeText(getBaseContext(), reason, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (JSONException e) {
                // A payload that is not valid JSON is only logged, and the steps below still run.
                e.printStackTrace();
            }

            // Whatever the payload, quitting opens MainActivity and finishes this activity.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else if("join".equals(messageId)){
            Log.i("xdylog", "js2Native，mssageId：joinClass");
        }
    }

}
