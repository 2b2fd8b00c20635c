/*
 * Timer tick for HomeFragment's banner. It sends message 1 to the fragment's handler when
 * auto-scroll is on and no scroll is pending, then clears the pending flag either way, so a
 * pending scroll skips just one tick.
 */
package com.norbelix.tuan.home;

import java.util.TimerTask;

class BannerAutoScrollTask extends TimerTask {
    final HomeFragment fragment;

    BannerAutoScrollTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.autoScrollEnabled && !fragment.scrollPending) {
            fragment.handler.sendEmptyMessage(1);
        }

        // reset the flag
        fragment.scrollPending = false;
    }
}
