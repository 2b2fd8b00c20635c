/*
 * Cached text views and the phone and map areas of one ShopListAdapter row.
 */
package com.norbelix.tuan.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ShopViewHolder {
	TextView nameView;
	TextView addressView;
	TextView telView;
	LinearLayout telLayout;
	LinearLayout mapLayout;
}
