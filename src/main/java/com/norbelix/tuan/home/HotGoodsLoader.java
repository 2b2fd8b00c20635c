/*
 * Loads HomeFragment's hot-goods list by building request parameters, posting them, and keeping
 * the parsed Cart in the fragment's ad cache keyed by those parameters. When the reply yields no
 * item list, it falls back to the cached copy. A list whose first item is a Deal replaces the
 * fragment's items, and message 3 tells the handler to show them.
 */
package com.norbelix.tuan.home;

import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.loader.HttpUtil;
import com.norbelix.tuan.loader.JsonResultParser;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Deal;

import java.util.HashMap;

/**
 * 热销商品请求线程
 *
 */
class HotGoodsLoader implements Runnable {
	final HomeFragment fragment;

	HotGoodsLoader(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			HashMap<String, String> hotGoodsParams = new HashMap<String, String>();
			hotGoodsParams.put("m", "hotgoods");
			hotGoodsParams.put("p", "0");
			hotGoodsParams.put("pn", "30");
			hotGoodsParams.put("city", MyApplication.city.getCode());
			String coordinate = PrefsUtil.getString(fragment.getActivity(),
					"coordinate_type_tag", "coordinate_key_tag");
			// The stored coordinate has the form "lat_lng", so for "31.2_121.4" lat is 31.2 and
			// lng is 121.4. A value without an underscore sends no position.
			if (StringUtils.isNotEmpty(coordinate) && coordinate.contains("_")) {
				hotGoodsParams.put("lat", coordinate.split("_")[0]);
				hotGoodsParams.put("lng", coordinate.split("_")[1]);
			}
			Cart result;
			String hotGoodsResp = HttpUtil.postRequest(
					AppConstants.backend("http://deals.example/api/m.php"),
					hotGoodsParams, fragment.activity);
			result = JsonResultParser.parseDealList(hotGoodsResp,
					fragment.activity);
			if (result != null && result.getItems() != null) { // 请求无数据时从缓存取
				fragment.adCache.put(hotGoodsParams, result);
			} else {
				result = (Cart) fragment.adCache.get(hotGoodsParams);
			}
			if (result != null
					&& result.getItems() != null
					&& result.getItems().size() > 0
					&& result.getItems().get(0) instanceof Deal) {
				fragment.items = result.getItems();
			}
			// This checks fragment.items rather than result, so message 3 is still sent for
			// earlier items when this load brought none.
			if (fragment.items != null && fragment.items.size() > 0) {
				fragment.handler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
