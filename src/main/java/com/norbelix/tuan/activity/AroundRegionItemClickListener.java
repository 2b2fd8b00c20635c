/*
 * Handles taps in the first level of the category popup. A category with children fills the second
 * level with a synthetic 全部 entry followed by those children and leaves the popup open; a category
 * without children is applied at once and the list reloads from page 0. Either way the tapped row
 * is highlighted.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.model.Category;

import java.util.ArrayList;

class AroundRegionItemClickListener implements AdapterView.OnItemClickListener {
    final AroundActivity activity;

    AroundRegionItemClickListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // extraList is rebuilt from empty on each tap, so the second level holds no entries from
        // an earlier parent, and for a category without children it stays empty.
        activity.extraList.clear();
        final ArrayList<Category> children = activity.cateList
                .get(position).getChildren();
        if (children != null && children.size() > 0) {
            activity.secondLevelListView.setVisibility(View.VISIBLE);
            // The first entry of the second level selects the whole parent category.
            Category all = new Category();
            // The synthetic entry takes the parent's own id, so choosing it in the second level
            // sets cateType to the parent.
            all.setId(activity.cateList.get(position).getId());
            all.setName("全部");
            all.setParentId(activity.cateList.get(position).getId());
            all.setHasChildren("0");
            all.setChildren(null);
            activity.extraList.add(all);
            activity.extraList.addAll(children);
        } else {
            activity.secondLevelListView.setVisibility(View.INVISIBLE);
            activity.cateType = activity.cateList.get(position).getId();
            activity.cateNameText.setText(activity.cateList.get(position)
                    .getName());
            activity.catePopup.dismiss();

            activity.page = 0;
            activity.prevPage = 0;
            activity.showLoadingState();
            activity.requestList(true, false);
        }
        activity.firstLevelAdapter.setSelectedPosition(position);
        activity.firstLevelAdapter.notifyDataSetChanged();

        activity.secondLevelAdapter.setItems(activity.extraList);
        activity.secondLevelAdapter.notifyDataSetChanged();
        // A new second-level listener is attached on each tap; it reaches extraList and the
        // first-level selection through this listener's activity.
        activity.secondLevelListView.setOnItemClickListener(new AroundSubRegionItemClickListener(this));
    }
}
