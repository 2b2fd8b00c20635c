/*
 * Opens DetailActivity for the clicked history row, passing the item's id as the goodsId extra and
 * starting it for result with request code 1, after increasing the detail counter in
 * MyApplication.
 */
package com.norbelix.tuan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.R;
import com.norbelix.tuan.activity.DetailActivity;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.model.Merchant;

class HistoryItemClickListener implements View.OnClickListener {
	final HistoryAdapter adapter;

	HistoryItemClickListener(HistoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// 打点
		try {
			// Counter errors are caught and printed, so they never stop the detail screen from
			// opening.
			MyApplication.counters.setDetailCount(MyApplication.counters
					.getDetailCount() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(adapter.context, DetailActivity.class);

		// 注意这里是根据删除按钮的tag来获取item，前提是建立在为每位删除按钮设置好tag
		intent.putExtra(
				"goodsId",
				((Merchant) adapter.goods.get(Integer.parseInt(v.findViewById(
						R.id.close).getTag().toString()))).getId());
		((Activity) adapter.context).startActivityForResult(intent, 1);
	}

}
