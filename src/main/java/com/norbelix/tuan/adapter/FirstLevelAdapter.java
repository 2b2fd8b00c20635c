/*
 * Binds Category items to first-level list rows showing a name, a count and an icon, reusing rows
 * through FirstLevelHolder. The caller sets selectedPosition, and getView gives that row the
 * selected background color while every other row gets the unselected color. Rows whose category
 * has children always show a gray right-arrow icon; leaf rows show the check icon only when they
 * are selected.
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

public class FirstLevelAdapter extends BaseAdapter{
	private Context context;
	private ArrayList items;
	/**
	 * -1 matches no row, so nothing is highlighted until setSelectedPosition is called; the value
	 * is read in getView, so a change shows only when rows are rebound.
	 */
	private int selectedPosition=-1;
	
	public  FirstLevelAdapter(Context context,ArrayList items){
		this.context=context;
		this.items=items;
		
	}
	
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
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

	@Override
	public View getView(int i, View view, ViewGroup group) {
		FirstLevelHolder holder=null;
		if(view==null){
			holder=new FirstLevelHolder();
			view=LayoutInflater.from(context).inflate(R.layout.first_level_list_item_view, null);
			holder.nameText=(TextView) view.findViewById(R.id.list_item_tv);
			holder.countText=(TextView) view.findViewById(R.id.list_num_tv);
			holder.checkIcon=(ImageView) view.findViewById(R.id.selected_imageivew);
			view.setTag(holder);
		}else{
			holder=(FirstLevelHolder) view.getTag();
		}
		holder.nameText.setText(((Category)items.get(i)).getName());
		holder.countText.setText(((Category)items.get(i)).getCount());
		// A non-null, non-empty child list takes the arrow branch; a null list and an empty list
		// are both handled as leaves.
		if(((Category)items.get(i)).getChildren()!=null&&((Category)items.get(i)).getChildren().size()>0){
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.checkIcon.setImageResource(R.drawable.right_flag_gray_icon);
			if(i==selectedPosition){
				view.setBackgroundColor(context.getResources().getColor(R.color.filter_list_item_selected_color));
			}else{
				view.setBackgroundColor(context.getResources().getColor(R.color.filter_list_item_unselected_color));
			}
		}else{
			// INVISIBLE rather than GONE keeps the icon's layout space, so the row is laid out the
			// same whether or not the check icon shows.
			holder.checkIcon.setVisibility(View.INVISIBLE);
			if(i==selectedPosition){
				view.setBackgroundColor(context.getResources().getColor(R.color.filter_list_item_selected_color));
				holder.checkIcon.setImageResource(R.drawable.sort_selected_icon);
				holder.checkIcon.setVisibility(View.VISIBLE);
				
			}else{
				view.setBackgroundColor(context.getResources().getColor(R.color.filter_list_item_unselected_color));
				holder.checkIcon.setImageResource(R.drawable.sort_selected_icon);
			}
		}
		
		
		return view;
	}

}
