/*
 * Refreshes HistoryActivity's list on each scroll state change by calling notifyDataSetChanged on
 * historyAdapter; per-frame onScroll calls are ignored.
 */
package com.norbelix.tuan.activity;

import android.widget.AbsListView;

class HistoryScrollListener implements AbsListView.OnScrollListener {
    final HistoryActivity activity;

    HistoryScrollListener(HistoryActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.historyAdapter.notifyDataSetChanged();
    }
}
