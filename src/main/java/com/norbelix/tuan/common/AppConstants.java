/*
 * Process-wide mutable settings and lookup tables that the rest of the app reads statically. The
 * device and screen fields start empty or zero and are filled in by MyApplication.initDeviceInfo
 * at startup. Alongside them sit a table from integer request codes to endpoint URLs, a table from
 * category codes to display labels, and storage paths. Endpoint URLs pass through backend() once,
 * while the class loads, so setting the tuan.backend property after that point changes none of
 * them.
 */
package com.norbelix.tuan.common;

import android.os.Environment;

import java.util.HashMap;

public class AppConstants {

	public static int version = 0;

	public static String loadingText = "页面努力加载中，请稍候...";

	public static int pageIndex = 0;
	
	public static boolean cacheEnabled = true;

	public static boolean offlineMode = false;
	
	public static int cacheTimeout = 30*60*1000;
	
	public static String appTag = "android-dealsapp";

	/**
	 * These stay empty strings until initDeviceInfo assigns them, and HttpUtil copies several of
	 * them into the form fields of each request.
	 */
	public static String deviceId = "";
	public static String channel = "";
	public static String screenSize = "";
	public static String versionCode = "";
	public static String versionName = "";
	public static String networkType = "";
	public static String deviceModel = "";
	public static String osVersion = "";

	public static int density = 1;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int bannerWidth = 0, bannerHeight = 0;

	public static int retryCount = 0;
	public static int maxRetry = 0;

	// Base URL of a replacement backend (system property tuan.backend, e.g. http://127.0.0.1:8080); null keeps the URLs below
	static final String backendBase = System.getProperty("tuan.backend");

	/** Points the URL's scheme and host at the replacement backend when one is set. */
	public static String backend(String url) {
		return backendBase == null ? url : url.replaceFirst("^https?://[^/]+", backendBase);
	}

	// 接口编号对应的请求地址
	public static final HashMap apiUrls = new HashMap();
	static {
		// Keys are autoboxed Integer objects, so a lookup must pass an int or Integer; a String
		// key such as "1" finds nothing.
		apiUrls.put(1, "http://shop.example/api/m.php");
		apiUrls.put(2, "http://shop.example/api/m.php");
		apiUrls.put(4, "http://shop.example/api/m.php");
		apiUrls.put(5, "http://shop.example/api/m.php");
		apiUrls.put(3, "http://shop.example/api/m.php");
		apiUrls.put(10, "http://shop.example/api/m.php");
		apiUrls.put(11, "https://account.example/api.php");
		apiUrls.put(12, "https://account.example/api.php");
		apiUrls.put(13, "https://account.example/api.php");
		apiUrls.put(14, "https://account.example/api.php");
		apiUrls.put(17, "https://account.example/api.php");
		apiUrls.put(15, "https://account.example/api.php");
		apiUrls.put(16, "https://account.example/api.php");
		apiUrls.put(18, "http://shop.example/api/m.php");
		apiUrls.put(19, "http://shop.example/api/m.php");
		apiUrls.put(20, "https://account.example/api.php");
		apiUrls.put(21, "http://shop.example/api/m.php");
		apiUrls.put(22, "http://shop.example/api/m.php");
		apiUrls.put(23, "http://shop.example/api/shorten.php");
		apiUrls.put(24, "http://shop.example/api/m.php");
		apiUrls.put(30, "http://shop.example/api/m.php");
		apiUrls.put(25, "http://shop.example/api/m.php");
		apiUrls.put(26, "http://shop.example/api/m.php");
		apiUrls.put(27, "http://shop.example/api/m.php");
		// Each value is rewritten in place. Replacing the value of an existing key is not a
		// structural change to a HashMap, so iterating the key set does not throw. This loop
		// relies on backendBase being declared above this block, because static initializers run
		// in text order.
		for (Object key : apiUrls.keySet()) apiUrls.put(key, backend((String) apiUrls.get(key)));
	}

	public static final HashMap categoryNames = new HashMap();
	static {
		// Keys are strings, including the non-numeric "tuijian", so a numeric category id must be
		// turned into a String before lookup.
		categoryNames.put("0", "今日最新");
		categoryNames.put("1", "美食");
		categoryNames.put("2", "娱乐");
		categoryNames.put("203", "电影");
		categoryNames.put("501", "旅游");
		categoryNames.put("7", "化妆品");
		categoryNames.put("3", "生活");
		categoryNames.put("4", "网购");
		categoryNames.put("502", "酒店");
		categoryNames.put("204", "KTV");
		categoryNames.put("tuijian", "推荐");
	}

	/**
	 * These paths are computed once, when the class loads, from the storage roots the device
	 * reports at that moment.
	 */
	final public static String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dealsapp/";
	final public static String dataDir = Environment.getDataDirectory().getAbsolutePath() + "/data/";

	final public static String imageCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dealsapp/imageCache/" + ".nomedia/";

	public static String dataPath = Environment.getDataDirectory().getAbsolutePath() + "/data/";
}
