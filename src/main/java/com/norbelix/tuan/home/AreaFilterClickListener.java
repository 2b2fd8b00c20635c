package com.norbelix.tuan.home;

import android.view.View;

/**
 * Opens the popup built by initCatePopup, anchored below the area filter.
 */
class AreaFilterClickListener implements View.OnClickListener {
	final TuanListFragment fragment;
	
	AreaFilterClickListener(TuanListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showCatePopup(fragment.areaFilterLayout);
	}}
