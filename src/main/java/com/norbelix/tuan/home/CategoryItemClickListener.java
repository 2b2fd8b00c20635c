/*
 * Opens AroundActivity for the tapped entry of AroundFragment's categories list, passing its id as
 * "cateType" and its title as "cateName".
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.activity.AroundActivity;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final AroundFragment fragment;

	CategoryItemClickListener(AroundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(fragment.getActivity(), AroundActivity.class);
		intent.putExtra("cateType", fragment.categories.get(position).getCategoryId());
		intent.putExtra("cateName", fragment.categories.get(position).getTitle());

		// Only the "tuijian" id adds "m" set to "recommend". Calling equals on the literal means a
		// null id simply fails to match.
		if ("tuijian".equals(fragment.categories.get(position).getCategoryId())) {
			intent.putExtra("m", "recommend");
		}
		fragment.getActivity().startActivity(intent);
	}
}
