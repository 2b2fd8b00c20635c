/*
 * Applies a choice from TuanListFragment's sort popup. It marks the row and closes the popup, then
 * reloads from page zero only when the chosen key differs from sortOrder.
 */
package com.norbelix.tuan.home;

import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.common.MyApplication;

class FilterTypeItemClickListener implements AdapterView.OnItemClickListener {
	final TuanListFragment panel;

	FilterTypeItemClickListener(TuanListFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (panel.sortItems != null) {
			
			panel.sortAdapter.setSelectedPosition(position);
			panel.sortAdapter.notifyDataSetChanged();
			
			panel.sortPopup.dismiss();
			// Choosing the key that is already current skips the reload. sortOrder must be
			// non-null here, or equals throws.
			if (!panel.sortOrder.equals(panel.sortItems.get(position).getKey())) {
				panel.sortOrder = panel.sortItems.get(position).getKey();
				panel.pageIndex = 0;
				panel.prevPageIndex = 0;
				panel.loadData(true, false);
				
				// Key "7" shows the loading layout only when MyApplication.location exists; any
				// other key always shows it.
				if("7".equals(panel.sortOrder)&& MyApplication.location!=null || !"7".equals(panel.sortOrder))
					panel.showLoadingView();
			}
		}

	}
}
