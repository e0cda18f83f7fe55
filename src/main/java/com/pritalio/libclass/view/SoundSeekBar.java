/*
 * Draws a volume control as a grey right triangle rising to the right, with a red triangle
 * covering it up to the current percentage. Touch-down and drag set the percentage from the
 * finger's x position, redraw, and report the value to an optional listener.
 */
package com.pritalio.libclass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SoundSeekBar extends View {

    /**
     * Meant to stay within 0 to 100; neither setter redraws, so an invalidate is needed after
     * setPercentage or setPadding for the change to show.
     */
    private int percentage = 0;
    private int padding = 10;
    private OnPercentageChangeListener myOnPercentageChangeListener;
    Paint myPaint = new Paint();

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public SoundSeekBar(Context context) {
        super(context);
    }

    public SoundSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        myPaint.setColor(0xFFDCDCDC);
        myPaint.setStyle(Paint.Style.FILL);
        Path trianglePath = new Path();
        myPaint.setAntiAlias(true);
        // Grey ramp: bottom-left corner at x = padding, peak at the top of the right edge inset by
        // padding.
        trianglePath.moveTo( padding, getHeight());
        trianglePath.lineTo ( getWidth()- padding, 0);
        trianglePath.lineTo ( getWidth()- padding ,getHeight());
        trianglePath.close();
        canvas.drawPath(trianglePath, myPaint);

        Path fillPath = new Path();
        fillPath.moveTo( 0, getHeight());
        // Integer arithmetic: width 220, padding 10 and percentage 50 give x = 10 + 200 * 50 / 100
        // = 110, and with height 40 the top of the red edge is at 40 * 0.5 = 20.
        fillPath.lineTo ( padding + (getWidth()- padding*2) * percentage /100, getHeight());
        fillPath.lineTo ( padding + (getWidth()- padding*2) * percentage /100,  (float) getHeight() * (float) (1.0 - percentage / 100.0));
        fillPath.close();
        myPaint.setColor(0xFFFF0000);
        canvas.drawPath(fillPath, myPaint);
        super.onDraw(canvas);
    }

 @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {

            // event.getX() is already relative to this view
            int newPer = (int)((event.getX() - padding)/(getWidth()- padding*2) * 100);

            // A touch at x = 110 in the view above gives (110 - 10) / 200 * 100 = 50. Touches past
            // either end give values outside 0 to 100 and are ignored; the else branch only clamps
            // a percentage already out of range, such as one set through setPercentage. The int
            // cast truncates toward zero, so a point just left of the padding yields 0 and is
            // accepted.
            if (percentage != newPer && newPer >=0 && newPer <=100)
            {
                percentage = newPer;
                postInvalidate();
            } else {
                if (percentage>100){
                    percentage =  100;
                    postInvalidate();
                } else if (percentage<0){
                    percentage =  0;
                    postInvalidate();
                }
            }

            // Called on every down or move event, even when the value has not changed.
            if (myOnPercentageChangeListener != null){
                myOnPercentageChangeListener.onPercentagerChange(percentage);
            }

        }
        // Returning true for the down event keeps the following move events coming to this view.
        return true;
    }



    /**
     * 百分比改变监听器
     */
    public interface OnPercentageChangeListener {
        public void onPercentagerChange(int percentage);
    }

    /**
     * 设置百分比改变监听器
     * @param myOnPercentageChangeListener
     */
    public void setOnPercentageChangeListener(
            OnPercentageChangeListener myOnPercentageChangeListener) {
        this.myOnPercentageChangeListener = myOnPercentageChangeListener;
    }
}
