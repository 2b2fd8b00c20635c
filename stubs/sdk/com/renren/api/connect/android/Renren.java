package com.renren.api.connect.android;

import android.app.Activity;

import com.renren.api.connect.android.view.RenrenAuthListener;

/** Stand-in for the Renren sign-in client. The service is not available, so no token is ever held. */
public class Renren {
	public Renren(String apiKey, String secret, String appId, Activity activity) {
	}

	/** Signs in: the listener is told the sign-in was cancelled. */
	public void authorize(Activity activity, RenrenAuthListener listener) {
		// This happens at once, on the caller's thread, with no sign-in screen; the Renren client
		// shows its sign-in page first.
		listener.onCancelLogin();
	}

	public boolean isAccessTokenValid() {
		return false;
	}
}
