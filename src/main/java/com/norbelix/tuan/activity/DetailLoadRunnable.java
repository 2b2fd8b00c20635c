/*
 * Fills DetailActivity.shareBitmap with the result of bitmapLoader.a for getImageUrl(), passing
 * null as the second argument; a null loader or a thrown exception leaves shareBitmap unchanged.
 */
package com.norbelix.tuan.activity;

class DetailLoadRunnable implements Runnable {
    final DetailActivity activity;

    DetailLoadRunnable(DetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            if(this.activity.bitmapLoader != null) {
                this.activity.shareBitmap = this.activity.bitmapLoader.a(this.activity.getImageUrl(), (net.tsz.afinal.b.a.f)null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
