/*
 * Per-tile view references that AroundCateAdapter stores as a tile's tag for reuse.
 */
package com.norbelix.tuan.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AroundCateViewHolder {
	TextView nameView;
	ImageView imageView;
	LinearLayout imageLayout;
	ImageView hotView;
}
