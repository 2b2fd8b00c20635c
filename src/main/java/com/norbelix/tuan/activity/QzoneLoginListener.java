/*
 * Listener for the QQ sign-in. Only the cancel callback is handled, by sending an empty message to
 * the detail screen's uiHandler.
 */
package com.norbelix.tuan.activity;

import com.tencent.tauth.IUiListener;

/**
 * QQ sign-in of TeDetailActivity's Qzone share: a cancelled sign-in reports handler code 4.
 */
class QzoneLoginListener implements IUiListener {
	final TeDetailActivity activity;

	QzoneLoginListener(TeDetailActivity activity) {
		this.activity = activity;
	}

	public void onCancel() {
		activity.uiHandler.sendEmptyMessage(4);
	}
}
