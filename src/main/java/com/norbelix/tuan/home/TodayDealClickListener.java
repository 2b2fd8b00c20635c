/*
 * Opens TuanListActivity for today's new deals from HomeFragment. It first bumps the category 1
 * click counter and resets the shared page index.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.TuanListActivity;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;

/**
 * 今日新单点击事件处理
 *
 */
class TodayDealClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	TodayDealClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View currentView) {
		try {
			MyApplication.counters.setCategory1Count(MyApplication.counters.getCategory1Count() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// AppConstants.pageIndex is static and shared, so it is reset to 0 before the list
		// activity starts.
		AppConstants.pageIndex = 0;
		Intent intent = new Intent(fragment.activity, TuanListActivity.class);
		intent.putExtra("cateType", "0");
		intent.putExtra("today", "1");
		intent.putExtra("bk", "top");
		fragment.startActivity(intent);
	}
	
}
