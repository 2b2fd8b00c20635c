/*
 * Handles a tap on the first-level category list of TuanListFragment, working like the area
 * handler but on Category entries and cateType. A category with children fills subCateList with a
 * synthetic "全部" entry that carries the parent id, followed by the children, and shows the second
 * list. A category without children sets cateType, updates the label, closes catePopup and reloads
 * from page zero. Both adapters are then refreshed, and a RegionSubItemClickListener is bound to
 * the second list.
 */
package com.norbelix.tuan.home;

import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.model.Category;

import java.util.ArrayList;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
	final TuanListFragment panel;

	RegionItemClickListener(TuanListFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Nothing happens until both lists exist.
		if (null != panel.subCateList && null != panel.cateList) {
			panel.subCateList.clear();
			ArrayList<Category> subItems = panel.cateList.get(position)
					.getChildren();
			if (subItems != null && subItems.size() > 0) {
				panel.cateSecondList.setVisibility(View.VISIBLE);
				// The first sub entry stands for the whole parent category
				Category firstItem = new Category();
				// The synthetic entry's id equals the parent's id, so picking it in the sub list
				// sets cateType to the parent category.
				firstItem.setId(panel.cateList.get(position).getId());
				firstItem.setName("全部");
				firstItem.setParentId(panel.cateList
						.get(position).getId());
				firstItem.setHasChildren("0");
				firstItem.setChildren(null);
				panel.subCateList.add(firstItem);
				panel.subCateList.addAll(subItems);
			} else {
				panel.cateSecondList.setVisibility(View.INVISIBLE);
				panel.cateType = panel.cateList.get(position).getId();
				// A top-level "全部" entry shows defaultCategoryLabel instead of its own name.
				if ("全部".equals(panel.cateList.get(position).getName())) {
					panel.cateNameText.setText(panel.defaultCategoryLabel);
				} else {
					panel.cateNameText.setText(panel.cateList.get(position)
							.getName());
				}

				panel.catePopup.dismiss();
				panel.pageIndex = 0;
				panel.prevPageIndex = 0;
				panel.showLoadingView();
				panel.loadData(true, false);
			}
			panel.cateFirstAdapter.setSelectedPosition(position);
			panel.cateFirstAdapter.notifyDataSetChanged();
			panel.cateSecondAdapter.setItems(panel.subCateList);
			panel.cateSecondAdapter.notifyDataSetChanged();
			// Rebound on every click so sub-clicks resolve against the freshly filled subCateList.
			panel.cateSecondList
					.setOnItemClickListener(new RegionSubItemClickListener(this));

		}
	}

}
