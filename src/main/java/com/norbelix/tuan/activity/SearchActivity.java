/*
 * Search screen with a text box, a grid of hot keywords and a list of past searches, both read
 * from CacheDatabase. onCreate creates the data store before initViews, which reads the hot
 * keywords on the calling thread. If none come back, a HotWordLoader thread is started.
 * showKeywords re-reads the keywords and either creates the grid adapter or refreshes the existing
 * one. loadHistory rebuilds the history list and adds or removes its clear-history footer. Back
 * first swaps the history list back to the keyword grid before the screen is left.
 */
package com.norbelix.tuan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.adapter.GridTextAdapter;
import com.norbelix.tuan.adapter.ListTextAdapter;
import com.norbelix.tuan.cache.CacheDatabase;

import java.util.ArrayList;

/**
 * 搜索商品
 */
public class SearchActivity extends BaseActivity {

	/**
	 * Created once, by initViews or showKeywords, and afterwards updated in place through
	 * setItems.
	 */
	private GridTextAdapter keywordAdapter;
	private TextView searchText;
	private GridView keywordGrid;
	ListView keywordListView;
	ListTextAdapter historyAdapter;
	EditText searchEdit;
	ImageView rightDeleteIcon;
	private View clearHistoryView;
	CacheDatabase dataStore;
	LinearLayout keywordLayout;
	/**
	 * Null until a read succeeds; a failed read keeps the previous value.
	 */
	ArrayList historyList = null;
	ArrayList keywords = null;
	
	void initViews() {
		// 页面顶部
		findViewById(R.id.left_icon).setOnClickListener(new SearchBackClickListener(this));
		((TextView) findViewById(R.id.category_text)).setText("团购搜索");

		// 搜索编辑框
		searchEdit = (EditText) findViewById(R.id.search_edittext);
		searchEdit.setOnTouchListener(new SearchTouchListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnKeyListener(new SearchEnterKeyListener(this));
        LinearLayout searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(new HideKeyboardClickListener(this));

		// 搜索文字
		searchText = (TextView) findViewById(R.id.search_textview);
		searchText.setOnClickListener(new SearchSubmitClickListener(this));

		// 删除图标
		rightDeleteIcon = (ImageView) findViewById(R.id.right_delete_icon);
		rightDeleteIcon.setVisibility(View.GONE);
		rightDeleteIcon.setOnClickListener(new ClearInputClickListener(this));

		// Inflated without a parent so that loadHistory can attach it later as a ListView footer.
		clearHistoryView = getLayoutInflater().inflate(R.layout.clear_history_view, null);
        clearHistoryView.setOnClickListener(new ClearHistoryClickListener(this));
        
		// 热词布局
		keywordLayout = (LinearLayout) findViewById(R.id.keyword_gridview_layout);
		keywordGrid = (GridView) findViewById(R.id.keyword_gridview);
		// A read failure is printed and keywords stays null, so the adapter is built with null
		// items and onCreate then starts the background load.
		try {
			keywords = dataStore.getHotKeywords();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On the first run of initViews the adapter is still null, so it is created here.
		if (keywordAdapter == null) {
			keywordAdapter = new GridTextAdapter(this, keywords);
		}
		keywordGrid.setAdapter(keywordAdapter);
		keywordGrid.setOnItemClickListener(new SearchItemClickListener(this));

		// 历史词布局
		keywordListView = (ListView) findViewById(R.id.keyword_list_view);
		keywordListView.setOnItemClickListener(new SearchHistoryClickListener(this));
	}

	/**
	 * Creates the adapter only if none exists yet. Otherwise it swaps in the new items and calls
	 * notifyDataSetChanged so the grid redraws without being rebound.
	 */
	final void showKeywords() {
		try {
			keywords = dataStore.getHotKeywords();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (keywordAdapter == null) {
				keywordAdapter = new GridTextAdapter(this, keywords);
				keywordGrid.setAdapter(keywordAdapter);
			} else {
				keywordAdapter.setItems(keywords);
				keywordAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadKeywordsInBackground() {
		(new Thread(new HotWordLoader(this))).start();
	}

	Handler updateHandler = new SearchHandler(this);

	/**
	 * A failed read is swallowed and historyList keeps its previous value.
	 */
	void loadHistory() {
		try {
			historyList = dataStore.getTopKeywords();
		} catch (Exception e) {
		}

		// The footer count check stops a second copy being added on repeated calls. A null or
		// empty history removes the footer.
		if (historyList != null && historyList.size() > 0) {
			if (keywordListView.getFooterViewsCount() == 0) {
				keywordListView.addFooterView(clearHistoryView);
			}
		} else if (historyList == null || (historyList != null && historyList.size() == 0)) {
			if (keywordListView.getFooterViewsCount() > 0) {
				keywordListView.removeFooterView(clearHistoryView);
			}
		}

		// A new adapter is built on every call, unlike the keyword grid, which is refreshed in
		// place.
		historyAdapter = null;
		historyAdapter = new ListTextAdapter(this, historyList);
		keywordListView.setAdapter(historyAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// dataStore must exist before initViews, which reads hot keywords from it.
		dataStore = new CacheDatabase(this);
		setContentView(R.layout.search_view);
		initViews();
		// The background load runs only when the read in initViews returned null or an empty list.
		if (keywords == null || (keywords != null && keywords.size() == 0)) {
			loadKeywordsInBackground();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// isShown requires the list and all its ancestors to be visible. In that case back hides
		// the history list, shows the keyword grid and returns true, so the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && keywordListView.isShown()) {
			keywordListView.setVisibility(View.GONE);
			keywordLayout.setVisibility(View.VISIBLE);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
