/*
 * Text watcher shared by two screens: each constructor sets exactly one of the two fields and
 * leaves the other null. Only the change callback does any work.
 */
package com.norbelix.tuan.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final SearchActivity activity;
	/**
	 * When main is set it is used over activity in onTextChanged; a watcher built for
	 * SearchActivity leaves main null.
	 */
	final MainActivity main;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
		this.main = null;
	}

	SearchTextWatcher(MainActivity main) {
		this.activity = null;
		this.main = main;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * The clear-input icon shows only while the search field holds text.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		(main != null ? main.rightDeleteIv : activity.rightDeleteIcon).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
