/*
 * Share dialog callback for the detail screen. onShare reads param_summary from the dialog
 * parameters and falls back to buildShareText when it is missing or empty. It then hands the text
 * to postQzoneShare.
 */
package com.norbelix.tuan.activity;

import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.widget.ShareCallback;

import java.util.HashMap;

/**
 * The Qzone share dialog of TeDetailActivity: posts the edited text, or the screen's share text
 * when it is empty; a cancel reports handler code 4.
 */
class ShareChooserCallback implements ShareCallback {
	final TeDetailActivity activity;

	ShareChooserCallback(TeDetailActivity activity) {
		this.activity = activity;
	}

	public void onShare(HashMap params) {
		// A null map is treated like an empty summary.
		String summary = params != null ? (String) params.get("param_summary") : null;
		activity.postQzoneShare(StringUtils.isEmpty(summary) ? activity.buildShareText() : summary);
	}

	public void onCancel() {
		activity.uiHandler.sendEmptyMessage(4);
	}
}
