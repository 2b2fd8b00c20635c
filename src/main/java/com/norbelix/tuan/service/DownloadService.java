/*
 * Downloads an update package from the URL passed in the start intent and offers it for
 * installation. A client binds and calls DownloadBinder.startDownload; a DownloadThread then posts
 * the ongoing notification (id 0) and runs downloadApk, which streams the response into a file and
 * reports through progressHandler and errorHandler. Those handlers run on the main thread: they
 * update or cancel the notification, and on success they post the finished notification and open
 * the installer. onStart must have run first, because it sets updateUrl and notificationManager.
 */
package com.norbelix.tuan.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.norbelix.tuan.R;
import com.norbelix.tuan.activity.MainFragmentActivity;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.model.TripleStringBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends Service {
    Context context = this;

	private DownloadBinder binder = new DownloadBinder(this);
	/**
	 * True means no download should continue. Only the binder clears it; onStart, onDestroy, the
	 * finished notification and the end of every download thread set it.
	 */
	boolean cancelled;

	TripleStringBean updateInfo = null;

	private String updateUrl = "";
	private final String appName = "360团购";
	private final String apkFileName = "tuan360.apk";
	private int totalLength;
	int bytesRead;
	private int downloadedBytes;
	/**
	 * The last percentage posted, which sendProgress uses to limit how many progress messages it
	 * sends.
	 */
	private int lastProgress;
	Notification notification;
	NotificationManager notificationManager;
	File apkFile;

	/** 正常下载任务的消息处理 */
	Handler progressHandler = new DownloadHandler(this);
	
	/** 错误的消息处理 */
	private Handler errorHandler = new DownloadErrorHandler(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A running download stops at its next loop check, and the partial file is then deleted.
		cancelled = true;
	}
	

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A null intent leaves updateUrl and notificationManager as they were. After this call the
		// flag is true, so a bound client must call startDownload to begin.
		if (intent != null){
			updateUrl = intent.getStringExtra("updateURL");
			LogUtils.log("更新地址2", updateUrl);
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			cancelled = true;
		}
	}
	

	/**
	 * 下载应用主任务
	 */
	final void downloadApk() {
		URL url = null;
		URLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		// The counters are reset so that one run's progress does not carry into the next.
		totalLength = 0;
		bytesRead = 0;
		downloadedBytes = 0;
		lastProgress = 0;
		try {
			url = new URL(updateUrl);
			conn = url.openConnection();
			conn.connect();
			// URLConnection returns -1 when the length is unknown. Every percentage is then
			// negative, and sendProgress posts nothing.
			totalLength = conn.getContentLength();
			is = conn.getInputStream();
			if (is == null) {
				Log.d("tag", "error");
				throw new RuntimeException("stream is null");
			}
			
			String state = Environment.getExternalStorageState();  
			// The file goes under AppConstants.appDir when external storage is mounted, and
			// otherwise under the app's folder in AppConstants.dataDir.
			if(state.equals(Environment.MEDIA_MOUNTED)){
				LogUtils.log("sd卡路径", AppConstants.appDir+apkFileName);
				File appDir = new File(AppConstants.appDir);
				if(!appDir.exists()){
					appDir.mkdir();
				}
				apkFile = new File(appDir, apkFileName);
	        }else{
	        	
				String filePath = AppConstants.dataDir+context.getPackageName()+"/"+apkFileName;
				LogUtils.log("手机内部存储路径", filePath);
				LogUtils.log("777", filePath);
				apkFile = new File(filePath);
	        }
			fos = new FileOutputStream(apkFile);
			// 内部存储的文件默认只有本应用能读，安装程序要能读到它
			apkFile.setReadable(true, false);
			byte[] buf = new byte[1024 * 1024];
			// The flag is checked before each read, so cancelling takes effect after the current
			// chunk. The loop ends when read returns -1 at the end of the stream.
			while (!cancelled && (bytesRead = is.read(buf)) > 0) {
				fos.write(buf, 0, bytesRead);
				downloadedBytes += bytesRead;
				sendProgress(0);
			}
			// After a cancel, message 2 removes the notification and the partial file is deleted.
			// Otherwise message 1 shows the finished notification and opens the installer.
			if (cancelled) {
				progressHandler.sendEmptyMessage(2);
				apkFile.delete();
			} else {
				progressHandler.sendEmptyMessage(1);
			}
		} catch (MalformedURLException e) {
			// This catch has to come before the IOException catch, because MalformedURLException
			// is a subclass of it. A bad URL shows the connection-failure toast, and any other I/O
			// failure shows the missing-file toast.
			errorHandler.sendEmptyMessage(0);
		} catch (IOException e) {
			errorHandler.sendEmptyMessage(1);
		}catch (Exception e) {
				// Every other exception, including the RuntimeException for a null stream, maps to
				// code 0.
				errorHandler.sendEmptyMessage(0);
		} finally {
			// Both streams are closed on every path, and a failed close is only printed.
			try {
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 打开应用安装包
	 */
	void openApkFile(File file) {
		Intent intent = new Intent();
		// A Service context needs NEW_TASK to start an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = getMimeType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
	}

	private String getMimeType(File file) {
		String type = "*";
		String fileName = file.getName();
		String end = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length()).toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		if (end.equals("apk")) {
		} else {
			type += "/*";
		}
		return type;
	}

	/**
	 * Posts the notification under id what. Case 0 builds the ongoing notification with the custom
	 * layout that DownloadHandler later updates and cancels as id 0. Case 1 builds an auto-cancel
	 * notification whose tap opens the installer for apkFile.
	 */
	void updateNotification(int what) {
		String tickerText = "";

		switch (what) {
		case 0:
			RemoteViews contentView = null;
			long when = System.currentTimeMillis();
			tickerText = "360团购开始下载";
			notification = new Notification(R.drawable.ic_launcher, tickerText,
					when);
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			contentView = new RemoteViews(context.getPackageName(),
					R.layout.download_notification_layout);
			contentView.setTextViewText(R.id.fileName, "正在下载360团购");
			notification.contentView = contentView;
			Intent notificationIntent = new Intent(this,
					MainFragmentActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			break;
		case 1:
			when = System.currentTimeMillis();
			tickerText = "下载完毕";
			notification = new Notification(R.drawable.ic_launcher, tickerText,
					when);
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.setAction(android.content.Intent.ACTION_VIEW);
			String type = getMimeType(apkFile);
			intent.setDataAndType(Uri.fromFile(apkFile), type);
			PendingIntent installPendingIntent = PendingIntent.getActivity(context, 0,
					intent, 0);

			notification.setLatestEventInfo(context, appName, "已下载完毕",
					installPendingIntent);
			// After a completed download the service stops itself and marks itself idle; the
			// notify below still runs.
			stopSelf();
			cancelled = true;
			break;
		}
		notificationManager.notify(what, notification);
	}

	public void sendProgress(int what) {
		// With 300000 of 1000000 bytes the progress is 30. A message is posted only when progress
		// exceeds the last posted value by more than 1, so after 30 the value 31 is skipped and 32
		// is posted.
		int progress = (int) (((double) downloadedBytes / (double) totalLength) * 100);
		if (progress > lastProgress + 1) {
			lastProgress = progress;
			Message msg = progressHandler.obtainMessage();
			msg.what = what;
			msg.arg1 = lastProgress;
			progressHandler.sendMessage(msg);
		}
	}
}
