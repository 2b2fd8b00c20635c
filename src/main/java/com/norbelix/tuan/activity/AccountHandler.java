/*
 * Dispatches messages posted to AccountActivity: code 7 runs checkUserAndBind, code 8 runs
 * fillAccountInfo, and any other code is ignored.
 */
package com.norbelix.tuan.activity;

import android.os.Handler;
import android.os.Message;

class AccountHandler extends Handler {

	final AccountActivity activity;

	AccountHandler(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			this.activity.checkUserAndBind();
			break;
		case 8:
			this.activity.fillAccountInfo();
			break;
		default:
			break;
		}
	}

}
