/*
 * Receives either the collected share parameters, possibly null, or a cancellation.
 */
package com.norbelix.tuan.widget;

import java.util.HashMap;

public interface ShareCallback {
	
	public void onShare(HashMap params);

	public void onCancel();
}
