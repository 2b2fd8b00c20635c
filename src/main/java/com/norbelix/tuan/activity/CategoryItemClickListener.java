/*
 * Handles a click in the first-level area list of the area popup. When the chosen area has
 * children, the click fills cachedDataList with a synthetic "全部" entry followed by the children
 * and shows the second list. A leaf area is applied at once: the click sets areaId and the label,
 * closes the popup, resets paging and reloads. In both cases the click refreshes both adapters and
 * binds a new SubCategoryItemClickListener to the second list.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.model.SearchFilter;

import java.util.ArrayList;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final TuanListActivity activity;

	CategoryItemClickListener(TuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Before the first result has filled areaItems, the click does nothing.
		if (this.activity.cachedDataList != null && this.activity.areaItems != null) {
			// The list is cleared first, so choosing a leaf area leaves the second-level list
			// empty.
			this.activity.cachedDataList.clear();
			ArrayList<SearchFilter> subItems = this.activity.areaItems.get(
					position).getChildren();
			if (subItems != null && subItems.size() > 0) {
				activity.areaSecondLevelList.setVisibility(View.VISIBLE);
				// This entry always sits at position 0, and SubCategoryItemClickListener relies on
				// that position to show the parent's name. Because it reuses the parent key, that
				// key must contain "-" for the split there.
				SearchFilter allAreaFilter = new SearchFilter();
				allAreaFilter.setKey(activity.areaItems.get(position)
						.getKey());
				allAreaFilter.setName("全部");
				allAreaFilter.setParentKey(activity.areaItems.get(position)
						.getKey());
				allAreaFilter.setHasChildren("0");
				allAreaFilter.setChildren(null);
				this.activity.cachedDataList.add(allAreaFilter);
				this.activity.cachedDataList.addAll(subItems);
			} else {
				activity.areaSecondLevelList.setVisibility(View.INVISIBLE);
				if (this.activity.areaItems.get(position).getName()
						.contains("全部")) {
					this.activity.areaId = activity.areaItems.get(position)
							.getKey();
					activity.areaNameText.setText("全城");
				} else {
					// Only the part after the first "-" becomes areaId, so the key "a-12" gives
					// "12". A key with no "-" throws ArrayIndexOutOfBoundsException.
					this.activity.areaId = activity.areaItems.get(position)
							.getKey().split("-")[1];
					activity.areaNameText.setText(this.activity.areaItems.get(
							position).getName());
				}
				activity.areaPopup.dismiss();
				// With pageIndex equal to previousPage, TuanListResultHandler replaces the rows
				// and does not append them.
				this.activity.pageIndex = 0;
				this.activity.previousPage = 0;
				this.activity.showEmptyState();
				this.activity.loadData(true, false);
			}
			this.activity.areaFirstLevelAdapter.setSelectedPosition(position);
			this.activity.areaFirstLevelAdapter.notifyDataSetChanged();
			this.activity.areaSecondLevelAdapter
					.setAreas(this.activity.cachedDataList);
			this.activity.areaSecondLevelAdapter.setSelectedPosition(-1);
			this.activity.areaSecondLevelAdapter.notifyDataSetChanged();
			this.activity.areaSecondLevelList
					.setOnItemClickListener(new SubCategoryItemClickListener(this));
		}
	}

}
