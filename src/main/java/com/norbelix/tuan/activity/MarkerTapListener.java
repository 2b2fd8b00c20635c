/*
 * Fills the deal card under the map from mapItemMap, looked up by the id before the first # in the
 * marker snippet, and stores that id as the card's tag for MapItemClickListener.
 */
package com.norbelix.tuan.activity;

import android.view.View;

import com.amap.mapapi.core.OverlayItem;
import com.norbelix.tuan.model.Deal;
import com.norbelix.tuan.widget.MarkerOverlay;

/** A map marker was tapped: shows its deal below the map (the id is the first part of the snippet). */
class MarkerTapListener implements MarkerOverlay.OnTapListener {
	final MainActivity activity;

	MarkerTapListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onTap(OverlayItem item) {
		String id = item.getSnippet().split("#")[0];
		Deal deal = (Deal) activity.mapItemMap.get(id);
		// An id missing from the map leaves the card as it was.
		if (deal == null)
			return;
		activity.shopNameTv.setText(deal.getTitle());
		activity.goodsTitleTv.setText(deal.getBriefName());
		activity.salePriceTv.setText("￥" + deal.getSalePrice());
		activity.mapItemLayout.setTag(id);
		activity.mapItemLayout.setVisibility(View.VISIBLE);
	}
}
