/*
 * Binds Account objects to shop rows showing name, address and phone, with tappable phone and map
 * areas. Both areas are tagged with the row's position and get new ShopTelClickListener and
 * ShopAddrClickListener instances. These listeners read this adapter's context and shops fields to
 * find the shop.
 */
package com.norbelix.tuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.model.Account;

import java.util.ArrayList;

public class ShopListAdapter extends BaseAdapter {

	/**
	 * Package-private so the click listeners can read the context and the list directly.
	 */
	Context context;
	ArrayList shops;

	public ShopListAdapter(Context context, ArrayList shops) {
		super();
		this.context = context;
		this.shops = shops;

	}

	/**
	 * Swapping the list changes what the listeners' position tags resolve to, since the listeners
	 * look up shops at click time.
	 */
	public void setShops(ArrayList shops) {
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops == null ? null : shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ShopViewHolder holder = null;

		if (convertView == null) {
			holder = new ShopViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_shop_view, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.addressView = (TextView) convertView.findViewById(R.id.addr);
			holder.telView = (TextView) convertView.findViewById(R.id.tel);
			holder.telLayout = (LinearLayout) convertView.findViewById(R.id.shop_tel);
			holder.mapLayout = (LinearLayout) convertView.findViewById(R.id.shop_map);

			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder) convertView.getTag();
		}

		holder.nameView.setText(((Account) shops.get(position)).getName());
		holder.addressView.setText(((Account) shops.get(position)).getAddress());
		holder.telView.setText(((Account) shops.get(position)).getTel());
		// Tags are set on every bind because a recycled row must point at its new position.
		holder.telLayout.setTag(position);
		holder.mapLayout.setTag(position);

		holder.telLayout.setOnClickListener(new ShopTelClickListener(this));
		holder.mapLayout.setOnClickListener(new ShopAddrClickListener(this));

		return convertView;
	}

}
