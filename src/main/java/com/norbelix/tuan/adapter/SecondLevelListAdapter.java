/*
 * Lists SearchFilter entries with their name and count, and marks one chosen index with a check
 * icon. The caller drives the data through setAreas and the selection through setSelectedPosition.
 * getView reads both on every bind, so changes show once the list redraws.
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
import com.norbelix.tuan.model.SearchFilter;

import java.util.ArrayList;

/**
 * 筛选列表的Adapter
 */
public class SecondLevelListAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * -1 means nothing is selected, so no row shows the icon at first.
	 */
	private int selectedPosition = -1;
	private ArrayList areas = null;

	public SecondLevelListAdapter(Context context, ArrayList areas) {
		super();
		this.context = context;
		this.areas = areas;

	}

	/**
	 * 设置选中项
	 * 
	 * @param selectedPosition
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * 设置列表数据
	 * 
	 * @param areas
	 */
	public void setAreas(ArrayList areas) {
		// Does not reset selectedPosition, so an index from the old list still marks the same
		// position in the new one.
		this.areas = areas;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return areas == null ? 0 : areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas == null ? null : areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Areas must be SearchFilter objects; district is the title and sortBy the number line.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SecondLevelViewHolder holder = null;

		if (convertView == null) {
			holder = new SecondLevelViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.second_level_list_item_view, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.list_item_tv);
			holder.numView = (TextView) convertView
					.findViewById(R.id.list_num_tv);
			holder.selectedView = (ImageView) convertView
					.findViewById(R.id.selected_imageivew);

			convertView.setTag(holder);
		} else {
			holder = (SecondLevelViewHolder) convertView.getTag();
		}

		// Each item is cast to SearchFilter; its name fills the title and its count fills the
		// number view.
		holder.titleView.setText(((SearchFilter) areas.get(position))
				.getName());
		holder.numView.setText(((SearchFilter) areas.get(position)).getCount());

		// Only the selected row shows the icon; a recycled row is hidden again.
		if (position == selectedPosition) {
			holder.selectedView
					.setImageResource(R.drawable.sort_selected_icon);
			holder.selectedView.setVisibility(View.VISIBLE);
		} else {
			holder.selectedView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
