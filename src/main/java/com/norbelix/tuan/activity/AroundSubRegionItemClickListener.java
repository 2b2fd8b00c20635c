/*
 * Handles taps in the second level of the category popup, reaching the activity through the
 * first-level listener that created it. It highlights the tap, sets cateType from extraList,
 * updates the category label, closes the popup and reloads the list from page 0.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * The field named activity holds the first-level listener, so the activity itself is
 * regionListener.activity.
 */
class AroundSubRegionItemClickListener implements AdapterView.OnItemClickListener {
    final AroundRegionItemClickListener regionListener;

    AroundSubRegionItemClickListener(final AroundRegionItemClickListener regionListener) {
        this.regionListener = regionListener;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        regionListener.activity.secondLevelAdapter.setSelectedPosition(position);
        regionListener.activity.secondLevelAdapter.notifyDataSetChanged();
        // Row 0 of extraList carries the parent's id, so choosing it filters by the whole parent
        // category.
        regionListener.activity.cateType = regionListener.activity.extraList.get(position).getId();
        // Row 0 is the synthetic 全部 entry, so the label takes the parent's name, found through the
        // first level's selected position, rather than 全部.
        if (position == 0) {
            regionListener.activity.cateNameText.setText(regionListener.activity.cateList.get(
                    regionListener.activity.firstLevelAdapter.getSelectedPosition()).getName());
        } else {
            regionListener.activity.cateNameText.setText(regionListener.activity.extraList.get(position).getName());
        }
        regionListener.activity.catePopup.dismiss();

        regionListener.activity.page = 0;
        regionListener.activity.prevPage = 0;
        regionListener.activity.showLoadingState();
        regionListener.activity.requestList(true, false);
    }
}
