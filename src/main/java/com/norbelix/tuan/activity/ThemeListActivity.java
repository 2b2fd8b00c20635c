/*
 * Screen that lists one topic's deals, ten per page, under a header image. onCreate reads the
 * topic id, image URL and optional bk from the intent, builds the list with its header and
 * load-more footer, and requests page 0 through RequestLoader. onResult shows errors itself and
 * hands pages of deals to dataHandler; the footer and the pull-to-refresh header drive later
 * requests. currentPage is advanced before a request and stepped back when that request fails.
 */
package com.norbelix.tuan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.adapter.GoodsListAdapter;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Deal;
import com.norbelix.tuan.util.DateUtil;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.widget.PullToRefreshListener;
import com.norbelix.tuan.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

/**
 * 专题列表
 */
public class ThemeListActivity extends BaseActivity implements PullToRefreshListener {

	private ListView themeListView;
	private View loadMoreView;
	private ProgressBar loadMoreProgress;
	private TextView loadMoreText;
	View headerView;
	LinearLayout themeImageLayout;
	// 当前页
	int currentPage = 0;
	/**
	 * Page shown before the last next-page request; onResult compares it with currentPage to tell
	 * a failed next page from a failed reload.
	 */
	int lastRequestedPage = 0;

	// 共有多少页数据
	int totalPages = 0;

	// 缓存数据
	ArrayList cachedItems = null;

	// 专题列表数据
	ArrayList themeItems = new ArrayList();

	int totalCount = 0;

	GoodsListAdapter adapter;

	LinearLayout loadStateLayout;
	LinearLayout errorLayout;
	TextView errorText;
	LinearLayout loadingLayout;

	String themeId = "";
	String imageUrl = "";
	// 网络图片加载器
	FinalBitmap imageLoader = null;
	String categoryKey = "theme";

	// 下拉刷新
	PullToRefreshView pullRefreshView;

	/**
	 * categoryKey keeps its default unless the intent carries a non-empty bk; themeId and imageUrl
	 * are taken as given, even when null.
	 */
	private void loadIntentExtras() {
		String bk = getIntent().getStringExtra("bk");
		if (StringUtils.isNotEmpty(bk)) {
			categoryKey = bk;
		}

		themeId = getIntent().getStringExtra("themeId");
		imageUrl = getIntent().getStringExtra("imageurl");

	}

	private void initViews() {
		themeListView = (ListView) findViewById(R.id.theme_list_view);
		themeListView.setFastScrollEnabled(true);
		themeListView.setOnScrollListener(scrollListener);
		pullRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		pullRefreshView.setOnHeaderRefreshListener(this);

		loadStateLayout = (LinearLayout) findViewById(R.id.loading_failed_layout);
		errorLayout = (LinearLayout) findViewById(R.id.loading_failed1_layout);
		errorText = (TextView) findViewById(R.id.loading_failed1_content_tv);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_failed2_layout);
		loadStateLayout.setOnClickListener(new ThemeListRetryClickListener(this));

		((TextView) findViewById(R.id.category_text)).setText("团购精选");
		findViewById(R.id.left_icon).setOnClickListener(new ThemeListBackClickListener(this));

