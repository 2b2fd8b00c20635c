/*
 * Handles a tap in the second-level category list. It sets cateType from subCateList, updates the
 * label, closes catePopup and reloads from page zero.
 */
package com.norbelix.tuan.home;

import android.view.View;
import android.widget.AdapterView;

class RegionSubItemClickListener implements AdapterView.OnItemClickListener {
	final RegionItemClickListener owner;

	RegionSubItemClickListener(RegionItemClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		owner.panel.cateSecondAdapter.setSelectedPosition(position);
		owner.panel.cateSecondAdapter.notifyDataSetChanged();
		owner.panel.cateType = owner.panel.subCateList.get(position).getId();
		// Position 0 is the synthetic "全部" entry. Its label shows the parent category's name,
		// found through cateFirstAdapter's selected position.
		if (position == 0) {
			owner.panel.cateNameText.setText(owner.panel.cateList.get(owner.panel.cateFirstAdapter.getSelectedPosition()).getName());

		} else
			owner.panel.cateNameText.setText(owner.panel.subCateList.get(position)
					.getName());

		owner.panel.catePopup.dismiss();
		owner.panel.pageIndex = 0;
		owner.panel.prevPageIndex = 0;
		owner.panel.showLoadingView();
		owner.panel.loadData(true, false);
		
	}
}
