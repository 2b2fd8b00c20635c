/*
 * Cached title, count and indicator views for one FirstLevelListAdapter row.
 */
package com.norbelix.tuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FirstLevelViewHolder {
	TextView titleView;
	TextView numView;
	ImageView selectedView;
}
