/*
 * Handles a pick in the distance popup: the row is highlighted and the popup closed, and a new
 * range key is stored in distanceRange, shown in the area label and used to reload the list.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;

class AroundSortSelectListener implements AdapterView.OnItemClickListener {
    final AroundActivity activity;

    AroundSortSelectListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // position indexes distanceItems, so the distance adapter's rows must follow that list's
        // order.
        activity.distanceAdapter.setSelectedPosition(position);
        activity.distanceAdapter.notifyDataSetChanged();

        activity.distancePopup.dismiss();
        // Only a different range key reloads, and no location check is made here.
        if (!activity.distanceRange.equals(activity.distanceItems
                .get(position).getKey())) {
            activity.distanceRange = activity.distanceItems.get(position).getKey();
            activity.areaNameText.setText(activity.distanceItems.get(position)
                    .getValue());

            // Resetting both counters before requestList makes the new range load from page 0
            // instead of the page reached under the old range.
            activity.page = 0;
            activity.prevPage = 0;
            activity.showLoadingState();
            activity.requestList(true, false);
        }
    }
}
