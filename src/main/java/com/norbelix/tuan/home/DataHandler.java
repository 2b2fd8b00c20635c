/*
 * Applies a successful Cart response to TuanListFragment on the handler's thread. It computes the
 * page count and merges the page's deals into dealItems. It then swaps in the response's category
 * and area lists, sets the filter buttons, refreshes the list and hides the loading panel.
 */
package com.norbelix.tuan.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norbelix.tuan.model.Cart;

class DataHandler extends Handler {
	final TuanListFragment fragment;
	
	DataHandler(TuanListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Cart cart = (Cart) (msg.obj);
		msg.obj = null;
		// The page count is count divided by 10, rounded up, which matches the "pn" page size that
		// loadData sends; 25 deals give 2 + 1 = 3 pages.
		fragment.totalPages = cart.getCount() / 10 + ((cart.getCount() % 10 > 0) ? 1 : 0);
		fragment.pendingItems = cart.getItems();
		// loadNextPage lifts pageIndex above prevPageIndex, so a next page is appended; a first
		// load or reload clears dealItems and refills it.
		if (fragment.pageIndex > fragment.prevPageIndex) {
			if (fragment.dealItems != null) {
				fragment.dealItems.addAll(fragment.pendingItems);
				fragment.pendingItems = null;
			}
		} else {
			if (fragment.dealItems != null) {
				fragment.dealItems.clear();
				fragment.dealItems.addAll(fragment.pendingItems);
				fragment.pendingItems = null;
				// 来回切换 stackFromBottom，使列表重新布局
				if (!fragment.tuanListView.isStackFromBottom()) {
					fragment.tuanListView.setStackFromBottom(true);
				}
				fragment.tuanListView.setStackFromBottom(false);
			}
		}

		// These lists replace the popup data before updateList rebuilds the popups. The category
		// filter is enabled only when cateList has entries. The area filter is enabled only when
		// areaList has entries and cateType is not 4 or 7.
		fragment.cateList = cart.getCategories();
		fragment.areaList = cart.getAreas();
		if (fragment.cateList != null && fragment.cateList.size() > 0) {
			fragment.cateFilterLayout.setEnabled(true);
			fragment.cateFilterImage.setVisibility(View.VISIBLE);
		} else {
			fragment.cateFilterLayout.setEnabled(false);
			fragment.cateFilterImage.setVisibility(View.GONE);
		}
		if (fragment.areaList != null && fragment.areaList.size() > 0) {
			if ("4".equals(fragment.cateType) || "7".equals(fragment.cateType)) {
				fragment.areaFilterLayout.setEnabled(false);
				fragment.areaFilterImage.setVisibility(View.GONE);
			} else {
				fragment.areaFilterLayout.setEnabled(true);
				fragment.areaFilterImage.setVisibility(View.VISIBLE);
			}
		} else {
			fragment.areaFilterLayout.setEnabled(false);
			fragment.areaFilterImage.setVisibility(View.GONE);
		}
		// updateList rebuilds both popups from the lists set just above, after the filter buttons
		// have been adjusted.
		fragment.updateList();
		fragment.hideLoadStateView();
	}
}
