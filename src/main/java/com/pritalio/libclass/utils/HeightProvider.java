/*
 * Callers build it with an activity, set a listener, then call init, which posts the showing of
 * the popup to the decor view. After that, every global layout of the popup's own view recomputes
 * the gap and calls the listener, including layouts where the gap did not change. heightMax lasts
 * as long as the object does.
 */
package com.pritalio.libclass.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard's height. The activity itself does not resize for the keyboard, so a
 * zero-width popup that does resize watches the visible frame: the keyboard is what the frame
 * lost against its tallest bottom edge.
 */
public class HeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    private Activity mActivity;
    private View rootView;
    private HeightListener listener;
    private int heightMax; // 可见区域的最大底边

    public HeightProvider(Activity activity) {
        super(activity);
        this.mActivity = activity;

        rootView = new View(activity);
        setContentView(rootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With zero width and full height, the popup only follows the window's vertical size.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Resize mode makes this popup shrink when the keyboard shows, which moves the visible
        // frame read in onGlobalLayout.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    public HeightProvider init() {
        if (!isShowing()) {
            final View view = mActivity.getWindow().getDecorView();
            // 窗口还未附着时不能显示popup，延后到其消息队列中
            view.post(new Runnable() {
                @Override
                public void run() {
                    showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }
        return this;
    }

    public HeightProvider setHeightListener(HeightListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // heightMax only grows. Example: a first layout with bottom 1920 reports 0, the keyboard
        // shown with bottom 1100 reports 820, and hiding it again reports 0.
        if (rect.bottom > heightMax) {
            heightMax = rect.bottom;
        }
        int keyboardHeight = heightMax - rect.bottom;
        // Without a listener nothing is reported, but heightMax is still updated.
        if (listener != null) {
            listener.onHeightChanged(keyboardHeight);
        }
    }

    public interface HeightListener {
        void onHeightChanged(int height);
    }
}
