/*
 * Shows Reservation options as a radio-style grid in which one position carries the selected icon.
 * The constructor picks the first selection by matching each item against a map of current filter
 * choices, and setSelectedPosition moves it later. getView compares each position with that index
 * when it binds the icon and name.
 */
package com.norbelix.tuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.model.Reservation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 筛选时Grid列表的Adapter
 */
public class FilterGridAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Defaults to 0, so the first item shows as selected when no stored choice matches.
	 */
	private int selectedPosition = 0;
	private ArrayList items  ;
	private HashMap selectedValues;

	 public FilterGridAdapter(Context context,ArrayList items, HashMap selectedValues) {
		super();
		this.context = context;
		this.items   = items;
		this.selectedValues =selectedValues;
		
		// Requires a non-null item list. An item matches when the map holds its value as a key and
		// maps it to a String equal to its id. The last match wins; for example, matches at 1 and
		// 3 leave 3.
		for (int i = 0; i < this.items.size();i++) {
			if(selectedValues!= null && selectedValues.containsKey(((Reservation) this.items.get(i)).getValue())){
				if( (((String) selectedValues.get(((Reservation) this.items.get(i)).getValue()))).equals(((Reservation) this.items.get(i)).getId())){
					selectedPosition = i;
				}
			}
		}
		

	}

	/**
	 * Only stores the index; the grid repaints only after the caller notifies the adapter.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterGridViewHolder holder = null;

		if (convertView == null) {
			holder = new FilterGridViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.filter_gridview_item_view, null);
			holder.labelView = (TextView) convertView
					.findViewById(R.id.list_item_tv);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.list_item_iv);

			convertView.setTag(holder);
		} else {
			holder = (FilterGridViewHolder) convertView.getTag();
		}

		// Both branches set the icon, so a recycled cell never keeps the previous cell's state.
		if (position == selectedPosition) {
			holder.iconView.setImageResource(R.drawable.radio_selected_icon);
		}else{
			holder.iconView.setImageResource(R.drawable.radio_icon);
		}
		

		holder.labelView.setText(((Reservation) items.get(position)).getName());

		return convertView;
	}

}
