/*
 * Caches the image, shop, title, price and sold-count views of one compact history row so getView
 * looks them up once per inflated view.
 */
package com.norbelix.tuan.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class HistoryCompactHolder {
	LinearLayout iconBgLayout;
	ImageView icon;
	TextView  shopNameText;
	ImageView kuaisuIcon;
	ImageView clockIcon;
	TextView  goodsTitleText;
	TextView  salePriceText;//团购价
	TextView  originalPriceText;//原价
	TextView  saleNumText;//售出数量

}
