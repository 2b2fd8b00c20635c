/*
 * Inherits all behaviour from VersionUpdateNoLoginClickListener, for the logged-in block.
 */
package com.norbelix.tuan.activity;

/** Version check, logged-in block. */
class VersionUpdateLoggedInClickListener extends VersionUpdateNoLoginClickListener {

	VersionUpdateLoggedInClickListener(MainActivity activity) {
		super(activity);
	}
}
