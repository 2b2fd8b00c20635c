/*
 * Background thread that waits one second, then sends empty message 8 to the account activity's
 * handler so the follow-up work runs on that handler's thread; any exception is only printed.
 */
package com.norbelix.tuan.activity;

class AccountDelayThread extends Thread {
    final AccountActivity activity;

    AccountDelayThread(final AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.currentThread();
            Thread.sleep(1000);
            activity.handler.sendEmptyMessage(8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
