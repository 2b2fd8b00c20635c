/*
 * Next page button handler: it calls loadMore while a later page exists, otherwise it shows a
 * last-page toast.
 */
package com.norbelix.tuan.activity;

import android.view.View;

import com.norbelix.tuan.util.ToastUtil;

class AroundNextPageClickListener implements View.OnClickListener {
    final AroundActivity activity;

    AroundNextPageClickListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // page is zero-based, so with totalPages 5 the last page is 4 and loadMore runs only for
        // pages 0 to 3.
        if (activity.page < activity.totalPages - 1) {
            activity.loadMore();
        } else {
            ToastUtil.show(activity, "已经是最后一页了");
        }
    }
}
