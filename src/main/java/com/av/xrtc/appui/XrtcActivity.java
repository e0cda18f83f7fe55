/*
 * Starts the full-screen xrtc screen. It sets window flags, loads the layout, asks for any missing
 * permissions, and records the screen size in UserConfig. It then sizes the log view from those
 * values. The permission request runs asynchronously, and the layout work below it runs whatever
 * the user answers.
 */
package com.av.xrtc.appui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.av.xrtc.R;

public class XrtcActivity extends AppCompatActivity {
    private static final int PERMISSION_REQ_CODE = 16;

    /**
     * The window flags are set before super.onCreate and setContentView, so they are in place
     * before the window content is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置窗体全屏，去掉系统的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置窗口软键盘的输入模式，防止画面被挤压变形
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // The ban is read once here, so UserConfig.setBanScreenShot must be called before this
        // activity is created to take effect.
        if (UserConfig.isBanScreenShot()) {
            //防截屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        //开启窗口硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        super.onCreate(savedInstanceState);
        //使用手机一端的布局文件
        setContentView(R.layout.xrtc_activity);

        // Returns at once; the answer arrives later in onRequestPermissionsResult.
        checkPermission();
        //获取手机屏幕尺寸
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        //手机可以横屏和竖屏，计算长宽的最大值
        UserConfig.setMaxScreenWidth(Math.max(point.x, point.y));
        UserConfig.setMaxScreenHeight(Math.min(point.x, point.y));


        TextView log_viewer = findViewById(R.id.log_viewer);
        ViewGroup input_container = findViewById(R.id.input_container);
        //获取日志窗口结构参数，修改长度 UserConfig.getMaxScreenWidth()/2
        log_viewer.setLayoutParams(new LinearLayout.LayoutParams(UserConfig.getMaxScreenWidth()/2,
                UserConfig.getMaxScreenHeight() - 150));
        //获取输入窗口对齐方式,改为水平居中显示
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) input_container.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // 将修改后的结构参数选项保存到窗口中
        input_container.setLayoutParams(layoutParams);
    }

    /**
     * The whole array is requested whenever any single entry is not yet granted.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK,
    };

    /**
     * 检查是否有操作权限
     */
    private void checkPermission() {
        // Stops at the first permission that is not granted, because one missing permission is
        // enough to send a request.
        boolean granted = true;
        for (String per : PERMISSIONS) {
            if (!permissionGranted(per)) {
                granted = false;
                break;
            }
        }

        if (!granted) {
            requestPermissions();
        }
    }

    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求手机操作权限
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQ_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If grantResults is empty, granted stays true and no message is shown.
        if (requestCode == PERMISSION_REQ_CODE) {
            boolean granted = true;
            for (int result : grantResults) {
                // The loop stops at the first denial, so one refused permission is enough to show
                // the toast.
                granted = (result == PackageManager.PERMISSION_GRANTED);
                if (!granted) break;
            }

            if (!granted) {
                Toast.makeText(this, R.string.need_necessary_permissions, Toast.LENGTH_LONG).show();
                return;
            }

        }
    }
}
