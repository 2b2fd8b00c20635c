/*
 * Only reuses SearchLayoutClickListener's click handling, bound to MainActivity.
 */
package com.norbelix.tuan.activity;

/** Tap on the empty part of the login/register block: hides the soft keyboard. */
class BlockToLoginClickListener extends SearchLayoutClickListener {

	BlockToLoginClickListener(MainActivity activity) {
		super(activity);
	}
}
