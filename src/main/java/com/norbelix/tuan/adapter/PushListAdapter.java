package com.norbelix.tuan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.model.Voucher;

import java.util.ArrayList;

public class PushListAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList messages;

	public PushListAdapter(Context context, ArrayList messages) {
		super();
		this.context = context;
		this.messages = messages;

	}

	/**
	 * Only the reference changes; the list redraws after the caller notifies the adapter.
	 */
	public void setMessages(ArrayList messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages == null ? null : messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PushViewHolder holder = null;

		if (convertView == null) {
			holder = new PushViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.push_list_item_view, null);
			holder.messageView = (TextView) convertView
					.findViewById(R.id.msg_tv);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.begin_time_tv);

			convertView.setTag(holder);
		} else {
			holder = (PushViewHolder) convertView.getTag();
		}

		holder.messageView.setText(((Voucher) messages.get(position)).getMsg());
		// unread messages are shown in bold
		holder.messageView.setTypeface(null, ((Voucher) messages.get(position)).getRead() == 0 ? Typeface.BOLD : Typeface.NORMAL);
		holder.timeView.setText(((Voucher) messages.get(position)).getBeginTime());

		return convertView;
	}

}
