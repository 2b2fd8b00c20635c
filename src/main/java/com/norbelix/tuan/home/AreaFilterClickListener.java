package com.norbelix.tuan.home;

import android.view.View;

/**
 * Opens the popup built by initAreaPopup, anchored below the area filter.
 */
class AreaFilterClickListener implements View.OnClickListener {
	final TuanListFragment fragment;
	
	AreaFilterClickListener(TuanListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showAreaPopup(fragment.areaFilterLayout);
	}}
