/*
 * Search button handler that needs a network. It counts the search, reads the trimmed keyword and
 * bumps or creates its stored rating. It then sets the global pageIndex to 3 and opens the result
 * list with the keyword as an extra.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.model.Rating;
import com.norbelix.tuan.util.NetworkUtils;
import com.norbelix.tuan.util.StringUtils;

/** Search button: records the keyword and opens the result list, as the search button of SearchActivity does. */
class SearchButtonClickListener implements View.OnClickListener {
	final MainActivity activity;

	SearchButtonClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!NetworkUtils.isNetworkConnected())
			return;
		try {
			// The search is counted before the keyword is checked, so an empty keyword still
			// counts; counter errors are only logged.
			MyApplication.counters.setSearchCount(1 + MyApplication.counters.getSearchCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String keyword = activity.searchEditText.getText().toString().trim();
		if (StringUtils.isEmpty(keyword)) {
			Toast.makeText(activity, "请输入要查询的关键字", Toast.LENGTH_SHORT).show();
			return;
		}
		Rating rating = activity.localStore.queryKeyword(keyword);
		// For example, a keyword stored with count 4 is updated to 5, while an unseen keyword is
		// inserted with count 1.
		if (rating != null) {
			activity.localStore.updateKeywordCount(rating.getCount() + 1, keyword);
		} else {
			rating = new Rating();
			rating.setCount(1);
			rating.setKeyword(keyword);
			activity.localStore.insertKeyword(rating);
		}
		AppConstants.pageIndex = 3;
		Intent intent = new Intent(activity, TuanListActivity.class);
		intent.putExtra("keyword", keyword);
		activity.startActivity(intent);
	}
}
