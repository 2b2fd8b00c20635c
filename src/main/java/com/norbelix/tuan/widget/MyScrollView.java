/*
 * A ScrollView that leaves a gesture to its children once the gesture has moved further sideways
 * than up and down. Movement is measured as summed absolute movement since the down event.
 * Otherwise it defers to ScrollView's own interception.
 */
package com.norbelix.tuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private float lastX;
    private float lastY;
    private float sumDx;
    private float sumDy;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode())
            return;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // getAction keeps the pointer-index bits, so events from a second finger fall to default
        // and leave the sums unchanged.
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Sums restart with each gesture, so earlier drags do not count.
                sumDx = 0;
                sumDy = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                float dx = Math.abs(moveX - lastX);
                float dy = Math.abs(moveY - lastY);
                // These are sums of absolute steps, not net offsets. A zigzag of +10 then -10 in x
                // adds 20 to sumDx, so sideways jitter counts as horizontal movement.
                sumDx += dx;
                sumDy += dy;
                lastX = moveX;
                lastY = moveY;

                // leave mostly horizontal drags to the children
                if (sumDx > sumDy) {
                    return false;
                }

                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }
}
