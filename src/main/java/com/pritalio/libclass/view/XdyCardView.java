/*
 * A CardView shows a video tile with its buttons and name label, and the user can drag it with one
 * finger and pinch-zoom it with two while the matching flags allow. Touch events reach onTouch
 * only while isUp is set. A down stores the start point and size, and a second finger stores the
 * finger spacing. A move either shifts the card's margins or changes its scale and resizes the
 * buttons and label. A release pulls the card back inside the rectangle given by docX, docY, docW
 * and docH. Every step replaces the layout params with RelativeLayout.LayoutParams, so the card
 * must sit in a RelativeLayout.
 */
package com.pritalio.libclass.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pritalio.libclass.R;

public class XdyCardView extends CardView {
    /**
     * Bounds of the region the card must end up in after release, in the same coordinates as its
     * left and top margins; the release step moves the card back inside them.
     */
    public int docX, docY, docW, docH;
    /**
     * viewW and viewH are refreshed on touch down and during a pinch step that lands inside the
     * scale range. They rebuild the right and bottom edges when a release clamps the card.
     */
    public int viewW, viewH, lastViewW, lastViewH;
    /**
     * Clamped raw screen position of the previous touch point, from which each move derives its dx
     * and dy.
     */
    private int lastX, lastY;
    /** Set when one finger of a pinch lifts; the finger left on the card then drags from where it is. */
    private boolean pointerLifted;
    /**
     * Gate for all touch handling: while false, onTouchEvent returns false and the card ignores
     * the gesture from its first event.
     */
    public boolean isUp;

    public void setTouchCallBack(touchCallBack touchCallBack) {
        this.touchCallBack = touchCallBack;
    }

    /**
     * Notified with this view on each touch down, before any drag or zoom; a null callback is
     * skipped.
     */
    private touchCallBack touchCallBack;
    /**
     * When off, a one-finger move returns false and does nothing, but down and release still run,
     * so release clamping still applies.
     */
    public boolean isOpenDrag;
    public boolean isOpenZoomControl;

    /**
     * Finger spacing captured when the second pointer goes down, then moved along with each
     * two-finger move, which compares against it.
     */
    private double oldDist = 0;
    private double moveDist = 0;
    float baseValue;
    /**
     * A pinch scale is applied only strictly between SCALE_MIN and SCALE_MAX; below SCALE_MIN it
     * snaps back to 1, and at or above SCALE_MAX the step is ignored.
     */
    public static final float SCALE_MAX = 2.0f;
    private static final float SCALE_MIN = 1.0f;

    private FrameLayout mVideoParentView;
    private ImageButton mSoundBtn;
    private ImageButton mZoomBtn;
    private ImageButton mUnpublishBtn;
    private ImageButton mAudioMuteBtn;
    private ImageButton mVideoMuteBtn;
    private TextView mNameTextView;
    private ImageView mAudioPlayImgView;
    private View bottomView;

    /**
     * Only this constructor inflates the layout and looks up the child views, and the getters and
     * resetView rely on these references; it also has Glide load the audio_play drawable into the
     * audio image view.
     */
    public XdyCardView(Context context) {
        super(context);
        inflate(getContext(), R.layout.video_cadrview, this);
        mVideoParentView = findViewById(R.id.videoParentView);
        bottomView = findViewById(R.id.bgView);
        mSoundBtn = findViewById(R.id.soundBtn);
        mZoomBtn = findViewById(R.id.zoomBtn);
        mUnpublishBtn = findViewById(R.id.unpulish);
        mAudioMuteBtn = findViewById(R.id.audiomute);
        mVideoMuteBtn = findViewById(R.id.videomute);
        mNameTextView = findViewById(R.id.nameTextView);
        mAudioPlayImgView = findViewById(R.id.audioPlayImgView);
        Glide.with(context).load(R.drawable.audio_play).into(mAudioPlayImgView);
    }

    public XdyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XdyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean getIsUp() {
        return isUp;
    }

    public FrameLayout getVideoParentView() {
        return mVideoParentView;
    }

    public ImageView getAudioPlayImgView() {
        return mAudioPlayImgView;
    }

    public ImageButton getSoundBtn() {
        return mSoundBtn;
    }

    public ImageButton getZoomBtn() {
        return mZoomBtn;
    }

    public ImageButton getUnpublishBtn() {
        return mUnpublishBtn;
    }

    public ImageButton getVideoMuteBtn() {
        return mVideoMuteBtn;
    }

