/*
 * Handles a pick in the sort popup: the row is highlighted and the popup closed in every case, and
 * only a key different from sortType can lead to a reload.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.ToastUtil;

class AroundSortItemClickListener implements AdapterView.OnItemClickListener {
    final AroundActivity activity;

    AroundSortItemClickListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        activity.sortAdapter.setSelectedPosition(position);
        activity.sortAdapter.notifyDataSetChanged();
        activity.sortPopup.dismiss();
        // Choosing the key already held in sortType only closes the popup and makes no request.
        if (!activity.sortType.equals(activity.sortItems.get(position).getKey())) {
            // Sorting needs a location. Without it the sort stays unchanged and a toast is shown.
            if (MyApplication.location != null) {
                // sortType and the sort label change together, then page and prevPage reset to 0
                // so the request starts from the first page.
                activity.sortType = activity.sortItems.get(position).getKey();
                activity.sortNameText.setText(activity.sortItems.get(position).getValue());
                activity.page = 0;
                activity.prevPage = 0;
                activity.showLoadingState();
                activity.requestList(true, false);
            } else {
                ToastUtil.show(activity, "未定位到你的位置，请稍候使用");
            }
        }
    }
}
