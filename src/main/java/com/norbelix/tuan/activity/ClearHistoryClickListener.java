/*
 * Clears the stored search keywords, reloads the history from the store into the adapter, then
 * hides the history list and shows the keyword layout instead.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
	final SearchActivity activity;

	ClearHistoryClickListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.dataStore.clearKeywords();
		activity.historyList = activity.dataStore.getTopKeywords();
		activity.historyAdapter.setItems(activity.historyList);
		activity.historyAdapter.notifyDataSetChanged();
		activity.keywordLayout.setVisibility(View.VISIBLE);
		activity.keywordListView.setVisibility(View.GONE);
	}

}
