/*
 * Background thread that calls a() on the MoreFragment's FinalBitmap helper, reached through the
 * click listener, and prints the stack trace of any exception.
 */
package com.norbelix.tuan.home;

class CacheClearThread extends Thread {

    final CacheClearClickListener clickListener;

    CacheClearThread(CacheClearClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            this.clickListener.fragment.cacheHelper.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
