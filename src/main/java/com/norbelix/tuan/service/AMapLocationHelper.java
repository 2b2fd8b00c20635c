/*
 * Subscribes to the AMap location proxy as soon as it is constructed. Each non-null AMapLocation
 * is written into one shared GeoPoint, cached in MyApplication and in two preference entries, and
 * then reported to the caller's handler as a message with what = 4. Updates continue until
 * stopUpdates is called, and the Android-style callbacks do nothing.
 */
package com.norbelix.tuan.service;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.model.GeoPoint;

public class AMapLocationHelper implements AMapLocationListener {
	/** 位置信息管理对象 */
	private LocationManagerProxy locationManager = null;
	/** 位置坐标封装数据 */
	GeoPoint locationData = new GeoPoint();
	
	private Context context;
	private Handler handler;
	
	public AMapLocationHelper(Context context, Handler handler){
		this.context = context;
		this.handler = handler;

		// The proxy must exist before requestUpdates runs, because requestUpdates dereferences it.
		locationManager = LocationManagerProxy.getInstance(context);
		requestUpdates();
	}
	
	public void requestUpdates() {
		try {
			//第一个参数是网络定位的一种
			//第二个参数表示上报间隔的时间=5秒
			//第三个参数表示两次调用方法onLocationChanged之间的位置变动距离=100米
			//第四个参数表示方法onLocationChanged的回调接口
			locationManager.requestLocationUpdates(
					"lbs",5000L, 100.0F, this);
		} catch (Exception e) {
			// A failed subscription is only printed, and no message ever reaches the handler.
			e.printStackTrace();
		}
	}

	public void stopUpdates() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// 返回有效位置数据
		if (location != null) {
			locationData.setLatitude(location.getLatitude());
			locationData.setLongitude(location.getLongitude());

			// 缓存一份位置坐标
			MyApplication.location = locationData;
			// Both coordinates are stored as one string joined by an underscore, so 39.9 and 116.4
			// become "39.9_116.4".
			PrefsUtil.putString(context, "coordinate_type_tag", "coordinate_key_tag", location.getLatitude()+"_"+location.getLongitude());
			
			String currentCity = location.getCity();
			// The last "市" and everything after it are cut, so "北京市" becomes "北京"; a name without
			// "市" is stored unchanged. LocationService later looks this stored name up in the city
			// table.
			if (StringUtils.isNotEmpty(currentCity) && currentCity.lastIndexOf("市") != -1){
				currentCity = currentCity.substring(0, currentCity.lastIndexOf("市"));
			}
			
			PrefsUtil.putString(context, "coordinate_info_type_tag", "coordinate_info_key_tag", currentCity);
			Message locationMsg = Message.obtain();
			locationMsg.what = 4;

			// LocationHandler treats what == 4 as a successful fix.
			handler.sendMessage(locationMsg);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
