/*
 * Empties the stored keywords, then refills the adapter from the store and redraws, so the list
 * shows whatever getTopKeywords now returns.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Clears the search history. */
class ClearKeywordHistoryClickListener implements View.OnClickListener {
	final MainActivity activity;

	ClearKeywordHistoryClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.localStore.clearKeywords();
		activity.keywordAdapter.setItems(activity.localStore.getTopKeywords());
		activity.keywordAdapter.notifyDataSetChanged();
	}
}
