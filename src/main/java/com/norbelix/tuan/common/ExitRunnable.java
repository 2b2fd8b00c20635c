/*
 * Runs on the background thread that MyApplication.exitApp starts. It finishes every registered
 * activity, clears the shared counters, then ends the process with System.exit(0), so nothing
 * after that call executes.
 */
package com.norbelix.tuan.common;

import android.app.Activity;

import com.norbelix.tuan.util.LogUtils;

class ExitRunnable implements Runnable {

	final MyApplication app;

	ExitRunnable(MyApplication application) {
		this.app = application;
	}

	@Override
	public void run() {
		try {
			for (Activity activity : this.app.activities) {
				activity.finish();
			}
			MyApplication.counters = null;
			LogUtils.log("程序退出之前", "ok");
			System.gc();
			System.exit(0);
			LogUtils.log("程序退出之后", "ok");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
