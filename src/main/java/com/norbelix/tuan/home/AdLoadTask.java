/*
 * Runs on a worker thread to fetch the banner ad list for the current city, stores usable banners
 * on the fragment and asks the fragment's handler to build the banner pager. When the response
 * yields no items, it falls back to adCache. LayoutReadyListener starts it once the pager has been
 * measured.
 */
package com.norbelix.tuan.home;

import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.loader.HttpUtil;
import com.norbelix.tuan.loader.JsonResultParser;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Coupon;

import java.util.HashMap;

 class AdLoadTask implements Runnable {//加载广告数据

	final LayoutReadyListener layoutListener;
	
	AdLoadTask(LayoutReadyListener layoutReadyListener) {
		layoutListener = layoutReadyListener;
	}

	public void run() {
		try {
			// The same params map is used as the key for both adCache.put and adCache.get below.
			HashMap params = new HashMap();
			params.put("m", "ads");
			params.put("city", MyApplication.city.getCode());
			params.put("ver", AppConstants.versionName);
			
			String dataResult = HttpUtil.postRequest(
					AppConstants.backend("http://api.example/api/m.php"),
					params, layoutListener.home.activity);

			Cart result;
			result = JsonResultParser.parseAds(dataResult,layoutListener.home.activity);
			if (result != null && result.getItems() != null) {
				layoutListener.home.adCache.put(params, result);
			} else {
				result = (Cart)(layoutListener.home.adCache.get(params));
			}
			
			// Banners are replaced only when the first item is a Coupon; otherwise the previous
			// list is kept, and message 2 is still sent if that list is non-empty.
			if (result != null && result.getItems() != null && result.getItems().size() > 0 && result.getItems().get(0) instanceof Coupon) {
				layoutListener.home.banners = result.getItems();
			}

			if (layoutListener.home.banners != null && layoutListener.home.banners.size() > 0) {
				layoutListener.home.handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
}
