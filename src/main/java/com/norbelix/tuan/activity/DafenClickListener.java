/*
 * Delegates to AboutScoreClickListener.rate, so the market link and the no-market toast are
 * shared.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Rate the app. */
class DafenClickListener implements View.OnClickListener {
	final MainActivity activity;

	DafenClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		AboutScoreClickListener.rate(activity);
	}
}
