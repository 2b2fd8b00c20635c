package com.norbelix.tuan.activity;

import android.view.View;

class TuanListPickerClickListener implements View.OnClickListener {
	final TuanListActivity activity;

	TuanListPickerClickListener(TuanListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		// Opens the category popup for the category filter layout.
		activity.showCatePopup(activity.cateFilterLayout);
	}
}
