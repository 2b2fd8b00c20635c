/*
 * Opens the search screen on each click by starting SearchActivity; the deal list is not finished.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;

class TuanListSearchOpenClickListener implements View.OnClickListener {

	final TuanListActivity activity;

	TuanListSearchOpenClickListener(TuanListActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(activity, SearchActivity.class);
		activity.startActivity(intent);
	}
}
