/*
 * Opens AboutFunctionActivity when its view is clicked, using the owning MoreFragment's activity
 * as the launch context.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.AboutFunctionActivity;

/**
 * 功能介绍
 * 
 * 
 */
class AboutFunctionClickListener implements View.OnClickListener {
	final MoreFragment fragment;

	AboutFunctionClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View currentView) {
		// The fragment's host activity is the context here, so a click is expected only while the
		// fragment is attached.
		Intent intent = new Intent(fragment.getActivity(),
				AboutFunctionActivity.class);
		fragment.startActivity(intent);

	}
}
