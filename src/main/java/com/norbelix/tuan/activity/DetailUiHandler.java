/*
 * Turns message codes in message.what into toasts on the detail screen. Any code other than 1, 4
 * and 5 is ignored silently.
 */
package com.norbelix.tuan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Share outcomes of TeDetailActivity, as DetailMessageHandler shows them for DetailActivity: 1 Weibo
 * share sent, 4 cancelled, 5 failed.
 */
class DetailUiHandler extends Handler {
	final TeDetailActivity activity;

	DetailUiHandler(TeDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		// Only what is read; obj and the arguments are ignored.
		switch (message.what) {
		case 1:
			Toast.makeText(activity, "分享微博成功！", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(activity, "分享取消！", Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(activity, "分享失败！", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
