/*
 * Toggles the stored status preference together with both switch buttons' backgrounds. A stored
 * close switches straight to open. Any other value shows a dialog, and only its relabelled confirm
 * button sets close.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.norbelix.tuan.R;
import com.norbelix.tuan.util.DialogUtils;
import com.norbelix.tuan.util.PrefsUtil;

/** User experience programme switch: turning it on takes effect at once, turning it off needs the dialog confirmed. */
class TiyanStatusClickListener implements View.OnClickListener {
	final MainActivity activity;

	TiyanStatusClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Comparing from the literal side means a null result counts as open rather than throwing.
		if ("close".equals(PrefsUtil.getString(activity, "tiyan_status_open_close_type_tag", "tiyan_status_open_close_key_tag"))) {
			setStatus("open", R.drawable.button_open);
			return;
		}
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_alert, null);
		final Dialog dialog = DialogUtils.createDialog(activity, dialogView, "",
				"为了给你提供更好的使用体验，用户体验计划会且仅收集本软件功能的使用情况以及终端配置。", true);
		((TextView) dialogView.findViewById(R.id.confirm)).setText("不参与");
		((TextView) dialogView.findViewById(R.id.cancle)).setText("参与");
		// Confirm is relabelled as opting out, so it sets close; cancel only dismisses and keeps
		// the status.
		dialogView.findViewById(R.id.confirm).setOnClickListener(view -> {
			dialog.dismiss();
			setStatus("close", R.drawable.button_close);
		});
		dialogView.findViewById(R.id.cancle).setOnClickListener(view -> dialog.dismiss());
		dialog.show();
	}

	/**
	 * Keeps the logged-in and logged-out buttons and the preference in step; both buttons must
	 * already exist.
	 */
	void setStatus(String status, int background) {
		activity.tiyanStatusBtn.setBackgroundResource(background);
		activity.tiyanStatusNoLoginBtn.setBackgroundResource(background);
		PrefsUtil.putString(activity, "tiyan_status_open_close_type_tag", "tiyan_status_open_close_key_tag", status);
	}
}
