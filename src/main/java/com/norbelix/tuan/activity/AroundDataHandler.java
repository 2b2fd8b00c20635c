/*
 * Handler that applies a loaded Cart to AroundActivity. It recomputes the page count, then appends
 * to or replaces the deal list. It stores the categories and filters, then refreshes the list and
 * its state views.
 */
package com.norbelix.tuan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norbelix.tuan.model.Cart;

class AroundDataHandler extends Handler {
    final AroundActivity activity;


    AroundDataHandler(AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        final Cart result = (Cart) msg.obj;

        // Ceiling division: a count of 25 with pageSize 10 gives 2 + 1 = 3 pages, and a count of
        // 20 gives exactly 2.
        activity.totalPages = result.getCount() / activity.pageSize + (result.getCount() % activity.pageSize > 0 ? 1 : 0);

        activity.cachedList = result.getItems();

        // A page number above prevPage means a next-page load, so items are appended; otherwise
        // the list is replaced.
        if (activity.page > activity.prevPage) {
            if (activity.tuanList != null) activity.tuanList.addAll(activity.cachedList);
        } else {
            if (activity.tuanList != null) {
                activity.tuanList.clear();
                activity.tuanList.addAll(activity.cachedList);
                // Turning stack-from-bottom on and then off makes the list lay itself out again
                // after its contents are swapped.
                if (!activity.tuanListView.isStackFromBottom()) {
                    activity.tuanListView.setStackFromBottom(true);
                }
                activity.tuanListView.setStackFromBottom(false);
            }
        }

        activity.cateList = result.getCategories();
        activity.filterGroups = result.getFilters();
        // The filter entry is shown only when at least one filter group came back.
        if (activity.filterGroups != null && activity.filterGroups.size() > 0) {
            activity.filterText.setVisibility(View.VISIBLE);
        } else {
            activity.filterText.setVisibility(View.GONE);
        }

        activity.updateList();

        activity.showListState();

        System.gc();

    }
}
