/*
 * Shows a loading indicator: it inflates a layout into itself and spins that layout's image
 * endlessly, starting as soon as the view is built.
 */
package com.pritalio.libclass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritalio.libclass.R;

public class XLoadingView extends LinearLayout {

    private ImageView mImageView;
    private TextView  mTipTv ;
    private int mTheme;
    private boolean isDark;

    public XLoadingView(Context context) {
        super(context);
        init(null);
    }

    public XLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public XLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The layout must contain defaultPageIv, since start() calls startAnimation on the result
        // straight away.
        LayoutInflater.from(getContext()).inflate(R.layout.xdy_loading_layout,this);
        mImageView = (ImageView) findViewById(R.id.defaultPageIv);
        start();
    }

    public ImageView getImageView(){
        return mImageView;
    }

    /**
     * One full turn about the image's centre every 440 ms at constant speed, repeating forever;
     * calling start again replaces the running animation.
     */
    public void start(){
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(440);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mImageView.startAnimation(rotateAnimation);
    }

    /**
     * Stops the spin; start() can resume it later with a fresh animation.
     */
    public void stop(){
        mImageView.clearAnimation();
    }
}
