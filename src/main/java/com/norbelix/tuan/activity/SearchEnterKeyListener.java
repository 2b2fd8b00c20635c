/*
 * Runs a search when Enter is pressed in the search field. It counts the search, warns when the
 * trimmed text is empty, and otherwise records the keyword and opens the deal list for it. It
 * returns false in every case, so the key event also goes on to the view's own handling.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.norbelix.tuan.model.Rating;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.util.StringUtils;

class SearchEnterKeyListener implements View.OnKeyListener {
	final SearchActivity activity;

	SearchEnterKeyListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only the key-down half of Enter is handled, so one press starts one search rather than
		// two.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			LogUtils.log("search_edittext", "search_edittext.setOnKeyListener");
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
						// A stored keyword gets its count raised by one, e.g. a third search
						// stores 3; an unknown keyword is inserted with count 1.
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
				// This part still runs when the history update threw, because that catch has no
				// body, so the list opens regardless.
				AppConstants.pageIndex = 3;
				Intent intent = new Intent(activity, TuanListActivity.class);
				intent.putExtra("keyword", activity.searchEdit.getText().toString().trim());
				activity.startActivity(intent);
			}
		}
		return false;
	}
}
