/*
 * Cached label and radio icon views for one FilterGridAdapter cell.
 */
package com.norbelix.tuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FilterGridViewHolder {
	TextView labelView;
	ImageView iconView;
}
