/*
 * Caches a filter grid cell's name and checkbox views for reuse.
 */
package com.norbelix.tuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FilterGridHolder {
	TextView nameText;
	ImageView checkIcon;

}
