/*
 * Opens SearchActivity with no extras when clicked, using the owning AroundFragment's activity as
 * the launch context.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.SearchActivity;

/**
 * 构建“搜索”按钮事件
 *
 */
class SearchClickListener2 implements View.OnClickListener {
	final AroundFragment fragment;

	SearchClickListener2(AroundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View currentView) {
		Intent searchIntent = new Intent(fragment.getActivity(),
				SearchActivity.class);
		fragment.startActivity(searchIntent);
	}
}
