/*
 * Lists StringPairBean sort options by their value text and shows a check icon on the one position
 * the caller selects. The selection lives only in selectedPosition, which is set from outside and
 * compared with each position as rows are bound.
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
import com.norbelix.tuan.model.StringPairBean;

import java.util.ArrayList;

/**
 * 排序列表的Adapter
 */
public class SortListAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * -1 hides the check on every row until a selection is set.
	 */
	private int selectedPosition = -1;
	private ArrayList sorts = null;

	public SortListAdapter(Context context, ArrayList sorts) {
		super();
		this.context = context;
		this.sorts = sorts;

	}

	/**
	 * 设置选中项
	 */
	public void setSelectedPosition(int selectedPosition) {
		// Only stores the index; rows update after the caller notifies the adapter.
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return sorts == null ? 0 : sorts.size();
	}

	@Override
	public Object getItem(int position) {
		return sorts == null ? null : sorts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SortViewHolder holder = null;

		if (convertView == null) {
			holder = new SortViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.sort_list_item_view, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.list_item_tv);
			holder.checkView = (ImageView) convertView.findViewById(R.id.selected_imageivew);

			convertView.setTag(holder);
		} else {
			holder = (SortViewHolder) convertView.getTag();
		}
		holder.nameView.setText(((StringPairBean)sorts.get(position)).getValue());
		// Visibility is set in both branches so a recycled row drops a stale check.
		if (position == selectedPosition) {
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			holder.checkView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
