/*
 * Background loop that checks MyApplication.location once a second and reports progress to
 * AroundActivity.locateHandler. It stops when a location appears, when time runs out, or when the
 * activity is destroyed. It reads and decrements activity.locateCountdown directly, so that
 * counter is state shared with the activity.
 */
package com.norbelix.tuan.activity;

import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.LogUtils;

class AroundCountdownRunnable implements Runnable {
    final AroundActivity activity;


    AroundCountdownRunnable(AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 倒计时

        while (!activity.destroyed && activity.locateCountdown >= 0) {

            // While time remains, message 2 goes out before each one-second wait, so a count of 3
            // gives up to three such messages.
            if (activity.locateCountdown > 0) {

                activity.locateHandler.sendEmptyMessage(2);

                try {
                    Thread.currentThread().sleep(1000);
                } catch (InterruptedException e) {

                    // An interrupted sleep is only logged; the loop still checks the location and
                    // counts down.
                    e.printStackTrace();

                    LogUtils.error("thread ", "thread interrupted...");
                }

                if (MyApplication.location != null) {
                    activity.locateHandler.sendEmptyMessage(1);
                    // Located: the countdown ends here.
                    break;
                }


                activity.locateCountdown--;
                LogUtils.debug("timer", String.valueOf(activity.locateCountdown) + "秒");
            } else {

                // At zero the counter drops to -1, so message 3 is sent once and the loop
                // condition then ends the thread.
                activity.locateCountdown--;

                LogUtils.debug("timer=0", String.valueOf(activity.locateCountdown) + "----秒");

                activity.locateHandler.sendEmptyMessage(3);

            }
        }

        LogUtils.debug("timerThread ", "thread exiting under request...");
    }

}
