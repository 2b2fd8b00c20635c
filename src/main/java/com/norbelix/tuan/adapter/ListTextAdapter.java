/*
 * Shows each Rating item's keyword as a text row in a list, inflating list_item_view only when no
 * row is offered for reuse and rebinding reused rows through ListTextHolder.
 */
package com.norbelix.tuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.model.Rating;

import java.util.ArrayList;

public class ListTextAdapter extends BaseAdapter{
	private Context context;
	private ArrayList items;
	
	public ListTextAdapter(Context context,ArrayList items){
		this.context=context;
		this.items=items;
		
	}
	
	/**
	 * Replaces the list without notifying; call notifyDataSetChanged to redraw.
	 */
	public void setItems(ArrayList items){
		this.items=items;
	}

	@Override
	public int getCount() {
		return items==null ? 0:items.size();
	}

	@Override
	public Object getItem(int i) {
		return items==null ? null:items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// All rows share id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup group) {
		ListTextHolder holder=null;
		if(view==null){
			holder=new ListTextHolder();
			view=LayoutInflater.from(context).inflate(R.layout.list_item_view, null);
			holder.text=(TextView) view.findViewById(R.id.list_item_tv);
			view.setTag(holder);
		}else{
			holder=(ListTextHolder) view.getTag();
		}
		// Items must be Rating; any other type throws ClassCastException here.
		holder.text.setText(((Rating)items.get(i)).getKeyword());
		
		
		return view;
	}

}
