/*
 * Caches a second-level row's name, count and check icon views.
 */
package com.norbelix.tuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SecondLevelHolder {
	TextView nameText;
	TextView countText;
	ImageView checkIcon;

}
