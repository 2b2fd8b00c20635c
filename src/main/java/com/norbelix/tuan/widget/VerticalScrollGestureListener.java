package com.norbelix.tuan.widget;

import android.view.MotionEvent;

class VerticalScrollGestureListener extends
        android.view.GestureDetector.SimpleOnGestureListener {
    final MyListView listView;

    VerticalScrollGestureListener(MyListView mylistview) {
        super();
        listView = mylistview;
    }

    /**
     * Claims the scroll only when vertical distance is at least horizontal; ties count as
     * vertical.
     */
    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1,
                            float f, float f1) {
        return Math.abs(f1) >= Math.abs(f);
    }
}
