/*
 * A ListView that takes a touch away from its children only when ListView's own interception and a
 * GestureDetector fed by a VerticalScrollGestureListener both accept the event.
 */
package com.norbelix.tuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {
    private GestureDetector gestureDetector;

    public MyListView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(new VerticalScrollGestureListener(this));
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor creates gestureDetector, since onInterceptTouchEvent relies on it.
        gestureDetector = new GestureDetector(new VerticalScrollGestureListener(this));
        setFadingEdgeLength(0); //去掉拉动顶部或底部出现黄色阴影
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(new VerticalScrollGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The && short-circuits, so the detector is only given events that super already wants to
        // intercept. It does not see every event of a gesture.
        return super.onInterceptTouchEvent(e) && gestureDetector.onTouchEvent(e);
    }

}
