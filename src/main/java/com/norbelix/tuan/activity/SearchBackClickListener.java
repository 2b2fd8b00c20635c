/*
 * Finishes the SearchActivity it was built with on each click, closing the search screen.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchBackClickListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
