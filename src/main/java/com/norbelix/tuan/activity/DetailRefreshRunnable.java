/*
 * Runnable whose only step is DetailActivity.requestDetail with both flags false.
 */
package com.norbelix.tuan.activity;

class DetailRefreshRunnable implements Runnable {
    final DetailActivity activity;

    DetailRefreshRunnable(DetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.requestDetail(false, false);
    }
}
