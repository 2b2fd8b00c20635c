package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.model.Merchant;

/**
 * Opens the detail screen for a tapped history row.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final HistoryActivity activity;

	HistoryItemClickListener(HistoryActivity act) { activity = act; }

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// A failure while bumping the counter is only logged, so the detail screen still opens.
		try {
			MyApplication.counters.setHistoryItemClickCount(MyApplication.counters.getHistoryItemClickCount() + 1);
		} catch(Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(activity, DetailActivity.class);
		// The row at position must be a Merchant or the cast throws; the extra carries its
		// getId() value.
		intent.putExtra("goodsId", ((Merchant) activity.historyList.get(position)).getId());
		activity.startActivity(intent);
	}
}
