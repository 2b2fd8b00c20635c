/*
 * Caches a first-level row's name, count and icon views for reuse.
 */
package com.norbelix.tuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FirstLevelHolder {
	TextView nameText;
	TextView countText;
	ImageView checkIcon;

}
