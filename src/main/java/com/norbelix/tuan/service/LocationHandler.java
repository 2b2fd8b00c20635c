/*
 * When AMapLocationHelper reports a fix with message 4, this resolves the city from the cached
 * name and decides whether to stop locating.
 */
package com.norbelix.tuan.service;

import android.os.Handler;
import android.os.Message;

import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.util.PrefsUtil;

/** 定位消息处理 */
class LocationHandler extends Handler {
	final LocationService service;

	LocationHandler(LocationService locationService) {
		service = locationService;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4) {
			// 定位成功
			service.city = service.getCityLocation();

			// When the stored tag differs from the current version name, updates stop and no
			// callback is made. Otherwise the callback is notified on a new thread and updates
			// continue. getCityLocation never returns null, so the inner check always passes.
			if (!AppConstants.versionName.equals(PrefsUtil.getString(service.context, "is_first_type_tag","is_first_key_tag"))) {
				// 第一次启动时的定位
				if (service.city != null) {
					LogUtils.log("第一次定位", "成功");
					// 得到了位置信息，则关闭位置更新
					service.stopLocating();
				}
			}else {
				// 非第一次定位，异步回调通知
				LogUtils.log("不是第一次定位", "成功");
				service.notifyCallbackAsync();
			}

		}
	}
}
