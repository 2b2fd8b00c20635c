/*
 * Background job for the city screen. It waits until a location is known, asks the activity's
 * location service for the city, and posts a found city to the activity's handler for display.
 */
package com.norbelix.tuan.activity;

import android.os.Message;

import com.norbelix.tuan.model.Highlight;
import com.norbelix.tuan.common.MyApplication;

class CityLoader implements Runnable{
	final SelectCityActivity activity;

	CityLoader(SelectCityActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		// The wait rechecks every three seconds with no limit. An interrupt during the sleep
		// throws into the catch below and ends the job without a city.
		try {
			// wait until the application settings are available
			for (; MyApplication.location == null;
			Thread.currentThread(),
			Thread.sleep(3000L));
			Highlight highlight = activity.locationService.getCityLocation();
			if (highlight != null) {
				Message message = new Message();
				message.obj = highlight;
				activity.handler.sendMessage(message);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
