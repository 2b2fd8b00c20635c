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
		if (this.activity.cachedDataList != null && this.activity.areaItems != null) {
			this.activity.cachedDataList.clear();
			ArrayList<SearchFilter> subItems = this.activity.areaItems.get(
					position).getResults();
			if (subItems != null && subItems.size() > 0) {
				activity.areaSecondLevelList.setVisibility(View.VISIBLE);
				SearchFilter allAreaFilter = new SearchFilter();
				allAreaFilter.setCity(activity.areaItems.get(position)
						.getCity());
				allAreaFilter.setDistrict("全部");
				allAreaFilter.setKeyword(activity.areaItems.get(position)
						.getCity());
				allAreaFilter.setRegion("0");
				allAreaFilter.setResults(null);
				this.activity.cachedDataList.add(allAreaFilter);
				this.activity.cachedDataList.addAll(subItems);
			} else {
				activity.areaSecondLevelList.setVisibility(View.INVISIBLE);
				if (this.activity.areaItems.get(position).getDistrict()
						.contains("全部")) {
					this.activity.areaId = activity.areaItems.get(position)
							.getCity();
					activity.areaNameText.setText("全城");
				} else {
					this.activity.areaId = activity.areaItems.get(position)
							.getCity().split("-")[1];
					activity.areaNameText.setText(this.activity.areaItems.get(
							position).getDistrict());
				}
				activity.areaPopup.dismiss();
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
