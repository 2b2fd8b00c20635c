package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.model.Deal;

class ThemeListItemClickListener implements AdapterView.OnItemClickListener {


	final ThemeListActivity activity;

	ThemeListItemClickListener(ThemeListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 is a header row, so the item at position sits at index position - 1 in themeItems.
		if (position != 0) {
			Intent intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("goodsId", ((Deal) activity.themeItems.get(position - 1)).getDealId());
			activity.startActivity(intent);
		}
	}

}
