/*
 * Applies a pick from the distance popup: the option's key becomes the range used in the query,
 * its value becomes the label, and the list restarts.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;
import com.norbelix.tuan.model.StringPairBean;

/** A distance range was picked: reloads the first page. */
class DistanceItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	DistanceItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes distanceOptions directly, so the list and the adapter must hold the
		// same items in the same order.
		StringPairBean option = (StringPairBean) activity.distanceOptions.get(position);
		activity.distanceAdapter.setSelectedPosition(position);
		activity.distanceAdapter.notifyDataSetChanged();
		activity.distancePopup.dismiss();
		activity.distanceRange = option.getKey();
		activity.areaNameTv.setText(option.getValue());
		activity.pageIndex = 0;
		activity.prevPageIndex = 0;
		activity.loadAroundTuan(true, false);
	}
}
