/*
 * Runs LoginActivity's UI-thread reactions to numbered messages. Messages 7 and 8 pass the Weibo
 * or Renren uid to checkAppUidBound. Messages 2 and 9 start UpdateService when lastResponse's
 * first item is a TripleStringBean. Messages 4, 5 and 6 set the SMS button state for
 * CountdownRunnable. Other codes are ignored.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.model.TripleStringBean;
import com.norbelix.tuan.service.UpdateService;
import com.norbelix.tuan.social.WeiboLogin;
import com.norbelix.tuan.social.RenrenLogin;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity act) { activity = act; }

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 8:
			// uid + "" turns the uid into a String; the second argument names the provider.
			activity.checkAppUidBound(RenrenLogin.uid + "", "RenRen");
			break;
		case 7:
			activity.checkAppUidBound(WeiboLogin.uid + "", "Sina");
			break;
		case 2:
			// Message 2 is the silent check: anything other than a TripleStringBean first item
			// does nothing.
			if(activity.lastResponse != null && activity.lastResponse.getItems() != null
				&& activity.lastResponse.getItems().size() > 0
				&& activity.lastResponse.getItems().get(0) instanceof TripleStringBean) {
				Intent intent = new Intent();
				intent.setClass(activity, UpdateService.class);
				intent.putExtra("updateVersion", (TripleStringBean) activity.lastResponse.getItems().get(0));
				activity.startService(intent);
			}
			break;
		case 9:
			// Message 9 gives feedback. An empty item list fails both tests and gives the
			// up-to-date toast. A first item equal to network_error_text gives the network toast.
			// A null response or list shows nothing.
			if(activity.lastResponse != null && activity.lastResponse.getItems() != null) {
				if(activity.lastResponse.getItems().size() > 0
					&& activity.lastResponse.getItems().get(0) instanceof TripleStringBean) {
					Intent intent = new Intent();
					intent.setClass(activity, UpdateService.class);
					intent.putExtra("updateVersion", (TripleStringBean) activity.lastResponse.getItems().get(0));
					activity.startService(intent);
				} else if(activity.lastResponse.getItems().size() > 0
					&& activity.lastResponse.getItems().get(0) instanceof String
					&& activity.getResources().getString(R.string.network_error_text).equals(activity.lastResponse.getItems().get(0))) {
					Toast.makeText(activity, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "已经是最新版了", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// 4 turns both clickable and enabled off and 5 turns both back on, so the two flags move
		// together here.
		case 4:
			activity.getSmsCodeBtn.setClickable(false);
			activity.getSmsCodeBtn.setEnabled(false);
			break;
		case 5:
			activity.getSmsCodeBtn.setText("获取验证码");
			activity.getSmsCodeBtn.setClickable(true);
			activity.getSmsCodeBtn.setEnabled(true);
			break;
		case 6:
			activity.getSmsCodeBtn.setText(activity.smsButtonLabel);
			break;
		}
	}
}
