/*
 * Counts the tap in the shared usage counters, then opens the city picker for a result under
 * request code 11.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import com.norbelix.tuan.common.MyApplication;

/** Switch city. */
class CitySelectClickListener implements View.OnClickListener {
	final MainActivity activity;

	CitySelectClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			// A failure to update the counter is only logged, so the picker still opens.
			MyApplication.counters.setCityClickCount(MyApplication.counters.getCityClickCount() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.startActivityForResult(new Intent(activity, SelectCityActivity.class), 11);
	}
}
