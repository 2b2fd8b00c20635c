package com.norbelix.tuan.activity;

import android.view.View;

/**
 * Switches the page between two URLs. The button text names the page to show next: when it reads
 * "原始网页" the click loads originalUrl and relabels the button, otherwise it loads intentUrl. The
 * page then reloads.
 */
class WebModeToggleClickListener implements View.OnClickListener {
	
	final WebViewActivity activity;
	
	WebModeToggleClickListener(WebViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("原始网页".equals(this.activity.rightIcon.getText().toString())) {
			this.activity.rightIcon.setText("优化网页");
			this.activity.currentUrl = this.activity.originalUrl;
		} else {
			this.activity.rightIcon.setText("原始网页");
			this.activity.currentUrl = this.activity.intentUrl;
		}
		this.activity.loadPage();
	}

}
