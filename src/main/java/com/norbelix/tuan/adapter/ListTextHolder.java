/*
 * Caches a list row's text view so rebinding skips findViewById.
 */
package com.norbelix.tuan.adapter;

import android.widget.TextView;

class ListTextHolder {
	TextView text;

}
