/*
 * Cached label and check icon for one SortListAdapter row.
 */
package com.norbelix.tuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SortViewHolder {
	TextView nameView;
	ImageView checkView;
}
