package com.renren.api.connect.android.view;

import android.os.Bundle;

import com.renren.api.connect.android.exception.RenrenAuthError;

/** Stand-in for the Renren sign-in listener. */
public interface RenrenAuthListener {
	/** Signed in; the values hold access_token, expires_in, refresh_token and scope. */
	void onComplete(Bundle values);

	void onRenrenAuthError(RenrenAuthError error);

	/** The user refused the app access. */
	void onCancelAuth(Bundle values);

	/** The user left the sign-in. */
	void onCancelLogin();
}
