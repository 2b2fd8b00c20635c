/*
 * Inherits every WebViewClient callback unchanged, so the page gets only the base class's default
 * handling.
 */
package com.norbelix.tuan.activity;

import android.webkit.WebViewClient;

/**
 * Set so that links tapped in the page open in this WebView rather than in a browser;
 * WebProgressChromeClient shows the loading progress.
 */
class WebPageViewClient extends WebViewClient {

	WebPageViewClient(WebViewActivity activity) {
	}
}
