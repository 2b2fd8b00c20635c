package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.model.Category;

/**
 * Second-level click: applies the chosen child category, closes the popup and reloads from the
 * first page.
 */
class TuanListSubCategoryClickListener implements AdapterView.OnItemClickListener {
	final TuanListCategoryClickListener categoryListener;

	TuanListSubCategoryClickListener(TuanListCategoryClickListener categoryListener)
	{
		super();
		this.categoryListener = categoryListener;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		categoryListener.activity.cateSecondLevelAdapter.setSelectedPosition(position);
		categoryListener.activity.cateSecondLevelAdapter.notifyDataSetChanged();
		// cachedItems holds the added "全部" entry first, then the children, so a position maps
		// straight to them.
		categoryListener.activity.cateType = ((Category) categoryListener.activity.cachedItems.get(position)).getId();
		// Index 0 is the entry with the parent's id, so the label shows the name of the selected
		// first-level category.
		if (position == 0) {
			categoryListener.activity.cateNameText.setText(((Category) categoryListener.activity.cateItems.get(categoryListener.activity.cateFirstLevelAdapter.getSelectedPosition())).getName());
			categoryListener.activity.updateCategoryTitle(((Category) categoryListener.activity.cateItems.get(categoryListener.activity.cateFirstLevelAdapter.getSelectedPosition())).getName());
		} else {
			categoryListener.activity.cateNameText.setText(((Category) categoryListener.activity.cachedItems.get(position)).getName());
			categoryListener.activity.updateCategoryTitle(((Category) categoryListener.activity.cachedItems.get(position)).getName());
		}
		categoryListener.activity.catePopup.dismiss();
		categoryListener.activity.pageIndex = 0;
		categoryListener.activity.previousPage = 0;
		categoryListener.activity.showEmptyState();
		categoryListener.activity.loadData(true, false);
	}
}
