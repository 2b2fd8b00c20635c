/*
 * Calls the activity's showShops when a message with what 1 arrives; every other message is
 * ignored.
 */
package com.norbelix.tuan.activity;

import android.os.Handler;
import android.os.Message;

class ShopChildHandler extends Handler {
	final ShopChildActivity activity;

	ShopChildHandler(ShopChildActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.showShops();
			break;

		default:
			break;
		}
	}
}
