/*
 * Applies one page of theme results on the handler's thread. It derives the page count, then
 * appends the items when currentPage is past lastRequestedPage and replaces the list otherwise.
 * Last, it redraws the list and hides the load state.
 */
package com.norbelix.tuan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.util.StringUtils;

class ThemeListDataHandler extends Handler {

	final ThemeListActivity activity;

	ThemeListDataHandler(ThemeListActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		Cart cart = (Cart) message.obj;
		// ten items per page, a partial page counts as one more
		int fullPages = cart.getCount() / 10;
		int extraPage;
		if (cart.getCount() % 10 > 0)
			extraPage = 1;
		else
			extraPage = 0;
		// For example, a count of 23 gives 2 full pages plus 1 partial, so 3 pages; a count of 20
		// gives exactly 2.
		activity.totalPages = fullPages + extraPage;
		activity.cachedItems = cart.getItems();
		if (activity.currentPage > activity.lastRequestedPage) {
			if (activity.themeItems != null) {
				activity.themeItems.addAll(activity.cachedItems);
				activity.cachedItems = null;
			}
		} else {
			if (StringUtils.isNotEmpty(activity.themeId) && StringUtils.isNotEmpty(cart.getImageUrl()))
				activity.imageLoader.load(activity.themeImageLayout, cart.getImageUrl());
			if (activity.themeItems != null) {
				activity.themeItems.clear();
				activity.themeItems.addAll(activity.cachedItems);
				activity.cachedItems = null;
			}
		}
		activity.refreshList();
		activity.loadStateLayout.setVisibility(View.GONE);
	}

}
