/*
 * Main-thread handler that reacts only to message 3 by asking whether to switch to
 * activity.currentCity. Confirming copies it into MyApplication.city, updates the city label and
 * saves its code and name. Cancelling just closes the dialog.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.DialogUtils;
import com.norbelix.tuan.util.PrefsUtil;

/** 3: the located city differs from the current one: asks whether to switch; a switched city is saved as the last chosen city. */
class UiHandler extends Handler {
	final MainActivity activity;

	UiHandler(MainActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		if (message.what != 3)
			return;
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_alert, null);
		// currentCity must be non-null when message 3 arrives, since its name is read at once for
		// the prompt.
		final Dialog dialog = DialogUtils.createDialog(activity, dialogView, "",
				"当前定位城市：" + activity.currentCity.getName() + "，是否切换至当前城市？", false);
		dialogView.findViewById(R.id.confirm).setOnClickListener(v -> {
			dialog.dismiss();
			// Set first, because the label and both preference entries are then read back from the
			// global city.
			MyApplication.city = activity.currentCity;
			activity.cityTv.setText(" " + MyApplication.city.getName());
			PrefsUtil.putString(activity, "lasttime_city_type_tag", "lasttime_city_key_tag", MyApplication.city.getCode());
			PrefsUtil.putString(activity, "lasttime_city_type_tag", "lasttime_city_name_tag", MyApplication.city.getName());
		});
		dialogView.findViewById(R.id.cancle).setOnClickListener(v -> dialog.dismiss());
		dialog.show();
	}
}
