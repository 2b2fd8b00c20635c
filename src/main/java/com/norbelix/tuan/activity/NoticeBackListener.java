/*
 * Title-bar back button of the push notice list: it calls the activity's onKeyDown with the Back
 * key code and a null event.
 */
package com.norbelix.tuan.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * The title bar's back button takes the same path as the Back key.
 */
class NoticeBackListener implements View.OnClickListener {
	final PushNoticeListActivity activity;

	NoticeBackListener(PushNoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
