/*
 * Counts the view, logging counter errors, then opens DetailActivity with the tapped row's deal id
 * as goodsId.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.model.Deal;

/** Opens a nearby deal. */
class TuanItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	TuanItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			MyApplication.counters.setViewCount(MyApplication.counters.getViewCount() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(activity, DetailActivity.class);
		// The position indexes tuanItems directly, so the list view's rows must line up one to one
		// with that list.
		intent.putExtra("goodsId", ((Deal) activity.tuanItems.get(position)).getDealId());
		activity.startActivity(intent);
	}
}
