/*
 * Receives CityLoadTask's completion message on the service's handler thread and shuts the service
 * down.
 */
package com.norbelix.tuan.service;

import android.os.Handler;
import android.os.Message;

/** 线程完成任务，控制关闭服务 */
class CheckAndUpdateHandler extends Handler {
    final CheckAndUpdateDatabaseService service;

        CheckAndUpdateHandler(CheckAndUpdateDatabaseService checkAndUpdateDatabaseService) {
            service = checkAndUpdateDatabaseService;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Message 1 is the only code handled. The list reference is dropped before stopSelf so
            // it can be collected.
            case 1:
                // 任务全部完成，如果需要，则释放
                if (service.cityList != null){
                    service.cityList = null;
                }
                service.stopSelf();
                break;
            }
        }
    }
