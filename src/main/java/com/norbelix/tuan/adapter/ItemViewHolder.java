/*
 * Caches a map goods row's type icon, title, price and description views.
 */
package com.norbelix.tuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	ImageView icon;
	TextView  title;
	TextView  price;
	TextView  detail;

}
