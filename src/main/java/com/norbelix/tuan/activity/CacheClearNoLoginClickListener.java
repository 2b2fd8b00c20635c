/*
 * Same behaviour as CacheClearClickListener, kept as a separate listener type.
 */
package com.norbelix.tuan.activity;

/** Clear cache, logged-out block. */
class CacheClearNoLoginClickListener extends CacheClearClickListener {

	CacheClearNoLoginClickListener(MainActivity activity) {
		super(activity);
	}
}
