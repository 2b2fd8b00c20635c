/*
 * Before each draw, adds the bar's keys once using its keysAdded flag, turns on touch, and returns
 * true so drawing goes ahead.
 */
package com.norbelix.tuan.widget;

import android.view.ViewTreeObserver;

class JumpListBarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final JumpListBar bar;

	JumpListBarPreDrawListener(JumpListBar jumpListBar) {
		bar = jumpListBar;
	}

	public boolean onPreDraw() {
		if (!bar.keysAdded) {
			bar.addAllKeys();
			bar.keysAdded = true;
		}

		bar.touchEnabled = true;
		return true;
	}
}
