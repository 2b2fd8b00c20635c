/*
 * Empties the activity's search field on each click by setting its text to null.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener
{

	final SearchActivity activity;

	ClearInputClickListener(SearchActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.searchEdit.setText(null);
	}
}
