/*
 * Worker started by DownloadBinder.startDownload: it shows the ongoing notification, runs the
 * download synchronously and then marks the service idle.
 */
package com.norbelix.tuan.service;

/** 下载任务次线程 */
class DownloadThread extends Thread {
    final DownloadBinder binder;

		DownloadThread(DownloadBinder binder) {
			this.binder = binder;
		}

		@Override
		public void run() {
			binder.service.updateNotification(0);
			binder.service.downloadApk();
			binder.service.cancelled = true;
		}
	}
