/*
 * Item click handler for the around deal list: it raises the global view counter by one, then
 * opens the detail screen for the tapped deal.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.common.MyApplication;

class AroundGoodsClickListener implements AdapterView.OnItemClickListener {
    final AroundActivity activity;

    AroundGoodsClickListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // A failing counter update is only printed, so it does not stop the detail screen from
        // opening.
        try {
            MyApplication.counters.setViewCount(MyApplication.counters.getViewCount() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity,
                DetailActivity.class);
        // position indexes tuanList directly, so the list rows must line up one to one with
        // tuanList; the deal id is sent under the extra key goodsId.
        intent.putExtra("goodsId", activity.tuanList.get(position).getDealId());
        activity.startActivity(intent);
    }
}
