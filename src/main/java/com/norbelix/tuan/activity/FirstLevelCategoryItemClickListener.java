/*
 * Applies a pick from the category popup: it stores the category id for the next query, shows the
 * category name, and restarts paging.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;
import com.norbelix.tuan.model.Category;

/** A category was picked: reloads the first page ("全部" has id -1 and asks for every category). */
class FirstLevelCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	FirstLevelCategoryItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Category category = (Category) activity.categories.get(position);
		activity.firstLevelAdapter.setSelectedPosition(position);
		activity.categoryPopup.dismiss();
		activity.categoryId = "-1".equals(category.getId()) ? "" : category.getId();
		activity.cateNameTv.setText(category.getName());
		// Both page counters reset so loadAroundTuan fetches the first page again instead of
		// continuing.
		activity.pageIndex = 0;
		activity.prevPageIndex = 0;
		activity.loadAroundTuan(true, false);
	}
}
