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
		// Without both lists the click is ignored and no selection changes.
		if (null != panel.unusedList && null != panel.cateList) {
			panel.unusedList.clear();
			ArrayList<SearchFilter> subItems = panel.cateList.get(position)
					.getResults();
			// An area with sub-areas keeps the popup open for a second pick; a leaf area applies
			// its filter at once.
			if (subItems != null && subItems.size() > 0) {
				panel.cateSecondList.setVisibility(View.VISIBLE);
				// The first sub entry stands for the whole parent area
				SearchFilter firstItem = new SearchFilter();
				firstItem.setCity(panel.cateList.get(position).getCity());
				firstItem.setDistrict("全部");
				firstItem.setKeyword(panel.cateList.get(position).getCity());
				firstItem.setRegion("0");
				firstItem.setResults(null);
				panel.unusedList.add(firstItem);
				panel.unusedList.addAll(subItems);
			} else {
				panel.cateSecondList.setVisibility(View.INVISIBLE);
				if (panel.cateList.get(position).getDistrict().contains("全部")) {
					panel.regionId = panel.cateList.get(position).getCity();
					panel.areaNameText.setText("全城");
				} else {
					// getCity() must contain a dash: the piece after the first one becomes
					// regionId, e.g. "a-12-3" gives "12".
					panel.regionId = panel.cateList.get(position).getCity().split("-")[1];
					panel.areaNameText.setText(panel.cateList.get(position)
							.getDistrict());
				}

				panel.catePopup.dismiss();
				// Both page counters restart at 0 because the filter changed.
				panel.pageIndex = 0;
				panel.prevPageIndex = 0;
				panel.showLoadFailed2();
				panel.loadData(true, false);
			}
			panel.cateFirstAdapter.setSelectedPosition(position);
			panel.cateFirstAdapter.notifyDataSetChanged();
			panel.cateSecondAdapter.setCategories(panel.unusedList);
			panel.cateSecondAdapter.setSelectedPosition(-1);
			panel.cateSecondAdapter.notifyDataSetChanged();
			// Rebound on every click so sub-clicks resolve against the freshly filled unusedList.
			panel.cateSecondList
					.setOnItemClickListener(new SubAreaItemClickListener(this));

		}
	}

}
