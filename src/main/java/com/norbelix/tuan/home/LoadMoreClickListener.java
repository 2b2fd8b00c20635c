/*
 * Handles taps on the load-more footer: it loads the next page while pageIndex is below the last
 * zero-based page, otherwise it shows a last-page toast.
 */
package com.norbelix.tuan.home;

import android.view.View;
import android.widget.Toast;

class LoadMoreClickListener implements View.OnClickListener {
	final TuanListFragment fragment;
	
	LoadMoreClickListener(TuanListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.pageIndex < (fragment.totalPages - 1)) {
			fragment.loadNextPage();
		} else {
			Toast.makeText(fragment.getActivity(), "已经是最后一页了",
					Toast.LENGTH_SHORT).show();
		}
	}
}
