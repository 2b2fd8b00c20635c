/*
 * Application subclass that holds app-wide state. In onCreate it records itself as the singleton,
 * fills the device and package fields of AppConstants through initDeviceInfo, and sets Beijing as
 * the default city with a fresh Counters object. Activities are added to and removed from its list
 * through addActivity and removeActivity, and exitApp hands that list to ExitRunnable, which
 * finishes them all and ends the process. The static currentActivity, city, counters and location
 * fields are shared by any code that reads them.
 */
package com.norbelix.tuan.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.norbelix.tuan.model.Counters;
import com.norbelix.tuan.model.GeoPoint;
import com.norbelix.tuan.model.Highlight;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

	List<Activity> activities;

	private static MyApplication instance;
	/**
	 * Returns the object stored by onCreate. If called before onCreate has run, it creates and
	 * keeps a plain instance that never receives onCreate, has no context, and holds its own empty
	 * activity list.
	 */
	public static MyApplication getInstance() {

		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 初始化应用程序配置信息
		initDeviceInfo(this);
		city = new Highlight();
		city.setName("北京");
		city.setSummary("北京");
		city.setCode("bei_jing");
		city.setPinyin("beijing");
		city.setHotRank(1);
		counters = new Counters();
	}

	public static void setCurrentActivity(Activity currentActivity) {
		MyApplication.currentActivity = currentActivity;
	}

	public MyApplication() {
		this.activities = new LinkedList<Activity>();
	}

	public void addActivity(Activity a) {
		activities.add(a);
	}

	/**
	 * The two try blocks are separate, so a failure reading the device id still lets the second
	 * block run. Any exception inside the second block skips every step after it and leaves those
	 * AppConstants fields at their previous values.
	 */
	public void initDeviceInfo(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			AppConstants.deviceId = tm.getDeviceId();
		} catch (Exception se) {
			// A phone that refuses the device id still gets the rest below.
			se.printStackTrace();
		}
		try {
			DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
			AppConstants.screenWidth = dm.widthPixels;
			AppConstants.screenHeight = dm.heightPixels;
			// Adding 0.5 before truncating rounds to the nearest integer: a density of 1.5 gives
			// 2, and 0.75 gives 1.
			AppConstants.density = (int) (dm.density + 0.5);
			AppConstants.screenSize = dm.heightPixels + "×" + dm.widthPixels;
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),0);
			AppConstants.versionName = info.versionName;
			AppConstants.versionCode = info.versionCode + "";
			ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
			Object appchannel = appinfo.metaData.get("APP_CHANNEL");
			if (appchannel != null) {
				AppConstants.channel = String.valueOf(appchannel);
			}
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				AppConstants.networkType = activeNetInfo.getTypeName();
			}
			AppConstants.deviceModel = Build.MODEL;
			AppConstants.osVersion = Build.VERSION.RELEASE;
		} catch (Exception se) {
			se.printStackTrace();
		}
	}

	public int getActivityCount() {
		return activities.size();
	}

	public void removeActivity(Activity a) {
		activities.remove(a);
	}

	public void exitApp() {
		new Thread(new ExitRunnable(this)).start();
	}

	public static Activity currentActivity;
	public static Highlight city;
	public static Counters counters;
	public static GeoPoint location;

}
