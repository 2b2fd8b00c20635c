/*
 * Toggles the user-experience program from tiyanStatusButtonNologin, keeping its state in a shared
 * preference entry. A saved "close" turns it back on at once. Any other value opens a dialog: its
 * opt-out button saves "close", while its other button or Back only dismisses it.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.DialogUtils;
import com.norbelix.tuan.util.PrefsUtil;

class TiyanAltToggleListener implements View.OnClickListener {
	final LoginActivity activity;

	TiyanAltToggleListener(LoginActivity act) { activity = act; }

	@Override
	public void onClick(View v) {
		if("close".equals(PrefsUtil.getString(activity, "tiyan_status_open_close_type_tag",
			"tiyan_status_open_close_key_tag"))) {
			activity.tiyanStatusButtonNologin.setBackgroundResource(R.drawable.button_open);
			PrefsUtil.putString(activity, "tiyan_status_open_close_type_tag",
				"tiyan_status_open_close_key_tag", "open");
		} else {
			// The confirm button is relabelled to opt out and cancel to participate, so confirm is
			// the button that turns the program off.
			View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_alert, null);
			Dialog dialog = DialogUtils.createDialog(activity, dialogView, "",
				"为了给你提供更好的使用体验，用户体验计划会且仅收集本软件功能的使用情况以及终端配置，你可通过<a href=\"http://app.example/static/subject/mobile_white_paper.html\">《示例应用手机客户端使用许可协议》</a>查阅详细内容。",
				true);
			((TextView) dialogView.findViewById(R.id.confirm)).setText("不参与");
			((TextView) dialogView.findViewById(R.id.cancle)).setText("参与");
			dialogView.findViewById(R.id.confirm).setOnClickListener(new TiyanAltConfirmListener(this, dialog));
			dialogView.findViewById(R.id.cancle).setOnClickListener(new TiyanAltCancelListener(this, dialog));
			dialog.setOnKeyListener(new TiyanAltKeyListener(this, dialog));
			dialog.show();
		}
	}
}
