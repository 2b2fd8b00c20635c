package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies an area picked from the second-level list built by CategoryItemClickListener. It sets
 * areaId and the label, closes the popup, and reloads from the first page.
 */
class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryItemClickListener parent;

	SubCategoryItemClickListener(CategoryItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.parent.activity.areaSecondLevelAdapter.setSelectedPosition(position);
		this.parent.activity.areaSecondLevelAdapter.notifyDataSetChanged();
		// The part after the first "-" becomes areaId, so the key "a-12" gives "12".
		this.parent.activity.areaId = this.parent.activity.cachedDataList.get(
				position).getKey().split("-")[1];
		// Position 0 is the synthetic "全部" entry, so the label shows the name of the first-level
		// area selected in the adapter, not "全部".
		if (position == 0) {
			this.parent.activity.areaNameText
					.setText(this.parent.activity.areaItems.get(
							this.parent.activity.areaFirstLevelAdapter.getSelectedPosition())
							.getName());
		} else {
			this.parent.activity.areaNameText
					.setText(this.parent.activity.cachedDataList.get(position)
							.getName());
		}
		this.parent.activity.areaPopup.dismiss();
		// Resetting both counters makes the result replace the current rows.
		this.parent.activity.pageIndex = 0;
		this.parent.activity.previousPage = 0;
		this.parent.activity.showEmptyState();
		this.parent.activity.loadData(true, false);
	}
}
