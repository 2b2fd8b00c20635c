/*
 * Reports a scroll as handled only when its vertical distance is at least its horizontal one; ties
 * count as vertical, so dx=5 and dy=5 returns true.
 */
package com.norbelix.tuan.widget;

import android.view.MotionEvent;

class VerticalScrollGestureListener extends
        android.view.GestureDetector.SimpleOnGestureListener {
    final MyListView listView;

    VerticalScrollGestureListener(MyListView myListView) {
        super();
        listView = myListView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        return Math.abs(distanceY) >= Math.abs(distanceX);
    }
}
