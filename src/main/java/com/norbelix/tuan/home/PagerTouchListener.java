/*
 * Consumes every touch on the pager while there are zero or one banners, so swiping is blocked;
 * with two or more it returns false and the pager handles the touch itself.
 */
package com.norbelix.tuan.home;

import android.view.MotionEvent;
import android.view.View;

 class PagerTouchListener implements View.OnTouchListener {
    final HomeFragment home;

    PagerTouchListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if ((home.banners.size() == 0 || home.banners.size() == 1)) {//无响应
            return true;
        } else {
            return false;
        }
    }
}
