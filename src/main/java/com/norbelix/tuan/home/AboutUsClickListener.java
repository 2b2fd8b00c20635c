/*
 * Opens AboutUsActivity when its view is clicked, using the owning MoreFragment's activity as the
 * launch context.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.AboutUsActivity;

/**
 * 关于
 * 
 * 
 */
class AboutUsClickListener implements View.OnClickListener {
	final MoreFragment fragment;

	AboutUsClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View currentView) {
		// The fragment's host activity is the context here, so a click is expected only while the
		// fragment is attached.
		Intent aboutusIntent = new Intent(fragment.getActivity(),
				AboutUsActivity.class);
		fragment.startActivity(aboutusIntent);

	}
}
