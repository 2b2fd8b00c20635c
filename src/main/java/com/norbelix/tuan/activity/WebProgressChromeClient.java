package com.norbelix.tuan.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives the page's progress bar from WebView load progress. Each update shows the bar and sets
 * its value, and the bar is hidden once the progress reaches 100.
 */
class WebProgressChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	WebProgressChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);

		this.activity.progressBar.setVisibility(View.VISIBLE);
		this.activity.progressBar.setProgress(newProgress);
		// postInvalidate queues a redraw, so the new value appears even when this callback runs
		// off the UI thread.
		this.activity.progressBar.postInvalidate();

		if (newProgress == 100) {
			this.activity.progressBar.setVisibility(View.GONE);
		}
	}

}
