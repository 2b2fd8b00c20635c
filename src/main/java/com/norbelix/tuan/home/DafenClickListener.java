/*
 * Passes a tap to AboutScoreClickListener.rate with the fragment's host activity. getActivity
 * returns null while the fragment is detached.
 */
package com.norbelix.tuan.home;

import android.view.View;

import com.norbelix.tuan.activity.AboutScoreClickListener;

/**
 * 打分
 */
class DafenClickListener implements View.OnClickListener {
	final MoreFragment fragment;

	DafenClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AboutScoreClickListener.rate(fragment.getActivity());
	}
}
