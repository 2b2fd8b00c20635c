/*
 * A LinearLayout that can finish its Activity with a horizontal swipe. onInterceptTouchEvent
 * records the down point and takes the gesture once the finger has moved more than a third of the
 * screen width while staying within about 10 degrees of horizontal. onTouchEvent then finishes the
 * Activity when an up or cancel lands to the right of the down point. The Context passed to the
 * constructor must be an Activity.
 */
package com.norbelix.tuan.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.norbelix.tuan.util.LogUtils;

public class SlideLinearLayout extends LinearLayout implements View.OnTouchListener {
    private float downX = 0;
    private float downY = 0;
    /**
     * onTouchEvent casts this to Activity in order to finish it.
     */
    private Context activity;


    public SlideLinearLayout(Context context) {
        super(context);
        this.setOnTouchListener(this);
        this.activity = context;
    }

    public SlideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
        this.activity = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //finger down
                LogUtils.debug("SlideLinearLayout", "action_down");
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                //finger up
                LogUtils.debug("SlideLinearLayout", "action_up");
                break;
            case MotionEvent.ACTION_MOVE:
                //finger move
                LogUtils.debug("SlideLinearLayout", "action_move");
                break;
            case MotionEvent.ACTION_CANCEL:
                //cancel
                LogUtils.debug("SlideLinearLayout", "action_cancel");
                break;

        }
        // These are read on every event, not only on up. On the down event both differences are 0,
        // so the test fails there.
        float upX = event.getX();
        float upY = event.getY();
        // On a 1080 px wide screen the drag must exceed 360 px (integer division). A drag of 400
        // px right and 50 px down gives atan(0.125), about 7.1 degrees, which is under 10, so the
        // gesture is taken.
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();


        // take over a swipe longer than a third of the screen that stays within 10 degrees of horizontal
        if (Math.abs(upX - downX) > (metrics.widthPixels / 3) && Math.abs(Math.atan((upY - downY) / (upX - downX)) / 3.14 * 180) < 10) {
            return true;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false lets every event continue to onTouchEvent.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // downX comes from the last down event seen by onInterceptTouchEvent. Ending to
                // its right finishes the Activity on either up or cancel.
                if (event.getX() > downX) {
                    ((Activity) activity).finish();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

}
