package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

/**
 * Stand-in for the Tencent (QQ) open API, used by the older TeDetailActivity only. The service is
 * not available: there is never a session, sign-in ends as cancelled and requests fail.
 */
public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return false;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
	}

	/** The signed-in user's details; null, as there is no session. */
	public Object b() {
		return null;
	}

	public void requestAsync(String graphPath, Bundle params, String httpMethod, IRequestListener listener, Object state) {
		// This fails at once, on the caller's thread; the Tencent API sends the request in the
		// background.
		listener.onIOException(new IOException("QQ is not available"), state);
	}

	/** Takes the result of the QQ app's screen; none is ever started, so it is never handled. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