    public ImageButton getAudioMuteBtn() {
        return mAudioMuteBtn;
    }

    public TextView getNameTextView() {
        return mNameTextView;
    }

    public void setIsUp(boolean isUp) {
        this.isUp = isUp;
    }

    /**
     * Returning false on the down event means the framework sends no later events of that gesture
     * to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isUp) return false;
        return onTouch(this, event);
    }

    /**
     * Returns false when a move is dropped because drag or zoom is off, or when a release had to
     * move the card back inside the doc bounds, and returns true otherwise; the screen size is
     * read again on every event.
     */
    public boolean onTouch(View v, MotionEvent event) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int scWidth = dm.widthPixels;
        int scHeight = dm.heightPixels;

        boolean isInDoc = true;
        // Raw coordinates are clamped so that the touch point plus the card's size stays on
        // screen, e.g. screen width 1080 and card width 300 turn a raw x of 900 into 780.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        if (x < 0)
            x = 0;
        if (x + v.getWidth() > scWidth)
            x = scWidth - v.getWidth();
        if (y < 0)
            y = 0;
        if (y + v.getHeight() > scHeight)
            y = scHeight - v.getHeight();
        int curX, curY, curRight, curBottom;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A down starts a fresh gesture: it stores the start point and size and clears
                // pointerLifted, so a stale lift cannot reset the anchor on the first move.
                baseValue = 0;
                lastX = x;
                lastY = y;
                viewW = v.getWidth();
                viewH = v.getHeight();
                pointerLifted = false;
                if (touchCallBack != null)
                    touchCallBack.touchCallBack(v);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 多点
                oldDist = spacing(event);
                lastViewW = v.getWidth();
                lastViewH = v.getHeight();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerLifted = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    //单指拖动
                    if (!isOpenDrag) return false;
                    // After a pinch ends with one finger still down, the anchor jumps to that
                    // finger so the card does not leap by the distance between the fingers.
                    if (pointerLifted) {
                        pointerLifted = false;
                        lastX = x;
                        lastY = y;
                    }
                    int dx = x - lastX;
                    int dy = y - lastY;
                    // 在当前left、top、right、bottom的基础上加上位移量，即可使得控件实现拖动
                    curX = v.getLeft() + dx;
                    curY = v.getTop() + dy;
                    curRight = v.getRight();
                    curBottom = v.getBottom();
                    // Only the left and top margins place the card, and width and height are
                    // carried over, so a drag never resizes it; e.g. left 100 with dx 20 gives a
                    // left margin of 120.
                    RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height);
                    viewParams.setMargins(curX, curY, 0, 0);
                    this.setLayoutParams(viewParams);
                    // 将当前的位移量保存，以便下次进行实用
                    lastX = x;
                    lastY = y;
                } else if (event.getPointerCount() == 2) {
                    //双指缩放
                    if (!isOpenZoomControl) return false;
                    moveDist = spacing(event);
                    // Scale grows by the spacing change since the last step over the unscaled
                    // width, e.g. width 400 with spacing up 100 px takes 1.0 to 1.25.
                    float value = (float) (getScaleX() + (moveDist - oldDist) / getWidth());
                    // Moving the baseline makes each step add only its own change, so the scale
                    // builds up over the pinch instead of being measured from the first spacing
                    // each time.
                    oldDist = moveDist;
                    if (value > SCALE_MIN && value < SCALE_MAX) {
                        // The size is 40 px less the button's current width times the scale above
                        // 1, so at scale 1 it equals the 40 px that resetView uses.
                        int size = (int) (40 - mSoundBtn.getWidth() * (value - SCALE_MIN));
                        RelativeLayout.LayoutParams soundBtnParams = new RelativeLayout.LayoutParams(size, size);
                        soundBtnParams.addRule(RelativeLayout.ABOVE, R.id.bgView);
                        soundBtnParams.leftMargin = 7;
                        soundBtnParams.bottomMargin = 7;
                        mSoundBtn.setLayoutParams(soundBtnParams);

                        RelativeLayout.LayoutParams zoomBtnParams = new RelativeLayout.LayoutParams(size, size);
                        zoomBtnParams.addRule(RelativeLayout.ABOVE, R.id.bgView);
                        zoomBtnParams.addRule(RelativeLayout.RIGHT_OF, R.id.soundBtn);
                        zoomBtnParams.leftMargin = 7;
                        zoomBtnParams.bottomMargin = 7;

                        mZoomBtn.setLayoutParams(zoomBtnParams);

                        // Label height and text size follow the same pattern from 50 px and 24 px,
                        // the values resetView restores.
                        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (50 - mNameTextView.getHeight() * (value - SCALE_MIN)));
                        nameParams.addRule(RelativeLayout.ABOVE, R.id.bgView);
                        nameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        nameParams.rightMargin = 7;
                        nameParams.bottomMargin = 7;
                        mNameTextView.setLayoutParams(nameParams);
                        mNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (24 - mNameTextView.getTextSize() * (value - SCALE_MIN)));
                        mNameTextView.setGravity(Gravity.CENTER);

                        // Scale changes only how the card is drawn; getWidth and getHeight still
                        // report the unscaled layout size stored into viewW and viewH.
                        setScaleX(value);
                        setScaleY(value);
                        Log.i("move", "getWidth:" + getWidth());
                        viewH = getHeight();
                        viewW = getWidth();
                    } else if (value < SCALE_MIN) {
                        setScaleX(1.0f);
                        setScaleY(1.0f);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clamping works on the card's current layout box: an edge past the bounds shifts
                // the card back and rebuilds the opposite edge from viewW or viewH; e.g. docX 0,
                // docW 1000, left 900 and right 1100 overshoot by 100, so with viewW 200 left
                // becomes 800 and right 1000.
                curX = v.getLeft();
                curY = v.getTop();
                curRight = v.getRight();
                curBottom = v.getBottom();
                // Top is checked before bottom and left before right, so a card larger than the
                // bounds ends flush with the bottom or right edge.
                if (curY < docY) {
                    isInDoc = false;
                    curY = docY;
                    curBottom = curY + viewH;
                }
                if (curBottom > docY + docH) {
                    isInDoc = false;
                    curY -= curBottom - (docY + docH);
                    curBottom = curY + viewH;
                }
                if (curX < docX) {
                    isInDoc = false;
                    curX = docX;
                    curRight = curX + viewW;
                }
                if (curRight > docX + docW) {
                    isInDoc = false;
                    curX -= curRight - (docX + docW);
                    curRight = curX + viewW;
                }
                // Width and height are rebuilt from the box as curRight - curX and curBottom -
                // curY even when no edge was clamped.
                RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(curRight - curX, curBottom - curY);
                viewParams.setMargins(curX, curY, 0, 0);
                this.setLayoutParams(viewParams);
                break;
        }
        return isInDoc;
    }

    //求有第一点到第二点的距离
    private double spacing(MotionEvent event) {
        float x = 0;
        float y = 0;
        if (event.getPointerCount() == 2) {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        }
        return Math.sqrt(x * x + y * y);
    }

    //求有第一点到第二点的距离
    private float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Receives the touched card on each touch down.
     */
    public interface touchCallBack {
        void touchCallBack(View view);
    }

    /**
     * Removes the inflated children from the card; the child fields keep their references.
     */
    public void destroy() {
        removeAllViews();
    }

    /**
     * Returns the card to its unzoomed look with scale 1, the audio indicator hidden, 40 px
     * buttons and a 50 px label with 24 px text, the values the pinch formulas give at scale 1;
     * position and layout size stay as they are.
     */
    public void resetView() {
        setScaleX(1.0f);
        setScaleY(1.0f);
        mAudioPlayImgView.setVisibility(GONE);
        RelativeLayout.LayoutParams soundBtnParams = new RelativeLayout.LayoutParams(40, 40);
        soundBtnParams.addRule(RelativeLayout.ABOVE, R.id.bgView);
        soundBtnParams.leftMargin = 7;
        soundBtnParams.bottomMargin = 7;
        mSoundBtn.setLayoutParams(soundBtnParams);

        RelativeLayout.LayoutParams zoomBtnParams = new RelativeLayout.LayoutParams(40, 40);
        zoomBtnParams.addRule(RelativeLayout.ABOVE, R.id.bgView);
        zoomBtnParams.addRule(RelativeLayout.RIGHT_OF, R.id.soundBtn);
        zoomBtnParams.leftMargin = 7;
        zoomBtnParams.bottomMargin = 7;

        mZoomBtn.setLayoutParams(zoomBtnParams);

        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 50);
        nameParams.addRule(RelativeLayout.ABOVE, R.id.bgView);
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        nameParams.rightMargin = 7;
        nameParams.bottomMargin = 7;
        mNameTextView.setLayoutParams(nameParams);
        mNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
        mNameTextView.setGravity(Gravity.CENTER);
    }
}
