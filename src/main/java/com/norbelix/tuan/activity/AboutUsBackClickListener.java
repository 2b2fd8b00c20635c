package com.norbelix.tuan.activity;

import android.view.View;

class AboutUsBackClickListener implements View.OnClickListener {
	final AboutUsActivity activity;

	AboutUsBackClickListener(AboutUsActivity aboutusactivity) {
		super();
		activity = aboutusactivity;
	}

	/**
	 * Back button that closes the about screen.
	 */
	public void onClick(View view) {
		activity.finish();
	}
}
