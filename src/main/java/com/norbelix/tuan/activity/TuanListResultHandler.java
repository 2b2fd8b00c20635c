package com.norbelix.tuan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norbelix.tuan.model.Cart;

/**
 * Receives a Cart result for the deal list and applies it to TuanListActivity. The handler
 * computes the page count, then appends or replaces the rows of goodsList. It stores the category,
 * area and filter lists and enables or hides each filter control to match. It finishes by updating
 * the footer and showing the list.
 */
class TuanListResultHandler extends Handler {

	final TuanListActivity activity;

	TuanListResultHandler(TuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Cart cart = (Cart) msg.obj;
		// Drops the message's reference to the cart once it has been read.
		msg.obj = null;
		// 每页 10 条
		this.activity.totalPages = cart.getCount() / 10
				+ (cart.getCount() % 10 > 0 ? 1 : 0);
		this.activity.listData = cart.getItems();
		// A pageIndex above previousPage means a next-page load, so rows are appended; when both
		// are 0 after a reset, the rows are replaced.
		if (activity.pageIndex > activity.previousPage) {
			if (activity.goodsList != null) {
				activity.goodsList.addAll(this.activity.listData);
				// listData is cleared only after its rows are copied; if goodsList is null,
				// listData keeps the new rows.
				this.activity.listData = null;
			}
		} else if (activity.goodsList != null) {
			activity.goodsList.clear();
			activity.goodsList.addAll(this.activity.listData);
			this.activity.listData = null;
			// Flipping stack-from-bottom on and then off makes the list lay its replaced rows out
			// again from the top.
			if (activity.tuanListView.isStackFromBottom() == false)
				activity.tuanListView.setStackFromBottom(true);
			activity.tuanListView.setStackFromBottom(false);
		}
		this.activity.cateItems = cart.getCategories();
		this.activity.areaItems = cart.getAreas();
		this.activity.filterGroups = cart.getFilters();

		if (this.activity.cateItems != null && this.activity.cateItems.size() > 0) {
			activity.cateFilterLayout.setEnabled(true);
			activity.cateFilterImage.setVisibility(View.VISIBLE);
		} else {
			activity.cateFilterLayout.setEnabled(false);
			activity.cateFilterImage.setVisibility(View.GONE);
		}

		if (this.activity.areaItems != null && this.activity.areaItems.size() > 0) {
			// 区域列表
			if ("4".equals(activity.cateType) || "7".equals(activity.cateType)) {
				// cateType 为 "4" 或 "7" 时禁用区域筛选
				activity.areaFilterLayout.setEnabled(false);
				activity.areaFilterImage.setVisibility(View.GONE);
			} else {
				activity.areaFilterLayout.setEnabled(true);
				activity.areaFilterImage.setVisibility(View.VISIBLE);
			}
		} else {
			activity.areaFilterLayout.setEnabled(false);
			activity.areaFilterImage.setVisibility(View.GONE);
		}

		if (this.activity.filterGroups != null && this.activity.filterGroups.size() > 0) {
			activity.filterText.setVisibility(View.VISIBLE);
		} else {
			activity.filterText.setVisibility(View.GONE);
		}
		// The footer is updated after totalPages is set, so it reflects the new page count.
		activity.updateFooter();
		activity.showListContent();
	}

}
