/*
 * Drives the first level of the deal list's two-level category picker. A click fills the shared
 * cachedItems with a parent's children, and the second-list listener bound here reads that same
 * list by position. Applying a category resets paging to page 0 and reloads through loadData(true,
 * false).
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.model.Category;

import java.util.ArrayList;

/**
 * First-level category click. A category with children lists them in the second list; one without
 * children is applied at once and reloads.
 */
class TuanListCategoryClickListener implements AdapterView.OnItemClickListener {


	final TuanListActivity activity;

	TuanListCategoryClickListener(TuanListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Both lists must exist; otherwise the click does nothing, not even highlighting the row.
		if (activity.cachedItems != null && activity.cateItems != null) {
			activity.cachedItems.clear();
			ArrayList children = ((Category) activity.cateItems.get(position)).getChildren();

			if (children != null && children.size() > 0) {
				activity.cateSecondLevelList.setVisibility(View.VISIBLE);
				// A "全部" entry carrying the parent's own id goes first, so picking it filters by
				// the whole parent category.
				Category category = new Category();
				category.setId(((Category) activity.cateItems.get(position)).getId());
				category.setName("全部");
				category.setParentId(((Category) activity.cateItems.get(position)).getId());
				category.setHasChildren("0");
				category.setChildren((ArrayList) null);
				activity.cachedItems.add(category);
				activity.cachedItems.addAll(children);
			} else {
				activity.cateSecondLevelList.setVisibility(View.INVISIBLE);
				activity.cateType = ((Category) activity.cateItems.get(position)).getId();
				// An item named "全部" clears cateType to empty, and the title then depends on
				// todayFlag, with "1" giving the today title.
				if ("全部".equals(((Category) activity.cateItems.get(position)).getName())) {
					activity.cateNameText.setText("全部");
					activity.cateType = "";
					if ("1".equals(activity.todayFlag))
						activity.updateCategoryTitle("今日最新");
					else
						activity.updateCategoryTitle("全部分类");
				} else {
					activity.cateNameText.setText(((Category) activity.cateItems.get(position)).getName());
					activity.updateCategoryTitle(((Category) activity.cateItems.get(position)).getName());
				}
				activity.catePopup.dismiss();
				activity.pageIndex = 0;
				activity.previousPage = 0;
				activity.showEmptyState();
				activity.loadData(true, false);
			}
			activity.cateFirstLevelAdapter.setSelectedPosition(position);
			activity.cateFirstLevelAdapter.notifyDataSetChanged();
			activity.cateSecondLevelAdapter.setItems(activity.cachedItems);
			activity.cateSecondLevelAdapter.notifyDataSetChanged();
			// A new sub-list listener is bound on every click; it reads cachedItems by position,
			// so that list must not change before the next sub-list tap.
			activity.cateSecondLevelList.setOnItemClickListener(new TuanListSubCategoryClickListener(this));
		}
	}

}
