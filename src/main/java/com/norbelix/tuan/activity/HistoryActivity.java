/*
 * Shows the locally stored browsing history, lets the user clear it, and reports how many entries
 * remain to the activity that opened it. onCreate calls initViews, which loads the list from
 * CacheDatabase and either fills the adapter or shows the empty tips with the clear button
 * disabled. The clear button empties the store and swaps the list for a tip. The left icon and the
 * back key both re-query the store and return the count as the "history_num" string extra with
 * RESULT_OK before finishing.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.adapter.HistoryCompactAdapter;
import com.norbelix.tuan.cache.CacheDatabase;

import java.util.ArrayList;

public class HistoryActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	private ListView historyListView;
	HistoryCompactAdapter historyAdapter;
	/**
	 * Null until initViews loads it. The clear branch of onClick tests this list, which clearGoods
	 * does not empty. Only the left-icon and back-key paths reload it.
	 */
	ArrayList historyList = null;
	/**
	 * Built at construction with this activity as its context, before onCreate runs. initViews,
	 * onClick and onKeyDown all query it.
	 */
	CacheDatabase historyStore = new CacheDatabase(this);
	private TextView leftIcon;
	private TextView rightIcon;
	private TextView categoryText;
	private TextView emptyTip;
	private TextView clearTip;

	public void initViews() {
		leftIcon = (TextView) findViewById(R.id.left_icon);
		rightIcon = (TextView) findViewById(R.id.right_icon);
		categoryText = (TextView) findViewById(R.id.category_text);
		emptyTip = (TextView) findViewById(R.id.history_empty_tip);
		clearTip = (TextView) findViewById(R.id.history_clear_tip);
		categoryText.setText("浏览历史");
		rightIcon.setText("清除");
		rightIcon.setVisibility(View.VISIBLE);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
		// minimum size first; without this the icon has zero size.
		Drawable rightDrawable = getResources().getDrawable(
				R.drawable.clear_icon);
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
				rightDrawable.getMinimumHeight());
		rightIcon.setCompoundDrawables(rightDrawable, null, null, null);

		historyListView = (ListView) findViewById(R.id.history_list_view);
		historyListView.setOnScrollListener(scrollListener);
		historyListView.setOnItemClickListener(new HistoryItemClickListener(
				this));
		historyListView.setOnItemLongClickListener(new HistoryDeleteListener(this));
		// The "desc" argument is passed straight to the store. The return paths pass an empty
		// string, because they need only the count.
		historyList = historyStore.queryGoodsList("desc");
		if (historyList.size() > 0) {
			// On the first call from onCreate the adapter is null and gets created; the else
			// branch reuses an existing adapter by swapping its data and notifying it.
			if (historyAdapter == null) {
				historyAdapter = new HistoryCompactAdapter(this, historyList);
				historyListView.setAdapter(historyAdapter);
			} else {
				historyAdapter.setGoods(historyList);
				historyAdapter.notifyDataSetChanged();
			}
			historyListView.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.block_tip).setVisibility(View.VISIBLE);
			emptyTip.setVisibility(View.VISIBLE);
			findViewById(R.id.tip_logo).setVisibility(View.VISIBLE);

			// With nothing stored, the clear button is disabled, so onClick's clear branch is not
			// reached from this state.
			rightIcon.setEnabled(false);
		}
	}

	public void bindClickListeners() {
		leftIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
	}

	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 这里 AbsListView.OnScrollListener.SCROLL_STATE_IDLE 是正常停止
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				break;
			}
		}

		// 这里有三个参数，第一个是当前显示的item，第二个是显示的数目，第三个是可以显示的总的数目
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_icon:
			// The size guard keeps the clear action from running when the list loaded in initViews
			// was empty.
			if (historyList.size() > 0) {
				historyStore.clearGoods();
				historyListView.setVisibility(View.GONE);
				findViewById(R.id.block_tip).setVisibility(View.VISIBLE);
				clearTip.setVisibility(View.VISIBLE);
				findViewById(R.id.tip_logo).setVisibility(View.VISIBLE);

			}

			break;
		case R.id.left_icon:
			Intent intent = new Intent();
			// Re-querying here makes the count reflect any clearing. Example: 5 entries, the user
			// taps clear, then the left icon, and the extra carries "0".
			historyList = historyStore.queryGoodsList("");
			// The count travels as a String, so the receiver must read it with getStringExtra.
			intent.putExtra("history_num", String.valueOf(historyList.size()));
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		initViews();
		bindClickListeners();
	}

	@Override
	protected void onDestroy() {
		if (historyList != null) {
			historyList.clear();
			historyList = null;
		}
		if (historyAdapter != null) {
			historyAdapter = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key repeats the left-icon return path, so both exits hand back the same
		// "history_num" result. The method returns false for every key, including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			historyList = historyStore.queryGoodsList("");
			intent.putExtra("history_num", String.valueOf(historyList.size()));
			setResult(RESULT_OK, intent);
			finish();
		}
		return false;
	}
}
