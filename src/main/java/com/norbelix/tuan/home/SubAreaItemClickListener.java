/*
 * Handles a tap in the second-level area list. It marks the row, sets regionId from the chosen
 * entry's key, updates the area label, closes areaPopup and reloads from page zero.
 */
package com.norbelix.tuan.home;

import android.view.View;
import android.widget.AdapterView;

class SubAreaItemClickListener implements AdapterView.OnItemClickListener {
	final AreaItemClickListener owner;

	SubAreaItemClickListener(AreaItemClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.panel.areaSecondAdapter.setSelectedPosition(position);
		owner.panel.areaSecondAdapter.notifyDataSetChanged();
		// Every entry, including the synthetic first one, needs a dash in getKey(), or the [1]
		// index throws.
		owner.panel.regionId = owner.panel.subAreaList.get(position).getKey().split("-")[1];
		// Position 0 is the synthetic "全部" entry. Its label shows the parent area's name, looked
		// up through areaFirstAdapter's selected position.
		if (position == 0) {
			owner.panel.areaNameText.setText(owner.panel.areaList.get(
					owner.panel.areaFirstAdapter.getSelectedPosition()).getName());

		} else
			owner.panel.areaNameText.setText(owner.panel.subAreaList.get(position)
					.getName());

		owner.panel.areaPopup.dismiss();
		owner.panel.pageIndex = 0;
		owner.panel.prevPageIndex = 0;
		owner.panel.showLoadingView();
		owner.panel.loadData(true, false);
	}
}
