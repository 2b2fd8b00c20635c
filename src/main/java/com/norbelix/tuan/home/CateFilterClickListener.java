package com.norbelix.tuan.home;

import android.view.View;

/**
 * Opens the popup built by initCatePopup, anchored below the category filter.
 */
class CateFilterClickListener implements View.OnClickListener {
	final TuanListFragment fragment;
	
	CateFilterClickListener(TuanListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showCatePopup(fragment.cateFilterLayout);
	}}
