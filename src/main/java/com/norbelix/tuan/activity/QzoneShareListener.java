/*
 * Request listener for the Qzone post. An IOException sends an empty message to the detail
 * screen's uiHandler, so the reaction runs on that handler's thread.
 */
package com.norbelix.tuan.activity;

import com.tencent.tauth.IRequestListener;

import java.io.IOException;

/**
 * The Qzone post of TeDetailActivity: a failed request reports handler code 5.
 */
class QzoneShareListener implements IRequestListener {
	final TeDetailActivity activity;

	QzoneShareListener(TeDetailActivity activity) {
		this.activity = activity;
	}

	public void onIOException(IOException e, Object state) {
		activity.uiHandler.sendEmptyMessage(5);
	}
}
