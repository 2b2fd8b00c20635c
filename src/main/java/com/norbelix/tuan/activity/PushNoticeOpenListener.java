/*
 * Refreshes activity.notices from historyStore.getAllPushes(), then opens PushNoticeListActivity
 * with it as the pushNoticeList extra under request code 13.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;

class PushNoticeOpenListener implements View.OnClickListener {
	final LoginActivity activity;

	PushNoticeOpenListener(LoginActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		activity.notices = activity.historyStore.getAllPushes();
		Intent i = new Intent(activity, PushNoticeListActivity.class);
		i.putExtra("pushNoticeList", activity.notices);
		activity.startActivityForResult(i, 13);
	}
}
