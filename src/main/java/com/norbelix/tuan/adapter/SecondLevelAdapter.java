/*
 * Binds Category items to second-level list rows with a name, a count and a check icon, reusing
 * rows through SecondLevelHolder. The caller picks the checked row with setSelectedPosition;
 * unlike the first level there is no background change and no child arrow.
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
import com.norbelix.tuan.model.Category;

import java.util.ArrayList;

public class SecondLevelAdapter extends BaseAdapter{
	private Context context;
	private ArrayList items;
	/**
	 * -1 marks no selection; each bound position is compared with it, so a change takes effect
	 * when rows are rebound.
	 */
	private int selectedPosition=-1;
	
	public  SecondLevelAdapter(Context context,ArrayList items){
		this.context=context;
		this.items=items;
	}
	
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Replacing items leaves selectedPosition as it is, so the same index stays checked in the new
	 * list unless it is reset.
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
		return 0;
	}

	/**
	 * Items must be Category, or binding throws. Only the selected row shows the check icon.
	 */
	@Override
	public View getView(int position, View view, ViewGroup group) {
		SecondLevelHolder holder=null;
		if(view==null){
			holder=new SecondLevelHolder();
			view=LayoutInflater.from(context).inflate(R.layout.second_level_list_item_view, null);
			holder.nameText=(TextView) view.findViewById(R.id.list_item_tv);
			holder.countText=(TextView) view.findViewById(R.id.list_num_tv);
			holder.checkIcon=(ImageView) view.findViewById(R.id.selected_imageivew);
			view.setTag(holder);
		}else{
			holder=(SecondLevelHolder) view.getTag();
		}
		holder.nameText.setText(((Category)items.get(position)).getName());
		holder.countText.setText(((Category)items.get(position)).getCount());
		if(position==selectedPosition){
			holder.checkIcon.setImageResource(R.drawable.sort_selected_icon);
			holder.checkIcon.setVisibility(View.VISIBLE);
		}else{
			// GONE removes the icon's space, unlike the first level's INVISIBLE, so unselected
			// rows are laid out without it.
			holder.checkIcon.setVisibility(View.GONE);
		}
		
		
		return view;
	}

}
