/*
 * Shows a list of orders, each cast to Address, as rows of list_order_view in a list widget.
 * getView reuses row views through an ExtendedViewHolder kept in the row's tag, then fills title,
 * price, date and status and decides whether the detail link, its icon and the status-info link
 * are shown. The detail link's tag carries the whole order and the status-info tag carries its
 * order URL, so GoodsClickListener and WebLinkClickListener, which both receive this adapter, can
 * read them from the clicked view.
 */
package com.norbelix.tuan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.model.Address;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Raw list: getView casts every element to Address, so an element of any other type fails
	 * there with a ClassCastException.
	 */
	private ArrayList orders;
	public OrderListAdapter(Context context, ArrayList orders) {
		super();
		this.context = context;
		this.orders = orders;
	}
	
	/**
	 * Swaps only the reference; the list widget redraws once notifyDataSetChanged is called.
	 */
	public void setOrders(ArrayList orders) {
		this.orders = orders;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return orders==null?0:orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders==null?null:orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ExtendedViewHolder holder;
        // A fresh row gets its child views looked up once; a recycled row gets them back from its
        // tag.
        if (null == convertView) {
            holder = new ExtendedViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.list_order_view, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.ordername);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.dateView = (TextView) convertView.findViewById(R.id.orderdate);
            holder.detailLinkView = (TextView) convertView.findViewById(R.id.detail_url);
			holder.statusView = (TextView) convertView.findViewById(R.id.status);
            holder.statusInfoView = (TextView)convertView.findViewById(R.id.status_info);
			holder.iconView = (ImageView) convertView.findViewById(R.id.right_flag_iv);

            convertView.setTag(holder);
        } else {
            holder = (ExtendedViewHolder) convertView.getTag();
        }

        // Tags are set on every call because a recycled row still carries the tags of the position
        // it showed before.
        holder.detailLinkView.setTag(orders.get(position));
		holder.statusInfoView .setTag(((Address) orders.get(position)).getOrderUrl());
		//detail
		try{
			// Detail is hidden only when the detail URL is empty and the detail id is empty or
			// "0": URL empty with id "0" hides it, URL empty with id "17" shows it. On an
			// exception the visibility stays as the recycled row had it.
			if (StringUtils.isEmpty(((Address) orders.get(position)).getDetailUrl())
					&&(StringUtils.isEmpty(((Address) orders.get(position)).getDetailId())
					||"0".equals(((Address) orders.get(position)).getDetailId()))) {
	           holder.detailLinkView.setVisibility(View.GONE);
				holder.iconView.setVisibility(View.GONE);
			} else {
				holder.detailLinkView.setVisibility(View.VISIBLE);
				holder.iconView.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		holder.detailLinkView.setOnClickListener(new GoodsClickListener(this));

		//status
		try{
			// The status-info link is shown only when the order URL is non-empty.
			if (StringUtils.isNotEmpty(((Address) orders.get(position)).getOrderUrl())) {
				holder.statusInfoView.setVisibility(View.VISIBLE);
			} else {
				holder.statusInfoView.setVisibility(View.GONE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		holder.statusInfoView.setOnClickListener(new WebLinkClickListener(this));

		// Builds "【site】title", for example site "A" and title "B" give "【A】B"; a null field
		// prints as "null".
		holder.titleView.setText("【"+((Address) orders.get(position)).getSiteName()+"】"+((Address) orders.get(position)).getTitle());
        holder.priceView.setText("￥" + ((Address) orders.get(position)).getPrice());

		// Stays empty when the date is null or fails to parse, so a recycled row shows a blank
		// date, not the previous order's.
		String dateString ="";
		try {
			if(((Address) orders.get(position)).getOrderDate() !=null)
			{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Parses "yyyy-MM-dd HH:mm:ss" and reformats to "yyyy年MM月dd日", dropping the time;
				// a string in another format throws and is caught below.
				Date date = sdf.parse(((Address) orders.get(position)).getOrderDate());//定义格式，不然会错
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
				 dateString = sdf2.format(date);
				  Log.v("date","date-"+dateString);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		holder.dateView.setText(dateString);
		holder.statusView.setText(((Address) orders.get(position)).getOrderStatusText());
        return convertView;
	}

}
