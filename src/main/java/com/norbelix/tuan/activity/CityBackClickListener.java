/*
 * Finishes the SelectCityActivity it was built with on each click of the bound view, closing the
 * city screen.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class CityBackClickListener implements View.OnClickListener {
	final SelectCityActivity activity;

	CityBackClickListener(SelectCityActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
