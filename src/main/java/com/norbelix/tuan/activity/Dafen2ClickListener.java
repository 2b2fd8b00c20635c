/*
 * Identical to DafenClickListener; only the listener type differs.
 */
package com.norbelix.tuan.activity;

/** Rate the app, logged-out block. */
class Dafen2ClickListener extends DafenClickListener {

	Dafen2ClickListener(MainActivity activity) {
		super(activity);
	}
}
