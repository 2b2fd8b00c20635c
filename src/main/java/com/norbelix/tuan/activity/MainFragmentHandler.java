/*
 * Handles MainFragmentActivity's UI-thread messages. Message 2 starts UpdateService when
 * versionCheckResult's first item is a TripleStringBean. Message 3 asks whether to switch to the
 * city held in pendingLocation. Other codes are ignored.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.norbelix.tuan.R;
import com.norbelix.tuan.model.TripleStringBean;
import com.norbelix.tuan.service.UpdateService;
import com.norbelix.tuan.util.DialogUtils;

class MainFragmentHandler extends Handler {
	final MainFragmentActivity activity;

	MainFragmentHandler(MainFragmentActivity act) { activity = act; }

	@Override
	public void handleMessage(Message message) {
		switch(message.what) {
		// Same test as LoginHandler's message 2, but it reads versionCheckResult instead of
		// lastResponse.
		case 2:
			if(activity.versionCheckResult != null && activity.versionCheckResult.getItems() != null
				&& activity.versionCheckResult.getItems().size() > 0
				&& activity.versionCheckResult.getItems().get(0) instanceof TripleStringBean) {
				Intent intent = new Intent();
				intent.setClass(activity, UpdateService.class);
				intent.putExtra("updateVersion", (TripleStringBean) activity.versionCheckResult.getItems().get(0));
				activity.startService(intent);
			}
			break;
		case 3:
			// pendingLocation must be set before message 3 arrives, since its getName() is read
			// with no null check.
			View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_alert, null);
    		Dialog dialog = DialogUtils.createDialog(activity, dialogView, "",
    			"当前定位城市：" + activity.pendingLocation.getName() + "，是否切换至当前城市？",
    			false);
    		// Cancel only closes the dialog, keeping the city; Back is handled by DialogBackKeyListener2.
    		dialogView.findViewById(R.id.confirm).setOnClickListener(new CityDialogClickListener(this, dialog));
    		// The lambda can capture dialog because dialog is never reassigned.
    		dialogView.findViewById(R.id.cancle).setOnClickListener(v -> dialog.dismiss());
    		dialog.setOnKeyListener(new DialogBackKeyListener2(this, dialog));
			dialog.show();
			break;
		}
	}
}
