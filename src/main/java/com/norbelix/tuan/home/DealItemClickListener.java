package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.activity.DetailActivity;

import java.io.Serializable;

/**
 * Opens DetailActivity with the tapped deal as the "goods" extra. Positions index dealItems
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
		detailIntent.putExtra("goods", (Serializable)fragment.dealItems.get(position));
		fragment.startActivity(detailIntent);
	}
}
