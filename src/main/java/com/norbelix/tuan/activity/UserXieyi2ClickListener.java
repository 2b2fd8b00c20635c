/*
 * Same as UserXieyiClickListener, opening AboutUsActivity from another button.
 */
package com.norbelix.tuan.activity;

/** About us and user agreement, logged-out block. */
class UserXieyi2ClickListener extends UserXieyiClickListener {

	UserXieyi2ClickListener(MainActivity activity) {
		super(activity);
	}
}
