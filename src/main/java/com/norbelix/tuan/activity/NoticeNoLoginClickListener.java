/*
 * Same behaviour as NoticeClickListener, bound to a different view.
 */
package com.norbelix.tuan.activity;

/** Push notice list, logged-out block. */
class NoticeNoLoginClickListener extends NoticeClickListener {

	NoticeNoLoginClickListener(MainActivity activity) {
		super(activity);
	}
}
