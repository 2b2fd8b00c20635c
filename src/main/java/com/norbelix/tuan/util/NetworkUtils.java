/*
 * Network helpers for screens: a repeat-click guard, a connectivity check through HttpUtil and the
 * rule for loading images off Wi-Fi.
 */
package com.norbelix.tuan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.loader.HttpUtil;

public class NetworkUtils {
	/**
	 * Shared by every caller, so a tap on one button also blocks a tap on another within 500 ms.
	 */
	private static long lastClickTime;

	/** Repeat-click guard: true when called again within 500 ms of the last call that passed. */
	public static boolean isBusy() {
		long now = System.currentTimeMillis();
		// With calls at 1000, 1300 and 1600 ms, the first passes, the second is busy and leaves
		// lastClickTime at 1000, and the third passes.
		if (now - lastClickTime < 500) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/** True when the application's context sees an available network. */
	public static boolean isNetworkConnected() {
		return HttpUtil.isNetworkAvailable(MyApplication.getInstance());
	}

	/** False only when the no-image mode ("nowifi_image_open_close" = "open") is on and the active network is not Wi-Fi. */
	public static boolean shouldLoadImages(Context context) {
		if (!"open".equals(PrefsUtil.getString(context, "nowifi_image_open_close_type_tag", "nowifi_image_open_close_key_tag"))) {
			return true;
		}
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network counts as not Wi-Fi, so images are skipped.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
