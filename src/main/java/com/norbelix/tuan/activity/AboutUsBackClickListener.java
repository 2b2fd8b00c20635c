/*
 * Finishes the AboutUsActivity it was built with on each click of the bound view, closing that
 * screen.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class AboutUsBackClickListener implements View.OnClickListener {
	final AboutUsActivity activity;

	AboutUsBackClickListener(AboutUsActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
