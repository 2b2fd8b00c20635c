package com.norbelix.tuan.adapter;

import android.view.View;

import com.norbelix.tuan.R;

/**
 * Deletes the row whose position is stored in the clicked view's tag.
 */
class HistoryDeleteClickListener implements View.OnClickListener {
	final HistoryAdapter adapter;
	
	HistoryDeleteClickListener(HistoryAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		//移除收藏
		adapter.removeCollect(Integer.parseInt(v.getTag().toString()));
		v.findViewById(R.id.close).setVisibility(View.VISIBLE);
	}
	

}
