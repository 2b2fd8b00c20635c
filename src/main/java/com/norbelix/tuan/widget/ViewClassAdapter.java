/*
 * Adapter that builds each row view by reflection from a given class and lets the view fill
 * itself. A new row is made through the class's public constructor that takes a Context. Each
 * shown row then gets its item through AdapterBindable.bind, along with a reference back to this
 * adapter.
 */
package com.norbelix.tuan.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ViewClassAdapter extends BaseAdapter {
	private List items;
    private Class viewClass;

    public ViewClassAdapter(List itemList, Class clazz) {
    	items = itemList;
    	viewClass = clazz;    
    }

    public int getCount() {
        // A null list shows zero rows.
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {    	
    	Object view = convertView;        
        
        if (view == null) {
            try {
            	view = viewClass.getConstructor(android.content.Context.class).newInstance(parent.getContext());
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }

        ((AdapterBindable)view).bind(items.get(position));
        ((AdapterBindable)view).setAdapter(this);

        return (View)view;
    }
}
