/*
 * Runnable that reloads AroundActivity's list through requestList with both flags false.
 */
package com.norbelix.tuan.activity;

class AroundRefreshRunnable implements Runnable {
    final AroundActivity activity;


    AroundRefreshRunnable(AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 下拉刷新
        activity.requestList(false, false);

    }

}
