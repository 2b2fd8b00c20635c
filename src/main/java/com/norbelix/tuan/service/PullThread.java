/*
 * Runs one requestPushNotice call off the main thread, because that call does network and database
 * work.
 */
package com.norbelix.tuan.service;

/** 拉取消息线程 */
class PullThread extends Thread {
    final PullService service;

        PullThread(PullService pullService) {
            service = pullService;
        }

        @Override
        public void run() {
            service.requestPushNotice();
        }
    }
