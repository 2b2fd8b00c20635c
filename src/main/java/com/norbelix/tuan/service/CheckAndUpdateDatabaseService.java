/*
 * Makes sure the city table has data. Every start command runs a CityLoadTask thread that reads
 * the cities from CacheDatabase and, when there are none, passes the bundled cityList.txt to
 * parseCityData, which rewrites the table. The task then sends message 1 to CheckAndUpdateHandler,
 * which drops cityList and stops the service. cityList is shared between the worker thread and the
 * handler.
 */
package com.norbelix.tuan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.loader.JsonResultParser;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Highlight;

import java.util.ArrayList;

/**
 * 检查数据库中的城市数据，异步加载，确保数据库中有城市信息
 */

public class CheckAndUpdateDatabaseService extends Service {
    ArrayList cityList = null;
    private ArrayList tempList = null;
    private ArrayList backupList = null;

    CacheDatabase dbHelper = new CacheDatabase(this);
    LocationService locationService = new LocationService(this);
    Context context = this;
    /**
     * A Handler built with no Looper argument binds to the thread that constructs the service, so
     * handleMessage runs there and not on the worker.
     */
    Handler handler = new CheckAndUpdateHandler(this);	;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Every start command launches a new load thread.
        loadCityData();
    }

    /**
     * 开启加载城市列表数据具体操作
     */
    void loadCityData() {
        new Thread(new CityLoadTask(this)).start();
    }

    /**
     * Runs on the worker thread. Every failure is printed and swallowed, including an empty item
     * list, where get(0) throws.
     */
    void parseCityData(String result){
            try {
                if (StringUtils.isNotEmpty(result)){
                    Cart cart = JsonResultParser.parseCities(result, context);
                    if (cart != null) {
                        // 检查数据是否是城市的
                        if (cart.getItems().get(0) instanceof String){
                        }else if (cart.getItems().get(0) instanceof Highlight){
                            // 清空旧城市数据，写入新数据
                            cityList = cart.getItems();
                            // The old rows are cleared first so the new list replaces them instead
                            // of being added to them. Only a list whose first item is a Highlight
                            // reaches this step; a String first item leaves the table as it is.
                            dbHelper.clearCities();
                            dbHelper.insertCities(cityList);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
