package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.activity.DetailActivity;

import com.norbelix.tuan.model.Deal;

/**
 * Opens DetailActivity with the tapped deal's id as the "goodsId" extra. Positions index dealItems
 * directly because the list has no header.
 */
class DealItemClickListener implements AdapterView.OnItemClickListener {
	final TuanListFragment fragment;
	
	DealItemClickListener(TuanListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent detailIntent = new Intent(fragment.getActivity(), DetailActivity.class);
		detailIntent.putExtra("goodsId", ((Deal)fragment.dealItems.get(position)).getDealId());
		fragment.startActivity(detailIntent);
	}
}
