package com.umeng.analytics;

import android.content.Context;

/** Stand-in for the Umeng analytics agent: it reports nothing. */
public class MobclickAgent {
	/**
	 * This records nothing; the Umeng agent starts a session here.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** Reports an event: it reports nothing. */
	public static void a(Context context, String eventId) {
	}
}
