/*
 * Keeps the stored history and the shown list in step: the row's merchant id is deleted from
 * historyStore, then the same position is removed from historyList.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norbelix.tuan.model.Merchant;

/**
 * Long press on a history row removes that deal from the stored history and from the list.
 */
class HistoryDeleteListener implements AdapterView.OnItemLongClickListener {
	final HistoryActivity activity;

	HistoryDeleteListener(HistoryActivity act) { activity = act; }

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		activity.historyStore.deleteGoodsById(((Merchant) activity.historyList.get(position)).getId());
		activity.historyList.remove(position);
		activity.historyAdapter.notifyDataSetChanged();
		Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
