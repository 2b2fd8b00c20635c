/*
 * Runs a search from the submit button, but only while a network connection exists; with no
 * connection the click does nothing. It counts the search, warns on empty trimmed text, or records
 * the keyword's use and opens the deal list for it.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norbelix.tuan.model.Rating;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.NetworkUtils;
import com.norbelix.tuan.util.StringUtils;

class SearchSubmitClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchSubmitClickListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		if (NetworkUtils.isNetworkConnected()) {
			try {
				MyApplication.counters.setSearchCount(1 + MyApplication.counters.getSearchCount());
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			if (StringUtils.isEmpty(activity.searchEdit.getText().toString().trim())) {
				Toast.makeText(activity, "请输入要查询的关键字", Toast.LENGTH_SHORT).show();
			} else {
				try {
					Rating rating = activity.dataStore.queryKeyword(activity.searchEdit.getText().toString().trim());
					if (rating != null) {
						// An existing keyword's count goes up by one, e.g. 4 becomes 5; an unknown
						// keyword is inserted with count 1.
						activity.dataStore.updateKeywordCount(rating.getCount() + 1, rating.getKeyword());
					} else {
						Rating newRating = new Rating();
						newRating.setCount(1);
						newRating.setKeyword(activity.searchEdit.getText().toString().trim());
						activity.dataStore.insertKeyword(newRating);
					}
					activity.keywordLayout.setVisibility(View.VISIBLE);
					activity.keywordListView.setVisibility(View.GONE);
				} catch (Exception exception) {

				}
				// Still reached when the history update threw, because that catch has no body.
				AppConstants.pageIndex = 3;
				Intent intent = new Intent(activity, TuanListActivity.class);
				intent.putExtra("keyword", activity.searchEdit.getText().toString().trim());
				activity.startActivity(intent);
			}
		}
	}
}
