/*
 * Started with an update offer, keeps it in updateMessage and starts an UpdateLauncher with itself
 * to bring up the update screen.
 */
package com.norbelix.tuan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norbelix.tuan.model.TripleStringBean;

/**
 * Receives an update offer (extra "updateVersion", a TripleStringBean: message, version, apk url)
 * and opens the update screen with it.
 */
public class UpdateService extends Service {
	/** The extra that carries the offer, both into this service and on to UpdateActivity. */
	public static final String EXTRA_UPDATE_INFO = "updateVersion";

	TripleStringBean updateMessage;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service works only through startService.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Read first so the field holds this start's offer before the launcher starts; each new
		// start replaces the previous offer.
		updateMessage = (TripleStringBean) intent.getSerializableExtra(EXTRA_UPDATE_INFO);
		new UpdateLauncher(this).start();
		return START_NOT_STICKY;
	}
}
