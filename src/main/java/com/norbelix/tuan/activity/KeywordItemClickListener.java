/*
 * Turns a tapped history row into a search: it counts the tap, sets the shared pageIndex to 3 and
 * starts TuanListActivity with the row's keyword as an extra.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.model.Rating;

/** A history keyword was tapped: searches for it. */
class KeywordItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	KeywordItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			MyApplication.counters.setSearchCount(1 + MyApplication.counters.getSearchCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppConstants.pageIndex = 3;
		Intent intent = new Intent(activity, TuanListActivity.class);
		// The keyword comes from the adapter item at the tapped position, which must be a Rating.
		intent.putExtra("keyword", ((Rating) parent.getItemAtPosition(position)).getKeyword());
		activity.startActivity(intent);
	}
}
