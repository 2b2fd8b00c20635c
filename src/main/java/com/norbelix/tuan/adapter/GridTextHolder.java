/*
 * Caches a grid cell's single text view so rebinding skips findViewById.
 */
package com.norbelix.tuan.adapter;

import android.widget.TextView;

class GridTextHolder {
	TextView text;

}
