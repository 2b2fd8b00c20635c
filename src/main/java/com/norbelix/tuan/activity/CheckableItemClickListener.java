/*
 * Toggles one option in a multi-choice filter grid. The click flips the option's active flag,
 * rebinds the grid, and adds or removes the filterValues entry that maps the option's value to its
 * id as a string.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.adapter.FilterGridAdapter2;
import com.norbelix.tuan.model.Reservation;

import java.util.ArrayList;

class CheckableItemClickListener implements AdapterView.OnItemClickListener {

	final TuanListActivity activity;

	private final ArrayList items;

	private final FilterGridAdapter2 adapter;

	CheckableItemClickListener(TuanListActivity activity, ArrayList items, FilterGridAdapter2 adapter) {
		this.activity = activity;
		this.items = items;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both expressions return the same object, so isActive is read before the flag is flipped
		// on the next line.
		final Reservation reservation = ((Reservation) this.items.get(position));
		((Reservation) this.items.get(position)).setActive(!reservation.isActive());
		this.adapter.setItems(this.items);
		this.adapter.notifyDataSetChanged();
		// 勾选和取消勾选多重筛选项，用filterValues.containsKey标识
		if (activity.filterValues.containsKey(reservation.getValue())) {
			activity.filterValues.remove(reservation.getValue());
		} else {
			activity.filterValues.put(reservation.getValue(), reservation.getId() + "");
		}
	}

}
