/*
 * Cached message and time views for one PushListAdapter row.
 */
package com.norbelix.tuan.adapter;

import android.widget.TextView;

class PushViewHolder {
	TextView messageView;
	TextView timeView;
}
