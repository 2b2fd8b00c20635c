/*
 * Checks the city table off the main thread, falls back to the bundled file when the table is
 * empty, and then always signals completion.
 */
package com.norbelix.tuan.service;

import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.util.StringUtils;

/** 加载城市数据用的线程 */
class CityLoadTask implements Runnable {
    final CheckAndUpdateDatabaseService service;

    CityLoadTask(CheckAndUpdateDatabaseService checkAndUpdateDatabaseService) {
        service = checkAndUpdateDatabaseService;
    }

        public void run() {
            // 从数据库中获取城市数据信息
            service.cityList = service.dbHelper.getAllCities();
            // A null or empty result counts as no data. Only then is cityList.txt read and parsed,
            // which also replaces cityList.
            if (service.cityList != null && service.cityList.size() > 0) {
            	LogUtils.log("cityList", "数据库中有城市数据。。。。。");
            } else {
            	LogUtils.log("cityList", "数据库中无城市数据。。。。。");
            	service.parseCityData(StringUtils.readFile(service.context, "cityList.txt"));
            }
            // This is sent on both branches, so the service stops whether or not the table already
            // had data.
            service.handler.sendEmptyMessage(1);
        }
    }