		// 底部 加载更多View
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
		loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.loading_pb);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.loading_more_tv);
		loadMoreView.setEnabled(false);
		loadMoreView.setOnClickListener(new ThemeListNextPageClickListener(this));

		themeListView.setOnItemClickListener(new ThemeListItemClickListener(this));

		headerView = getLayoutInflater().inflate(R.layout.theme_list_header_view, null);
		themeImageLayout = (LinearLayout) headerView.findViewById(R.id.theme_img_layout);
		// The header height is half the screen width, so the image area keeps a 2:1 shape on every
		// device.
		ViewGroup.LayoutParams headerParams = themeImageLayout.getLayoutParams();
		headerParams.width = AppConstants.screenWidth;
		headerParams.height = AppConstants.screenWidth / 2;
		themeImageLayout.setLayoutParams(headerParams);
		// imageLoader must already exist here, which is why onCreate creates it before calling
		// initViews.
		imageLoader.display(themeImageLayout, imageUrl);
		// On older platform versions, header and footer views must be added before setAdapter,
		// which refreshList calls later.
		themeListView.addHeaderView(headerView);

		// The footer is added only once, even if initViews runs again.
		if (themeListView.getFooterViewsCount() == 0) {
			themeListView.addFooterView(loadMoreView);
		}

	}

	/**
	 * Sets the footer from currentPage and totalPages, then pushes themeItems into a new or an
	 * existing adapter. Pages count from 0, so with 3 pages the footer switches off once
	 * currentPage reaches 2.
	 */
	final void refreshList() {

		if (currentPage == totalPages - 1) {
			// 已经到最后
			loadMoreView.setVisibility(View.VISIBLE);
			loadMoreText.setText("已经是最后一页了");
			loadMoreProgress.setVisibility(View.GONE);
			loadMoreView.setEnabled(false);
		} else {
			loadMoreView.setVisibility(View.VISIBLE);
			loadMoreText.setText("加载更多");
			loadMoreProgress.setVisibility(View.GONE);
			loadMoreView.setEnabled(true);
		}
		if (adapter == null) {
			adapter = new GoodsListAdapter(this, themeItems);
			themeListView.setAdapter(adapter);
		} else {
			adapter.setGoods(themeItems);
			adapter.notifyDataSetChanged();

		}

	}

	protected void loadNextPage() {
		// The footer is off while a page loads, so a second tap or scroll asks for no other page.
		if (!loadMoreView.isEnabled())
			return;
		loadMoreView.setEnabled(false);
		loadMoreProgress.setVisibility(View.VISIBLE);
		loadMoreText.setText(getResources().getString(R.string.page_loading_text));
		// The page before the increment is saved so onResult can restore the footer if this page
		// fails.
		lastRequestedPage = currentPage;
		currentPage++;
		loadData(false, false);

	}

	@Override
	public void onResult(int requestCode, final Cart result) {

		if (pullRefreshView != null)
			pullRefreshView.resetHeader();

		if (result != null && result.getItems() != null && result.getItems().size() > 0) {
			// An error message arrives as a String in the first item; its text is shown and the
			// page counter steps back.
			if (result.getItems().get(0) instanceof String) {
				if (currentPage > 0)
					currentPage--;
				loadStateLayout.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.VISIBLE);
				String errorMsg = (String) result.getItems().get(0);
				errorText.setText(errorMsg);
				loadingLayout.setVisibility(View.GONE);
			} else if (result.getItems().get(0) instanceof Deal) {

				// Pages of deals go through dataHandler instead of being applied here.
				Message msg = new Message();
				msg.obj = result;
				dataHandler.sendMessage(msg);
			}
		} else {
			// Example: loading page 2 from page 1 sets lastRequestedPage to 1 and currentPage to
			// 2. An empty reply re-enables the footer for a retry, and the decrement below returns
			// currentPage to 1.
			if (currentPage > lastRequestedPage) {
				loadMoreText.setText("加载更多");
				loadMoreProgress.setVisibility(View.GONE);
				loadMoreView.setEnabled(true);
				loadStateLayout.setVisibility(View.GONE);
			} else {
				loadStateLayout.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}

			// The counter never goes below 0, so a failed first load asks for page 0 again.
			if (currentPage > 0)
				currentPage--;
		}

	}

	// 处理加载结果
	Handler dataHandler = new ThemeListDataHandler(this);

	/**
	 * listview滚动
	 */
	AbsListView.OnScrollListener scrollListener = new ThemeListScrollListener(this);

	@Override
	public void onRefresh(PullToRefreshView view) {
		// The reload is posted one second later on the pull view's own queue.
		pullRefreshView.postDelayed(new ThemeListLoader(this), 1000);
	}

	void loadData(boolean cancelable, boolean showDialog) {

		// 下拉刷新时间 - 专题列表页
		PrefsUtil.putString(ThemeListActivity.this, "theme_tuan_list_refresh_time_type_tag", "theme_tuan_list_refresh_time_key_tag",
				DateUtil.format(new Date(), "yyyy-MM-dd HH:mm"));

		// Requests topic themeId at page currentPage, ten per page, with filter on; the other
		// search keys are sent empty. The time of this request was just stored as the list's last
		// refresh time.
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("m", "topic");
		params.put("id", themeId);
		params.put("cid", "");
		params.put("lid", "");
		params.put("kw", "");
		params.put("o", "");
		params.put("filter", "1");
		params.put("p", String.valueOf(currentPage));
		params.put("pn", "10");

		// MyApplication.city must be set before any load, because its code is read here.
		params.put("city", MyApplication.city.getCode());

		params.put("bk", categoryKey);

		// Request code 1 goes out with the caller's cancel and dialog flags; onCreate passes
		// cancelable true, and later loads pass false.
		RequestLoader.executeFromContext(this, 1, params, cancelable, showDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.theme_list_view);
		imageLoader = FinalBitmap.create(this);
		loadIntentExtras();
		initViews();
		loadData(true, false);
	}

	@Override
	protected void onDestroy() {
		// Both lists are released here, so the activity holds no page data after destruction.
		if (cachedItems != null) {
			cachedItems = null;
		}

		if (themeItems != null) {
			themeItems = null;
		}

		super.onDestroy();
	}

}
