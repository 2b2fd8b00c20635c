/*
 * Cached views for one GoodsListAdapter row: the photo area with its background and icon, plus the
 * text and badge views filled for each deal.
 */
package com.norbelix.tuan.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GoodsViewHolder {
	LinearLayout leftImageLayout;
	LinearLayout iconBgLayout;
	ImageView iconView;

	TextView shopNameView;
    LinearLayout kuaisuLayout;
    LinearLayout clockLayout;
    TextView titleView;
	TextView salePriceView;
	TextView originalPriceView;
    TextView saleNumView;
}
