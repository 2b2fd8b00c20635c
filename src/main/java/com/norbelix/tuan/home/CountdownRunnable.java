/*
 * Counts the fragment's countdownSeconds down once per second on a worker thread and sends empty
 * messages to the fragment's handler, which does the UI updates. It shares state with the
 * fragment: it reads countdownStopped and getSmsCodeBtn and writes countdownSeconds and
 * getSmsCodeText. The loop ends when countdownStopped is set or the counter drops below zero.
 */
package com.norbelix.tuan.home;

import com.norbelix.tuan.util.LogUtils;

class CountdownRunnable implements Runnable {
    final MyTuanFragment fragment;

    CountdownRunnable(MyTuanFragment myTuanFragment) {
        this.fragment = myTuanFragment;
    }

    public void run() {
        while (!this.fragment.countdownStopped && this.fragment.countdownSeconds >= 0) {
            // Message 4 is sent on each pass for as long as the button is still clickable.
            if (this.fragment.getSmsCodeBtn.isClickable()) {
                this.fragment.handler.sendEmptyMessage(4);
            }
            if (this.fragment.countdownSeconds > 0) {

                StringBuilder countdownText = new StringBuilder(String.valueOf(this.fragment.countdownSeconds)).append("秒后可用");
                // The text is written before message 6 is sent so the handler reads the current
                // count, for example 60 gives "60秒后可用".
                this.fragment.getSmsCodeText = countdownText.toString();
                this.fragment.handler.sendEmptyMessage(6);
                try {
                    Thread.currentThread();
                    // An interrupt is only logged; the loop goes on and the counter is still
                    // decremented.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    LogUtils.error("thread ", "thread interrupted...");
                }
                this.fragment.countdownSeconds--;
                StringBuilder timerLog = new StringBuilder(String.valueOf(this.fragment.countdownSeconds)).append("秒");
                LogUtils.debug("timer", timerLog.toString());
            } else {
                // At zero the counter goes to -1, which ends the loop after message 5, so message
                // 5 is sent once per countdown that reaches zero.
                this.fragment.countdownSeconds--;
                StringBuilder timerZeroLog = new StringBuilder(String.valueOf(this.fragment.countdownSeconds)).append("----秒");
                LogUtils.debug("timer=0", timerZeroLog.toString());
                this.fragment.handler.sendEmptyMessage(5);
            }
        }
        LogUtils.debug("yzmThread ", "thread exiting under request...");
    }
}
