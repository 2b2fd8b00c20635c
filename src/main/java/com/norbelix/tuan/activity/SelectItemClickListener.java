package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.adapter.FilterGridAdapter;
import com.norbelix.tuan.model.Reservation;

import java.util.ArrayList;

/**
 * Records the choice in a single-choice filter grid. The click highlights the clicked position and
 * stores the option's id under its value in filterValues.
 */
class SelectItemClickListener implements AdapterView.OnItemClickListener {

	final TuanListActivity activity;

	private final ArrayList items;

	private final FilterGridAdapter adapter;

	SelectItemClickListener(TuanListActivity activity, ArrayList items, FilterGridAdapter adapter) {
		this.activity = activity;
		this.items = items;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final Reservation item = (Reservation) this.items.get(position);
		// Only the adapter's selected position changes here; unlike the multi-choice listener, the
		// click does not touch the options' active flags.
		this.adapter.setSelectedPosition(position);
		this.adapter.notifyDataSetChanged();
		// 单选框只用设置一个key value进去就好了
		activity.filterValues.put(item.getValue(), item.getId() + "");
	}

}
