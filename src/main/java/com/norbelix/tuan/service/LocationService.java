/*
 * Coordinates locating. startLocating creates an AMapLocationHelper that reports fixes to a
 * LocationHandler. That handler resolves the city through getCityLocation and then either stops
 * updates or hands the city to the callback set with setCallback. stopLocating needs startLocating
 * to have run, because amapHelper is null until then.
 */
package com.norbelix.tuan.service;

import android.content.Context;

import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.model.Highlight;

public class LocationService {

	Context context;

	/**
	 * The last resolved city, which LocationCallbackTask reads on another thread.
	 */
	Highlight city;
	CacheDatabase dbHelper = null;
	private AMapLocationHelper amapHelper;
	LocationCallback callback;

	public LocationService(Context context) {
		this.context = context;
	}

	public void startLocating() {
		// The LocationHandler binds to the calling thread's Looper, so this must run on a thread
		// that has one.
		amapHelper = new AMapLocationHelper(context, new LocationHandler(this));
	}


	public void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	public void stopLocating() {
		amapHelper.stopUpdates();
		// Clearing the callback makes any callback task started afterwards skip delivery.
		callback = null;
	}

	public void notifyCallbackAsync() {
		new Thread(new LocationCallbackTask(this)).start();
	}

	/**
	 * 返回用户城市位置，若未查到定位的城市则返回北京
	 * 
	 * @return city
	 */
	public Highlight getCityLocation(){
		Highlight city = null;

		try {
			// A new database helper is created on every call. The name looked up is the one
			// AMapLocationHelper stored after trimming "市".
			dbHelper = new CacheDatabase(context);
			String cityName = PrefsUtil.getString(context, "coordinate_info_type_tag", "coordinate_info_key_tag");
			city = dbHelper.queryCity(cityName);

			if (city != null) {
				LogUtils.log("定位到的城市", "定位到的城市:"+city.getSummary()+"---" + city.getCode());
				return city;
			}
		} catch (Exception e){
			e.printStackTrace();
		}

        city = new Highlight();
		city.setCode("bei_jing");
        city.setName("北京");
        city.setSummary("北京");
        city.setPinyin("beijing");
        city.setHotRank(1);

		return city;
	}

}
