package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.DialogUtils;

/**
 * Turns the messages sent by ApkDownloadThread and UpdateActivity into UI changes on the handler's
 * thread. 275 sets the progress bar's maximum from apkLength and 265 moves it to downloadState.
 * 276 shows the update dialog. 274 and 272 close the progress dialog and open a one-button alert
 * whose only actions lead to stopUpdate.
 */
class UpdateHandler extends Handler {

	final UpdateActivity activity;

	UpdateHandler(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// 设置进度条最大值
		case 275:
			// apkLength is a long cast to int; a negative value means the server gave no length.
			activity.progressDialog.setMax((int) activity.apkLength);
			activity.progressDialog.setProgress(0);
			break;
		// 更新进度
		case 265:
			// Progress is the running byte count, measured against the maximum in bytes set by
			// 275.
			activity.progressDialog.setProgress(activity.downloadState);
			break;
		case 276:
			activity.showUpdateDialog();
			break;
		// 中断提示
		case 274:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// The confirm button is relabelled "退出" and the other button is hidden, so the alert
			// offers a single way out besides the back key.
			View view = LayoutInflater.from(activity).inflate(R.layout.dialog_alert, null);
			Dialog dialog = DialogUtils.createDialog(activity, view, "", "取消更新应用程序", false);
			TextView exitTxt = (TextView) view.findViewById(R.id.confirm);
			exitTxt.setText("退出");
			TextView retryTxt = (TextView) view.findViewById(R.id.cancle);
			retryTxt.setVisibility(View.GONE);
			exitTxt.setOnClickListener(new UpdateCancelClickListener(this, dialog));
			dialog.setOnKeyListener(new UpdateCancelKeyListener(this, dialog));
			dialog.show();
			break;
		// 出错提示
		case 272:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			View errorView = LayoutInflater.from(activity).inflate(R.layout.dialog_alert, null);
			// Built the same way as the cancellation alert and differs only in its message and
			// listener classes.
			Dialog errorDialog = DialogUtils.createDialog(activity, errorView, "", "应用程序更新出错", false);
			TextView errorExitTxt = (TextView) errorView.findViewById(R.id.confirm);
			errorExitTxt.setText("退出");
			TextView errorRetryTxt = (TextView) errorView.findViewById(R.id.cancle);
			errorRetryTxt.setVisibility(View.GONE);
			errorExitTxt.setOnClickListener(new UpdateErrorClickListener(this, errorDialog));
			errorDialog.setOnKeyListener(new UpdateErrorKeyListener(this, errorDialog));
			errorDialog.show();
			break;
		default:
			break;
		}

	}

}
