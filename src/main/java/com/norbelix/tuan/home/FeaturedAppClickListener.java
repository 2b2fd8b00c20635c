/*
 * Opens WebViewActivity on a fixed featured-apps page, passing the page title and address as the
 * "title" and "url" extras. The MoreFragment's activity is the launch context.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.WebViewActivity;

/**
 * 精品应用
 *
 */
class FeaturedAppClickListener implements View.OnClickListener {
	final MoreFragment fragment;

	FeaturedAppClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent featuredIntent = new Intent(fragment.getActivity(),
				WebViewActivity.class);
		featuredIntent.putExtra("title", "精品应用");
		featuredIntent.putExtra("url",
				"http://deals.example/static/subject/apphuanliang.html");
		fragment.startActivity(featuredIntent);
	}
	
}
