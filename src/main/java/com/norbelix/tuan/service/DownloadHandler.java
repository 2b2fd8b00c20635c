/*
 * Applies DownloadService's notification changes on the thread that created the service. Code 0
 * refreshes the progress bar, 1 replaces the progress notification with a finished one and opens
 * the installer, and 2 removes the progress notification.
 */
package com.norbelix.tuan.service;

import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.norbelix.tuan.R;

/** 正常下载任务的消息处理 */
class DownloadHandler extends Handler {
    final DownloadService service;

        DownloadHandler(DownloadService downloadService) {
            service = downloadService;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                RemoteViews contentView = service.notification.contentView;
                contentView.setTextViewText(
                        R.id.rate,
                        (service.bytesRead < 0 ? 0 : service.bytesRead) + "b/s   "
                                + msg.arg1 + "%");
                contentView.setProgressBar(R.id.progress, 100, msg.arg1,
                        false);
                service.notificationManager.notify(0, service.notification);
                break;
            case 1:
                service.notificationManager.cancel(0);
                // updateNotification(1) needs apkFile. downloadApk always sets it before message 1
                // is sent, because that message follows only a complete write.
                service.updateNotification(1);
                service.openApkFile(service.apkFile);
                break;
            case 2:
                service.notificationManager.cancel(0);
                break;
            }
        }
    }
