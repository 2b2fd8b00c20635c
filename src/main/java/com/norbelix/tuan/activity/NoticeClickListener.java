/*
 * Reloads all stored pushes into the activity's notices field and passes them as the
 * pushNoticeList extra. It then starts the notice list for a result under request code 13.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;

/** Push notice list (on return the unread count is reset). */
class NoticeClickListener implements View.OnClickListener {
	final MainActivity activity;

	NoticeClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.notices = activity.localStore.getAllPushes();
		Intent intent = new Intent(activity, PushNoticeListActivity.class);
		intent.putExtra("pushNoticeList", activity.notices);
		activity.startActivityForResult(intent, 13);
	}
}
