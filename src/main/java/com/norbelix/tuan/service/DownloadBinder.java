/*
 * DownloadService.onBind returns this binder, so a bound client can start a download thread or set
 * the service's shared cancelled flag, which the download loop checks before each read.
 */
package com.norbelix.tuan.service;

import android.os.Binder;

/** 提供操作下载服务的方法 */
public class DownloadBinder extends Binder {
	final DownloadService service;

	public DownloadBinder(DownloadService downloadService) {
		service = downloadService;
	}

	public void startDownload() {
		// The flag is cleared first because onStart and the end of every download thread leave it
		// true.
		service.cancelled = false;
		new DownloadThread(this).start();
	}

	public void cancelDownload() {
		service.cancelled = true;
	}

	public boolean isCancelled() {
		return service.cancelled;
	}
}
