/*
 * Cached title, count and check views for one SecondLevelListAdapter row.
 */
package com.norbelix.tuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SecondLevelViewHolder {
	TextView titleView;
	TextView numView;
	ImageView selectedView;
}
