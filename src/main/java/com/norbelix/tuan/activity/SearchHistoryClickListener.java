/*
 * Opens the deal list for a tapped history entry. It counts the search, sets page index 3 and
 * starts TuanListActivity with that entry's keyword.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.model.Rating;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;

class SearchHistoryClickListener implements AdapterView.OnItemClickListener{
	final SearchActivity activity;

	SearchHistoryClickListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		try {
			MyApplication.counters.setSearchCount(1 + MyApplication.counters.getSearchCount());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		AppConstants.pageIndex = 3;
		Intent intent = new Intent(activity, TuanListActivity.class);
		// The tapped position indexes historyList directly, so the list shown must be that same
		// list in the same order.
		intent.putExtra("keyword", ((Rating) activity.historyList.get(position)).getKeyword());
		activity.startActivity(intent);
	}

}
