package com.norbelix.tuan.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norbelix.tuan.service.DownloadBinder;

/**
 * Receives the download service's binder when the service connects and stores it, cast to
 * DownloadBinder, in downloadServiceBinder. On disconnect the field is left unchanged, so it still
 * holds the old binder.
 */
class UpdateServiceConnection implements ServiceConnection {

	final UpdateActivity activity;

	UpdateServiceConnection(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.downloadServiceBinder = (DownloadBinder) service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

}
