/*
 * Closes the deal list. When the list was opened as a deep link and the stored preference equals
 * the current version name, it first starts MainFragmentActivity so a main screen remains after
 * finishing.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.util.PrefsUtil;

class TuanListBackClickListener implements View.OnClickListener {

	final TuanListActivity activity;

	TuanListBackClickListener(TuanListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		if (activity.isDeepLink) {
			String agreedVersion = PrefsUtil.getString(activity, "is_first_type_tag", "is_first_key_tag");
			if (AppConstants.versionName.equals(agreedVersion)) {
				Intent intent = new Intent(activity, MainFragmentActivity.class);
				activity.startActivity(intent);
			}
		}
		activity.finish();
	}
}
