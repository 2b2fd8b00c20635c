/*
 * Screen that offers an app update passed in by UpdateService and drives its download. onCreate
 * reads the update info and shows the confirm dialog. It then starts DownloadService with the
 * update URL and binds to it, so the service keeps running after this screen unbinds.
 * updateHandler turns download messages into dialog text and, when the download ends, opens the
 * system installer on apkPath. stopUpdate stops both services and closes the screen.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.model.TripleStringBean;
import com.norbelix.tuan.service.DownloadBinder;
import com.norbelix.tuan.service.DownloadService;
import com.norbelix.tuan.service.UpdateService;
import com.norbelix.tuan.util.DialogUtils;

import java.io.File;

/**
 * 检查是否需要更新并下载
 */
public class UpdateActivity extends BaseActivity {

	/** 更新下载地址 */
	public static String updateUrl = null;
	/**
	 * These fields are static, so their values outlive this activity; updateMessage must be set
	 * before showUpdateDialog reads it.
	 */
	public static String updateMessage = null;
	private static String TAG = "UpdateActivity";
	private TripleStringBean updateInfo;
	// 弹出框
	ProgressDialog progressDialog;
	// 安装包大小
	long apkLength;
	// 下载binder
	DownloadBinder downloadServiceBinder;
	// 下载状态
	int downloadState = 0;

	// 安装包保存路径
	String apkPath = Environment.getExternalStorageDirectory() + "/tuan_app.apk";

	final void showUpdateDialog() {
		new ApkDownloadThread(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_alert, null);
		// 弹出提示框
		final Dialog dialog = DialogUtils.createDialog(UpdateActivity.this, view, "", updateMessage, false);
		// 开始下载 按钮
		TextView downloadButton = (TextView) view.findViewById(R.id.confirm);
		downloadButton.setText("确定更新");
		// 立即下载按钮触发动作
		downloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果正在下载或下载完成
				if (downloadState == 1 || downloadState == 2) {
					return;
				}
				// downloadState 1 means downloading and 2 means done; setting it before delegating
				// makes a second tap do nothing.
				downloadState = 1;

				// closes the dialog and the screen, and starts the download in DownloadService
				new UpdateExitClickListener(UpdateActivity.this, dialog).onClick(v);

			}
		});

		// 暂不更新按钮
		TextView cancelButton = (TextView) view.findViewById(R.id.cancle);
		cancelButton.setText("暂不更新");
		// 暂不更新按钮触发动作
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stopUpdate();

			}
		});

		// 对话框监听按键事件，点击返回键默认暂不更新
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
				// Only the first back event acts; auto-repeated presses are ignored.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					dialogInterface.cancel();

					stopUpdate();
				}
				// Returning true consumes every key, so the dialog never handles back or any other
				// key by itself.
				return true;
			}
		});

		dialog.show();
	}

	/**
	 * Stops UpdateService and DownloadService before closing; onDestroy still unbinds the
	 * connection.
	 */
	final void stopUpdate() {
		stopService(new Intent(this, UpdateService.class));
		stopService(new Intent(this, DownloadService.class));
		finish();
	}

	public void cancel(View view) {

		// Cancels only while the service is bound and not yet cancelled, so a second call sends
		// nothing.
		if (downloadServiceBinder != null && !downloadServiceBinder.isCancelled()) {
			downloadServiceBinder.cancelDownload();
		}
	}

	// 下载完成 通过Handler更新UI
	Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Message codes: 0 sets progress text from msg.obj, 1 means finished, 2 sets the title
			// from msg.obj, and 3 means cancelled; any other code is ignored.
			switch (msg.what) {
			case 0:
				// 正在下载
				progressDialog.setMessage("正在下载 " + msg.obj + "...");
				break;
			case 1:
				// 下载完成
				progressDialog.cancel();

				// 开启安装界面
				Intent i = new Intent(Intent.ACTION_VIEW);
				// The installer opens the file at apkPath as a package archive;
				// FLAG_ACTIVITY_NEW_TASK starts it in a task of its own.
				i.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);

				finish();
				break;
			case 2:
				// 文件名
				progressDialog.setTitle((String) msg.obj);
				break;
			case 3:
				// 用户取消下载，关闭所有进度Dialog
				progressDialog.cancel();
				break;
			}
		}
	};

	// 下载服务
	private ServiceConnection downloadConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder stays null until the connection completes, which is why cancel checks it
			// first.
			downloadServiceBinder = (DownloadBinder) service;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			downloadServiceBinder = null;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Without update info there is no dialog, no service and no binding, and the screen stays
		// empty.
		updateInfo = (TripleStringBean) getIntent().getSerializableExtra(UpdateService.EXTRA_UPDATE_INFO);

		if (updateInfo != null) {

			updateUrl = updateInfo.getExtra();
			updateMessage = updateInfo.getKey();
			showUpdateDialog();

			Intent serviceIntent = new Intent(this, DownloadService.class);
			serviceIntent.putExtra("updateURL", updateUrl);
			// Starting the service before binding keeps DownloadService alive after unbindService,
			// until stopService is called.
			startService(serviceIntent);
			bindService(serviceIntent, downloadConnection, Context.BIND_AUTO_CREATE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// bound in onCreate whenever an update was offered, connected or not
		if (updateInfo != null) {
			unbindService(downloadConnection);
		}
	}

}
