/*
 * On each touch it reloads the search history, then shows the history list if any entries exist
 * and the keyword layout otherwise; returning false lets the touch reach the view.
 */
package com.norbelix.tuan.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
	final SearchActivity activity;

	SearchTouchListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		activity.loadHistory();
		if (activity.historyList != null && activity.historyList.size() > 0) {
			activity.keywordLayout.setVisibility(View.GONE);
			activity.keywordListView.setVisibility(View.VISIBLE);
		} else {
			activity.keywordLayout.setVisibility(View.VISIBLE);
			activity.keywordListView.setVisibility(View.GONE);
		}
		return false;
	}
}
