/*
 * Delivers the located city to the registered callback on a separate thread, so the callback never
 * runs on the handler's thread. A null callback skips delivery.
 */
package com.norbelix.tuan.service;

/** 位置定位成功时回调接口实现——异步回调 */
class LocationCallbackTask implements Runnable {
    final LocationService service;

        LocationCallbackTask(LocationService locationService) {
            service = locationService;
        }

        public void run() {
            if (service.callback != null) {
                service.callback.onLocated(service.city);
            }
        }
    }
