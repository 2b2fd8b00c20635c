/*
 * Same toggle as TiyanStatusClickListener, for the logged-out block's button.
 */
package com.norbelix.tuan.activity;

/** User experience programme switch, logged-out block. */
class TiyanStatusNoLoginClickListener extends TiyanStatusClickListener {

	TiyanStatusNoLoginClickListener(MainActivity activity) {
		super(activity);
	}
}
