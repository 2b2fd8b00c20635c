/*
 * Lists SearchFilter entries with their name and count, and tracks one selected index that the
 * caller sets and reads back. Entries that have children show a gray right arrow, and entries
 * without children keep the icon hidden. Both kinds get the selected or unselected background
 * color, depending on whether their position matches the index.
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
public class FirstLevelListAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * -1 means no row is selected, so every row starts with the unselected color.
	 */
	private int selectedPosition = -1;
	private ArrayList items;

	public FirstLevelListAdapter(Context context, ArrayList items) {
		super();
		this.context = context;
		this.items = items;

	}

	/**
	 * Returns whatever the caller last set, or -1 before any call.
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * 设置选中项
	 * 
	 * @param selectedPosition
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
		FirstLevelViewHolder holder = null;

		if (convertView == null) {
			holder = new FirstLevelViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.first_level_list_item_view, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.list_item_tv);
			holder.numView = (TextView) convertView
					.findViewById(R.id.list_num_tv);
			holder.selectedView = (ImageView) convertView
					.findViewById(R.id.selected_imageivew);

			convertView.setTag(holder);
		} else {
			holder = (FirstLevelViewHolder) convertView.getTag();
		}

		holder.titleView.setText(((SearchFilter) items.get(position))
				.getName());
		holder.numView.setText(((SearchFilter) items.get(position)).getCount());
		// An entry counts as having children only when its child list is non-null and non-empty;
		// an empty list is treated like null.
		if (((SearchFilter) items.get(position)).getChildren() != null
				&& ((SearchFilter) items.get(position)).getChildren().size() > 0) {
			holder.selectedView.setVisibility(View.VISIBLE);
			holder.selectedView.setImageResource(R.drawable.right_flag_gray_icon);
			// The background is set in both branches so a recycled row does not keep another row's
			// highlight.
			if (position == selectedPosition) {

				convertView.setBackgroundColor(context.getResources().getColor(
						R.color.filter_list_item_selected_color));
			} else {
				convertView.setBackgroundColor(context.getResources().getColor(
						R.color.filter_list_item_unselected_color));
			}
		} else {
			// Rows without children keep the icon invisible in both branches. The
			// sort_selected_icon image is assigned but not shown, and INVISIBLE still reserves the
			// icon's space.
			holder.selectedView.setVisibility(View.INVISIBLE);
			if (position == selectedPosition) {

				convertView.setBackgroundColor(context.getResources().getColor(
						R.color.filter_list_item_selected_color));
				holder.selectedView
						.setImageResource(R.drawable.sort_selected_icon);
				holder.selectedView.setVisibility(View.INVISIBLE);
			} else {
				convertView.setBackgroundColor(context.getResources().getColor(
						R.color.filter_list_item_unselected_color));
				holder.selectedView
						.setImageResource(R.drawable.sort_selected_icon);
			}
		}

		return convertView;
	}

}
