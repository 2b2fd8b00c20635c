package com.norbelix.tuan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.PrefsUtil;

/**
 * Leaves the welcome screen on message 1. When the stored version differs from
 * AppConstants.versionName, or none is stored, the handler opens FirstGuideActivity; otherwise it
 * opens MainFragmentActivity. It then removes the activity from MyApplication's list and finishes
 * it.
 */
class WelcomeHandler extends Handler {
	
	final WelcomeActivity activity;
	
	WelcomeHandler(WelcomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String agreedVersion = PrefsUtil.getString(
					activity, "is_first_type_tag",
					"is_first_key_tag");
			// The comparison calls equals on versionName, so a null stored value counts as
			// different and opens the guide.
			if (!AppConstants.versionName.equals(agreedVersion)) {
				Intent it = new Intent(
						activity,
						FirstGuideActivity.class);
				activity.startActivity(it);
			} else {
				Intent it = new Intent(
						activity,
						MainFragmentActivity.class);
				activity.startActivity(it);
			}
			MyApplication.getInstance()
					.removeActivity(
							activity);
			activity.finish();
		default:
			break;
		}
	}

}
