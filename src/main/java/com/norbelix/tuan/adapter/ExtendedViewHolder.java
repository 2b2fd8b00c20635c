/*
 * Package-private bundle of seven view references for one row, read and written directly as
 * fields.
 */
package com.norbelix.tuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExtendedViewHolder {
	ImageView iconView;
	TextView titleView;
	TextView priceView;
    TextView dateView;
    TextView detailLinkView;
	TextView statusView;
	TextView statusInfoView;
}
