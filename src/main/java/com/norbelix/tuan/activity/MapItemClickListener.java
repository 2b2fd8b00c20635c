/*
 * Opens DetailActivity with the goodsId that MarkerTapListener stored as the layout's tag; the tag
 * must be a String or the cast fails.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;

/** Opens the deal shown on the map (its id is the view tag). */
class MapItemClickListener implements View.OnClickListener {
	final MainActivity activity;

	MapItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra("goodsId", (String) activity.mapItemLayout.getTag());
		activity.startActivity(intent);
	}
}
