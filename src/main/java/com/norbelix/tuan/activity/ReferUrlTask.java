/*
 * Runnable for a worker thread that posts a source tag, the long URL and a token to the endpoint
 * given by AppConstants.backend. The token comes from PasswordEncoder.encode over a fixed prefix,
 * the URL and a suffix. The runnable then parses the reply as JSON and stores its short_url field
 * on the activity.
 */
package com.norbelix.tuan.activity;

import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.loader.HttpUtil;
import com.norbelix.tuan.util.PasswordEncoder;
import com.norbelix.tuan.util.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Asks the short URL service for a short form of the deal's share link, as ShortUrlTask does for
 * DetailActivity, and keeps it as TeDetailActivity's referUrl. A failed request leaves referUrl as
 * it was.
 */
class ReferUrlTask implements Runnable {
	final TeDetailActivity activity;
	private final String url;

	ReferUrlTask(TeDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void run() {
		HashMap params = new HashMap();
		params.put("src", "sampleapp");
		params.put("url", url);
		params.put("token", PasswordEncoder.encode("short_SHORT_URL_SECRET_PLACEHOLDER" + url + "_url"));
		String response = HttpUtil.postRequest(AppConstants.backend("http://shorturl.example/Register"), params, activity);
		// An empty reply, bad JSON or a reply without short_url all leave referUrl unchanged;
		// parse errors are only logged.
		if (StringUtils.isNotEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				if (json.has("short_url")) {
					activity.referUrl = json.getString("short_url");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
