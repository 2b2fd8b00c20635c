/*
 * Feeds a grid of category tiles from a list of Paging items. Each tile is inflated once, sized as
 * a square from the gridview_item_width dimension, and its child views are cached in an
 * AroundCateViewHolder stored as the view's tag. Recycled tiles reuse that holder, so binding only
 * reassigns the background, title, icon and badge visibility.
 */
package com.norbelix.tuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.model.Paging;

import java.util.ArrayList;

public class AroundCateAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;

	public AroundCateAdapter(Context context, ArrayList items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list behaves as empty, so the grid shows no tiles instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position returns id 0, so ids cannot tell tiles apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AroundCateViewHolder holder = null;

		if (convertView == null) {
			holder = new AroundCateViewHolder();

			// Inflating with a null root drops the layout's own root size, so the next lines must
			// set it.
			convertView = LayoutInflater.from(context).inflate(R.layout.around_cate_item_view, null);
			int itemWidth = context.getResources().getDimensionPixelSize(R.dimen.gridview_item_width);
			// The grid needs AbsListView.LayoutParams, and width and height take the same pixel
			// size; for example, 200 px gives a 200×200 tile.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,itemWidth));
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.image_layout);
			holder.hotView = (ImageView) convertView.findViewById(R.id.hot_imageview);

			convertView.setTag(holder);
		} else {
			// A recycled tile already carries its holder as the tag, so the view lookups are not
			// repeated.
			holder = (AroundCateViewHolder) convertView.getTag();
		}

		// Paging fields are read as drawable resource ids here: backgroundRes for the background and
		// iconRes for the image. isHot toggles the hot badge.
		holder.imageLayout.setBackgroundResource(((Paging)items.get(position)).getBackgroundRes());
		holder.nameView.setText(((Paging)items.get(position)).getTitle());
		holder.imageView.setImageResource(((Paging)items.get(position)).getIconRes());
		// GONE rather than INVISIBLE, so a recycled tile that showed the badge loses it and frees
		// its space.
		holder.hotView.setVisibility(((Paging)items.get(position)).isHot()?View.VISIBLE:View.GONE);
		return convertView;
	}

}
