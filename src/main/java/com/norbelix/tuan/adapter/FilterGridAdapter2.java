/*
 * Binds a list of Reservation items to grid cells showing a name and a checkbox icon, reusing
 * inflated cells through FilterGridHolder. The checked state is recomputed on every bind from the
 * selectedIds map the caller passes in and keeps. It is written back onto each item with setActive
 * before the icon is chosen, so an item's isActive reflects the map as of that item's last bind.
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
 * Checkbox grid of Reservation items. A cell counts as checked when selectedIds holds the item's
 * getValue() as a key.
 */
public class FilterGridAdapter2 extends BaseAdapter{
	private Context context;
	private ArrayList items;
	/**
	 * Shared with the caller and read on each bind, so changes to it show on the next redraw; only
	 * its keys are read, and a null map leaves every cell unchecked.
	 */
	private HashMap selectedIds;
	
	public FilterGridAdapter2(Context context,ArrayList items,HashMap selectedIds){
		this.context=context;
		this.items=items;
		this.selectedIds=selectedIds;
		
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
	}



	@Override
	public int getCount() {
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int i) {
		return items==null?null:items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup group) {
		FilterGridHolder holder=null;
		if(view==null){
			holder=new FilterGridHolder();
			view=LayoutInflater.from(context).inflate(R.layout.filter_gridview_item_view, null);
			holder.nameText=(TextView) view.findViewById(R.id.list_item_tv);
			holder.checkIcon=(ImageView) view.findViewById(R.id.list_item_iv);
			view.setTag(holder);
			
		}else{
			holder=(FilterGridHolder) view.getTag();
		}
		// An item counts as selected when its getValue() is present as a key, whatever value that
		// key maps to, null included.
		if(selectedIds!=null&&selectedIds.containsKey(((Reservation)items.get(i)).getValue())){
			((Reservation)items.get(i)).setActive(true);
		}else{
			((Reservation)items.get(i)).setActive(false);
			
		}
			
		if(((Reservation)items.get(i)).isActive()){
			holder.checkIcon.setImageResource(R.drawable.checkbox_selected_icon);
			}else{
			holder.checkIcon.setImageResource(R.drawable.checkbox_icon);
				
		}
		holder.nameText.setText(((Reservation)items.get(i)).getName());
		
		return view;
	}

}
