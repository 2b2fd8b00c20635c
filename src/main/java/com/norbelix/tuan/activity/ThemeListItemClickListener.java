package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.model.Deal;

class ThemeListItemClickListener implements AdapterView.OnItemClickListener {


	final ThemeListActivity activity;

	ThemeListItemClickListener(ThemeListActivity themelistactivity) {
		super();
		activity = themelistactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Position 0 is a header row, so item i sits at index i - 1 in themeItems.
		if (i != 0) {
			Intent intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("goodsId", ((Deal) activity.themeItems.get(i - 1)).getDealId());
			activity.startActivity(intent);
		}
	}

}
