/*
 * Builds a tel: URI from the tag's string form and starts ACTION_DIAL, which opens the dialer
 * without placing a call. A view with no tag yields "tel:null".
 */
package com.norbelix.tuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the phone number that the clicked view carries as its tag.
 */
class ShopTelClickListener implements View.OnClickListener {
	final Activity activity;

	ShopTelClickListener(Activity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + v.getTag())));
	}
}
