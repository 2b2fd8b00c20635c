/*
 * Caches one history row's views; listItem receives the row click listeners and closeButton
 * carries the row position in its tag.
 */
package com.norbelix.tuan.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class HistoryHolder {
	LinearLayout listItem;//条目
	LinearLayout iconBgLayout;
	ImageView icon;
	TextView  shopNameText;
	ImageView kuaisuIcon;
	ImageView clockIcon;
	TextView  goodsTitleText;
	TextView  salePriceText;//团购价
	TextView  originalPriceText;//原价
	TextView  saleNumText;//售出数量
	ImageView closeButton;//删除按钮

}
