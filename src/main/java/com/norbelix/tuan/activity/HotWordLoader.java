/*
 * Background job that fetches hot search words for the current city and caches them. It posts the
 * method, version and city code to the API address stored under key 30 and parses the reply. When
 * the first item is a Rating, it replaces the cached hot keywords and sends empty message 0 to the
 * activity's updateHandler. Any exception is printed and ends the job without sending a message.
 */
package com.norbelix.tuan.activity;

import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Rating;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.loader.HttpUtil;
import com.norbelix.tuan.loader.JsonResultParser;

import java.util.ArrayList;
import java.util.HashMap;

class HotWordLoader implements Runnable{
	final SearchActivity activity;

	HotWordLoader(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			HashMap params = new HashMap();
			params.put("m", "hotword");
			params.put("ver", AppConstants.versionName);
			params.put("city", MyApplication.city.getCode());
			Cart cart = JsonResultParser.parseLinks(
					HttpUtil.postPlain((String) AppConstants.apiUrls.get(Integer.valueOf(30)), params, activity));
			if (cart != null && cart.getItems() != null && cart.getItems().size() > 0
					&& (cart.getItems().get(0) instanceof Rating)) {
				CacheDatabase cacheDatabase = new CacheDatabase(activity);
				ArrayList keywords = cart.getItems();
				if (keywords != null && keywords.size() > 0) {
					// Clearing before inserting replaces the old hot words rather than adding to
					// them.
					cacheDatabase.clearHotKeywords();
					cacheDatabase.insertHotKeywords(keywords);
					activity.updateHandler.sendEmptyMessage(0);
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
