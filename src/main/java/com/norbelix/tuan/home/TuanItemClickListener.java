/*
 * Opens DetailActivity for a tapped deal, passing its deal id as goodsId.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.activity.DetailActivity;
import com.norbelix.tuan.model.Deal;

 class TuanItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment home;

    TuanItemClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 为列表头部
        if(position == 0 || home.items.get(position-1) == null) return;
        // Items are cast to Deal, and position p reads items index p-1; for example, tapping the
        // first deal gives position 1 and reads index 0.
        Intent intent = new Intent(home.getActivity(), DetailActivity.class);
        intent.putExtra("goodsId", ((Deal)(home.items.get(position-1))).getDealId());
        home.startActivity(intent);
    }
}
