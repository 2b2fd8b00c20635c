/*
 * Handles a tap on the first-level area list of TuanListFragment, reading and writing that
 * fragment's fields directly. When the tapped area has children, it fills subAreaList with a
 * synthetic "全部" entry followed by those children and shows the second list. Otherwise it sets
 * regionId and the area label, closes areaPopup and reloads from page zero. In both cases the two
 * adapters are refreshed, and a new SubAreaItemClickListener that reads this listener's panel is
 * bound to the second list.
 */
package com.norbelix.tuan.home;

import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.model.SearchFilter;

import java.util.ArrayList;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
	final TuanListFragment panel;

	AreaItemClickListener(TuanListFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Nothing happens until both lists exist, and clear() drops the previous sub entries
		// before they are refilled.
		if (null != panel.subAreaList && null != panel.areaList) {
			panel.subAreaList.clear();
			ArrayList<SearchFilter> subItems = panel.areaList.get(position)
					.getChildren();
			if (subItems != null && subItems.size() > 0) {
				panel.areaSecondList.setVisibility(View.VISIBLE);
				// The first sub entry stands for the whole parent area
				SearchFilter firstItem = new SearchFilter();
				// The synthetic entry reuses the parent's key as both key and parentKey.
				firstItem.setKey(panel.areaList.get(position).getKey());
				firstItem.setName("全部");
				firstItem.setParentKey(panel.areaList.get(position).getKey());
				firstItem.setHasChildren("0");
				firstItem.setChildren(null);
				panel.subAreaList.add(firstItem);
				panel.subAreaList.addAll(subItems);
			} else {
				panel.areaSecondList.setVisibility(View.INVISIBLE);
				// An entry whose name contains "全部" keeps its whole key as regionId, with no
				// split, and its label reads "全城".
				if (panel.areaList.get(position).getName().contains("全部")) {
					panel.regionId = panel.areaList.get(position).getKey();
					panel.areaNameText.setText("全城");
				} else {
					// getKey() must contain a dash: the piece after the first one becomes
					// regionId, e.g. "a-12-3" gives "12".
					panel.regionId = panel.areaList.get(position).getKey().split("-")[1];
					panel.areaNameText.setText(panel.areaList.get(position)
							.getName());
				}

				panel.areaPopup.dismiss();
				// Both page counters reset before loadData(true, false), so the new area filter
				// loads from the first page.
				panel.pageIndex = 0;
				panel.prevPageIndex = 0;
				panel.showLoadingView();
				panel.loadData(true, false);
			}
			panel.areaFirstAdapter.setSelectedPosition(position);
			panel.areaFirstAdapter.notifyDataSetChanged();
			panel.areaSecondAdapter.setAreas(panel.subAreaList);
			// A value of -1 clears the second-list highlight, because its entries have just been
			// replaced.
			panel.areaSecondAdapter.setSelectedPosition(-1);
			panel.areaSecondAdapter.notifyDataSetChanged();
			// Rebound on every click so sub-clicks resolve against the freshly filled subAreaList.
			panel.areaSecondList
					.setOnItemClickListener(new SubAreaItemClickListener(this));

		}
	}

}
