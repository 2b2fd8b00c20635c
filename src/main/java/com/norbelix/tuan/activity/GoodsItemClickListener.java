package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.model.Deal;

/**
 * Opens DetailActivity for the clicked deal and passes its dealId as goodsId. The position indexes
 * goodsList directly, so the rows of the view must map one-to-one onto that list.
 */
class GoodsItemClickListener implements AdapterView.OnItemClickListener {

	final TuanListActivity activity;

	GoodsItemClickListener(TuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra("goodsId", ((Deal) activity.goodsList.get(position)).getDealId());
		activity.startActivity(intent);
	}

}
