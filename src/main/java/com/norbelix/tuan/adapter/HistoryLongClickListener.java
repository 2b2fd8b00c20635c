/*
 * A long press on a history row reveals its close button, and returning true consumes the press so
 * no regular click follows it.
 */
package com.norbelix.tuan.adapter;

import android.view.View;

import com.norbelix.tuan.R;

class HistoryLongClickListener implements View.OnLongClickListener {
	final HistoryAdapter adapter;
	
	HistoryLongClickListener(HistoryAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		//显示关闭按钮
		v.findViewById(R.id.close).setVisibility(View.VISIBLE);
		return true;
	}

}
