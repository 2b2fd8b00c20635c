/*
 * Main-thread dispatcher for MainActivity: each case reads fields that worker threads or listeners
 * set on the activity, so those fields must be written before the message is sent.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.model.TripleStringBean;
import com.norbelix.tuan.service.UpdateService;
import com.norbelix.tuan.social.RenrenLogin;
import com.norbelix.tuan.social.WeiboLogin;

/**
 * 0 turns the ad page; 1 loads the nearby deals; 2 and 9 version check result (2 silent, 9 manual with a toast); 5 and 6 SMS countdown; 7 and 8 bound-account check after a Sina or Renren login.
 */
class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.adViewPager.setCurrentItem(activity.currentIndex);
			break;
		case 1:
			activity.loadAroundTuan(true, false);
			break;
		case 2:
		case 9:
			if (activity.versionCheckItems == null)
				break;
			// An update is offered only when the first item is a TripleStringBean, which goes to
			// UpdateService for both silent and manual checks.
			if (activity.versionCheckItems.size() > 0 && activity.versionCheckItems.get(0) instanceof TripleStringBean) {
				Intent intent = new Intent(activity, UpdateService.class);
				intent.putExtra("updateVersion", (TripleStringBean) activity.versionCheckItems.get(0));
				activity.startService(intent);
			} else if (message.what == 9) {
				// For a manual check, a first item equal to the network error text means the
				// request failed; anything else, including an empty list, reads as up to date.
				boolean offline = activity.versionCheckItems.size() > 0
						&& activity.getResources().getString(R.string.network_error_text).equals(activity.versionCheckItems.get(0));
				Toast.makeText(activity, offline ? "网络不给力，请检查网络设置" : "已经是最新版了", Toast.LENGTH_SHORT).show();
			}
			break;
		case 5:
			// 5 restores the label and re-enables the button; 6 only redraws getSmsCodeLabel as it
			// stands.
			activity.getSmsCodeLabel = "获取验证码";
			activity.getSmsCodeTv.setText(activity.getSmsCodeLabel);
			activity.getSmsCodeTv.setEnabled(true);
			break;
		case 6:
			activity.getSmsCodeTv.setText(activity.getSmsCodeLabel);
			break;
		case 7:
			MainActivity.checkAppUidBound(activity, WeiboLogin.uid + "", "Sina");
			break;
		case 8:
			MainActivity.checkAppUidBound(activity, RenrenLogin.uid + "", "RenRen");
			break;
		}
	}
}
