/*
 * Applies a choice from the sort popup. It highlights the row and closes the popup. Only when the
 * key differs from sortType does it store the key, update the label, reset paging to page 0 and
 * reload.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.model.StringPairBean;
import com.norbelix.tuan.common.MyApplication;

class TuanListSortClickListener implements AdapterView.OnItemClickListener {
	final TuanListActivity activity;

	TuanListSortClickListener(TuanListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// With sortItems null the click does nothing, and the popup stays open.
		if (activity.sortItems != null) {
			activity.sortAdapter.setSelectedPosition(position);
			activity.sortAdapter.notifyDataSetChanged();
			activity.sortPopup.dismiss();
			// Choosing the sort already in use only closes the popup, with no reload.
			if (!activity.sortType.equals(((StringPairBean) activity.sortItems.get(position)).getKey())) {
				activity.sortType = ((StringPairBean) activity.sortItems.get(position)).getKey();
				activity.sortNameText.setText(((StringPairBean) activity.sortItems.get(position)).getValue());
				activity.pageIndex = 0;
				activity.previousPage = 0;
				activity.loadData(true, false);
				// For sort key "7" the empty state is shown only once a location is known. Every other
				// key always shows it.
				if ("7".equals(activity.sortType) && MyApplication.location != null || !"7".equals(activity.sortType))
					activity.showEmptyState();
			}
		}
	}

}
