package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * The field named activity holds the first-level listener, so the activity itself is
 * activity.activity.
 */
class AroundSubRegionItemClickListener implements AdapterView.OnItemClickListener {
    final AroundRegionItemClickListener activity;

    AroundSubRegionItemClickListener(final AroundRegionItemClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        activity.activity.secondLevelAdapter.setSelectedPosition(position);
        activity.activity.secondLevelAdapter.notifyDataSetChanged();
        // Row 0 is the added entry that carries the parent id, so picking it filters by the whole
        // parent category.
        activity.activity.cateType = activity.activity.extraList.get(position).getId();
        if (position == 0) {
            // For row 0, the label shows the parent's name, taken from the first-level selection.
            activity.activity.cateNameText.setText(activity.activity.cateList.get(
                    activity.activity.firstLevelAdapter.getSelectedPosition()).getName());
        } else {
            activity.activity.cateNameText.setText(activity.activity.extraList.get(position).getName());
        }
        activity.activity.catePopup.dismiss();

        activity.activity.page = 0;
        activity.activity.prevPage = 0;
        activity.activity.showLoadingState();
        activity.activity.requestList(true, false);
    }
}
