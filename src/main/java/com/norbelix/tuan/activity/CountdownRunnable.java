/*
 * Runs the SMS-code button countdown on a worker thread, sharing smsCountdown, countdownCancelled
 * and smsButtonLabel with LoginActivity. It changes the button only by sending handler messages 4,
 * 5 and 6, which are the codes LoginHandler uses to disable, reset and relabel getSmsCodeBtn.
 */
package com.norbelix.tuan.activity;

import com.norbelix.tuan.util.LogUtils;

class CountdownRunnable implements Runnable {
	final LoginActivity activity;

	CountdownRunnable(LoginActivity act) { activity = act; }

    @Override
    public void run() {
        // Starting from 60, passes show 60 down to 1 one second apart; the pass at 0 drops the
        // count to -1, sends 5 and ends the loop. Setting countdownCancelled stops it without
        // sending 5.
        while(!activity.countdownCancelled && activity.smsCountdown >= 0) {
            if(activity.getSmsCodeBtn.isClickable()) {
            	activity.handler.sendEmptyMessage(4);
            }
            if(activity.smsCountdown > 0) {
            	// The label is stored before message 6 is sent, so the handler reads the new text.
            	activity.smsButtonLabel = activity.smsCountdown + "秒后可用";
            	activity.handler.sendEmptyMessage(6);
                try {
                    Thread.currentThread();
                    // The sleep blocks for a second on each pass, which is why this runs off the
                    // UI thread.
                    Thread.sleep(1000);
                } catch(InterruptedException e){
                    e.printStackTrace();
                    LogUtils.error("thread ", "thread interrupted...");
                }
                activity.smsCountdown --;
                LogUtils.debug("timer", new StringBuilder().append(activity.smsCountdown).append("秒").toString());
            } else {
            	activity.smsCountdown --;
                LogUtils.debug("timer=0", new StringBuilder().append(activity.smsCountdown).append("----秒").toString());
            	activity.handler.sendEmptyMessage(5);
            }
        }
        // normal exit, quit thread...
        LogUtils.debug("yzmThread ", "thread exiting under request...");
    }
}
