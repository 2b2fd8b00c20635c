package com.norbelix.tuan.adapter;

import android.view.View;
import android.widget.Toast;

import com.norbelix.tuan.R;

/**
 * Deletes the row whose position is stored in the clicked view's tag, then shows a toast.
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
		Toast.makeText(adapter.context, "删除成功", Toast.LENGTH_SHORT).show();
	}
	

}
