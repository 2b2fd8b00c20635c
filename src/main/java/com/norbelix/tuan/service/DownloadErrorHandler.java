/*
 * Turns the error codes posted by downloadApk into short toasts: 0 means the connection failed and
 * 1 means the file is missing on the server.
 */
package com.norbelix.tuan.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 下载过程中出现错误的处理 */
class DownloadErrorHandler extends Handler {
    final DownloadService service;

        DownloadErrorHandler(DownloadService downloadService) {
            service = downloadService;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                Toast.makeText(service.context, "服务器连接失败，请稍后再试！", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 1:
                Toast.makeText(service.context, "服务器端文件不存在，下载失败！", Toast.LENGTH_SHORT)
                        .show();
                break;
            }
            // Every error, including an unknown code, also sends 2, which makes DownloadHandler
            // cancel the ongoing notification with id 0.
            service.progressHandler.sendEmptyMessage(2);
        }
    }
