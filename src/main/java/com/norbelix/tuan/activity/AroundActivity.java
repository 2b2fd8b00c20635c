/*
 * Shows a paged list of nearby deals that the user narrows by category, distance, sort order and
 * tag filters. onCreate reads the intent extras, builds the views and popups, then resetAndLoad
 * either requests page 0 at once when MyApplication.location is set or starts the location
 * countdown. requestList turns the shared filter fields (cateType, distanceRange, sortType, page,
 * pageSize, today, filterParams) into request parameters for RequestLoader, and onResult either
 * shows an error or toast or passes deal carts to resultHandler. The fields page, prevPage and
 * totalPages are shared by the scroll listener, the footer, loadMore, the rollback in onResult and
 * updateList, which also rebuilds the category and filter popups.
 */
package com.norbelix.tuan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.adapter.FilterGridAdapter;
import com.norbelix.tuan.adapter.FilterGridAdapter2;
import com.norbelix.tuan.adapter.FirstLevelAdapter;
import com.norbelix.tuan.adapter.GoodsListAdapter;
import com.norbelix.tuan.adapter.SecondLevelAdapter;
import com.norbelix.tuan.adapter.SortListAdapter;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.loader.ResponseListener;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Category;
import com.norbelix.tuan.model.Deal;
import com.norbelix.tuan.model.Highlight;
import com.norbelix.tuan.model.Reservation;
import com.norbelix.tuan.model.StringPairBean;
import com.norbelix.tuan.service.LocationCallback;
import com.norbelix.tuan.service.LocationService;
import com.norbelix.tuan.util.DateUtil;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.util.ToastUtil;
import com.norbelix.tuan.widget.PullToRefreshListener;
import com.norbelix.tuan.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 附近团购
 */
public class AroundActivity extends Activity implements ResponseListener, LocationCallback, PullToRefreshListener {

	ListView tuanListView;
	GoodsListAdapter listAdapter;
	private View footerView; // 底部“加载更多”视图
	private ProgressBar footerProgress; // 底部加载更多进度条
	private TextView footerText; // “加载更多”文本

	private View sortPopupView;
	PopupWindow sortPopup;
	RelativeLayout sortFilterLayout;
	TextView sortNameText;
	private ListView sortListView;
	SortListAdapter sortAdapter;
	/**
	 * Key and label pairs for the sort popup; row 0 has key "0", which matches the default
	 * sortType.
	 */
	ArrayList<StringPairBean> sortItems;

	private View catePopupView;
	PopupWindow catePopup;
	RelativeLayout cateFilterLayout;
	TextView cateNameText;
	private ListView firstLevelListView;
	ListView secondLevelListView;
	FirstLevelAdapter firstLevelAdapter;
	SecondLevelAdapter secondLevelAdapter;

	private View distancePopupView;
	RelativeLayout areaFilterLayout;
	LinearLayout loadStateLayout;
	TextView areaNameText;
	PopupWindow distancePopup;
	private ListView distanceListView;
	SortListAdapter distanceAdapter;
	/**
	 * Key and label pairs for the distance popup; each key is a radius in meters, in the same form
	 * as distanceRange.
	 */
	ArrayList<StringPairBean> distanceItems;

	PopupWindow filterPopup;
	private View filterPopupView;
	private LinearLayout filterLayout;
	private TextView filterConfirmText;
	/**
	 * requestList adds the entries of filterParams to the request only while this is true.
	 */
	boolean hasTagFilters;
	private LayoutInflater inflater;
	
	LinearLayout errorLayout;
	LinearLayout loadingLayout;
	LinearLayout listLayout;
	TextView errorText;
	TextView loadingText;
	TextView rightIconText;
	TextView categoryText;
	/**
	 * Reservation groups for the filter popup; the filter button opens the popup only when this
	 * list is non-null and non-empty.
	 */
	ArrayList filterGroups;
	TextView filterText;
	

	private PullToRefreshView refreshView;
	private String previousCateType = "";
	/**
	 * Sent as "cid". "501" makes the default radius 5000, and "tuijian" sets pageSize to 30 and
	 * hides listLayout.
	 */
	String cateType = "";
	private String cateName = "";
	/**
	 * Zero-based page sent as "p". More pages exist while page < totalPages - 1; with totalPages
	 * 3, pages 0 to 2 load and page 2 is the last.
	 */
	int page = 0;
	int prevPage = 0;
	int totalPages = 0;
	ArrayList cachedList = null;
	/**
	 * Deals shown by listAdapter; a pull refresh clears it before page 0 is requested again.
	 */
	ArrayList<Deal> tuanList = new ArrayList();
	int itemCount = 0;
	String sortType = "0";
	ArrayList<Category> cateList = new ArrayList();
	ArrayList<Category> extraList = new ArrayList();
	/**
	 * Radius in meters, sent as "ra"; resetAndLoad restores it to "2000", or to "5000" for
	 * category "501".
	 */
	String distanceRange = "2000";
	/**
	 * Filter choices keyed by parameter name. It is passed to both filter grid adapters, and
	 * requestList merges its "tag1" and "tag2" values into one "tag" parameter.
	 */
	HashMap filterParams = new HashMap();
	/**
	 * Sent as "m"; readIntentArgs replaces it only when the "m" extra is non-empty.
	 */
	private String requestMode = "goods";
	private String today = "0";
	LocationService locationService = null;
	Thread loadThread = null;
	boolean destroyed = false;
	/**
	 * Seconds left for the countdown; startLoadThread sets it back to 10 so each retry gets the
	 * full wait.
	 */
	int locateCountdown = 10;
	/**
	 * Sent as "pn"; readIntentArgs sets it to 30 for "tuijian".
	 */
	int pageSize = 10;
	/**
	 * Runs on the main thread for the location countdown of startLoadThread: 1 located (request the
	 * list), 2 a countdown step, 3 no location in time (GPS error, the panel can be tapped to retry).
	 */
	Handler locateHandler = new AroundHandler(this);
	/**
	 * Auto-loading also requires a known location and a further page. With totalPages 3, page 1
	 * passes (1 < 2) and loads page 2, but page 2 does not pass. getCount() includes the footer
	 * row, so the list must be scrolled to the footer.
	 */
	OnScrollListener scrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 停止滚动且已到列表底部时自动加载下一页
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() >= view.getCount() - 1
					&& MyApplication.location != null
					&& page < totalPages - 1) {
				loadMore();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};
	/**
	 * Receives carts whose first item is a Deal, posted from onResult: pages, list, categories and
	 * filters.
	 */
	Handler resultHandler = new AroundDataHandler(this);
	
	/**
	 * 更换分类栏目
	 */
	void showCatePopup(View v) {
		
		// An exception from the counter update is printed and ignored, so the popup still opens.
		try {
			MyApplication.counters.setCatePopupCount(MyApplication.counters.getCatePopupCount() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The popup is shown only if it is not already visible, so repeated taps do not call
		// showAsDropDown again on an open window.
		if (catePopup != null && !catePopup.isShowing()) {
			catePopup.showAsDropDown(v, 0, 0);
		}
	}

	/**
	 * 请求列表数据
	 */
	void requestList(boolean refreshDate, boolean showLoading) {
		// Resets the shared AppConstants.pageIndex to 1 before each request.
		AppConstants.pageIndex = 1;
		// The refresh time is stored as "yyyy-MM-dd HH:mm" when the request is sent, so it is also
		// updated when the request later fails.
		PrefsUtil.putString(this, "around_tuan_list_refresh_time_type_tag",
				"around_tuan_list_refresh_time_key_tag", DateUtil.format(new Date(), "yyyy-MM-dd HH:mm"));
		HashMap request = new HashMap();
		request.put("m", requestMode);
		request.put("cid", cateType + "");
		// Without a location the request goes out with no "lat" or "lng".
		if (MyApplication.location != null) {
			request.put("lat", MyApplication.location.getLatitude() + "");
			request.put("lng", MyApplication.location.getLongitude() + "");
		}
		request.put("bk", "around_list");
		request.put("ra", distanceRange);
		request.put("o", sortType);
		request.put("filter", "1");
		request.put("p", page + "");
		request.put("pn", pageSize + "");
		request.put("today", today);
		if (hasTagFilters) {
			String tag1Params = "";
			String tag2Params = "";
			Set keys = filterParams.keySet();
			Iterator paramIterator = keys.iterator();
			for (; paramIterator.hasNext();) {
				String key = (String)paramIterator.next();
				String value = (String)filterParams.get(key);
				// "tag1" and "tag2" are held back to be merged below, and every other filter key
				// is copied into the request unchanged.
				if (key.equals("tag1")) {
					tag1Params = value;
					continue;
				}
				if (key.equals("tag2")) {
					tag2Params = value;
					continue;
				}
				request.put(key, value);
			}

			// With tag1 "3" and tag2 "7", tag becomes "3,7". With only one of them set, tag is
			// that value. With neither set, no "tag" key is sent.
			String tagParams = "";
			if (StringUtils.isNotEmpty(tag1Params) && StringUtils.isNotEmpty(tag2Params)) {
				tagParams = tag1Params + "," + tag2Params;
			} else if (StringUtils.isNotEmpty(tag1Params) && StringUtils.isEmpty(tag2Params)) {
				tagParams = tag1Params;
			} else if (StringUtils.isEmpty(tag1Params) && StringUtils.isNotEmpty(tag2Params)) {
				tagParams = tag2Params;
			}
			if (StringUtils.isNotEmpty(tagParams)) {
				request.put("tag", tagParams);
			}
		}
		
		SharedPreferences settings = getSharedPreferences("loginUser", MODE_PRIVATE);
		// "qid" is added only when the loginUser preferences hold a non-empty value for it.
		if (settings.contains("loginUser.qid") && StringUtils.isNotEmpty(settings.getString("loginUser.qid", ""))) {
			request.put("qid", settings.getString("loginUser.qid", ""));
		}

		// Uses request id 1, and the two flags are passed through unchanged. The reply is handled
		// in onResult, since this activity is the ResponseListener.
		RequestLoader.executeFromContext(this, 1, request, refreshDate, showLoading);
	}

	
	/**
	 * 显示距离选择弹窗
	 */
	final void showDistancePopup(View v) {
		
		try {
			MyApplication.counters.setDistancePopupCount(MyApplication.counters.getDistancePopupCount() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (distancePopup != null && !distancePopup.isShowing()) {
			distancePopup.showAsDropDown(v, 0, 0);
		}
	}

	/**
	 * 显示排序弹窗
	 */
	final void showSortPopup(View v) {
		
		try {
			MyApplication.counters.setSortPopupCount(MyApplication.counters.getSortPopupCount() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (sortPopup != null && !sortPopup.isShowing()) {
			sortPopup.showAsDropDown(v, 0, 0);
		}
	}

	/**
	 * 显示筛选
	 * 
	 * @param v
	 */
	final void showFilterPopup(View v) {

		// Unlike the other popups, this one is centered on the screen and not dropped down from
		// the tapped view.
		if (filterPopup != null && !filterPopup.isShowing()) {
			filterPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Restores the default sort and radius, goes back to page 0 and shows the loading panel, then
	 * either requests the list or waits for a location.
	 */
	private void resetAndLoad() {
				sortType = "0";
				if (sortAdapter != null) {
					sortAdapter.setSelectedPosition(0);
				}
				if (cateNameText != null) {
					// Replaces the "全部" that initViews set with the category name read from the
					// intent.
					cateNameText.setText(cateName);
				}
				if (firstLevelAdapter != null && secondLevelListView != null) {
					// Hides the second-level list so the category popup opens on the first level
					// only.
					secondLevelListView.setVisibility(View.INVISIBLE);
				}
				distanceRange = "2000";
				if (areaNameText != null) {
					areaNameText.setText("2千米");
				}
				// Category "501" gets a 5 km default, the same as in readIntentArgs.
				if ("501".equals(cateType)) {
					distanceRange = "5000";
					if (areaNameText != null) {
						areaNameText.setText("5千米");
					}
				}
				if (distanceAdapter != null) {
					distanceAdapter.setSelectedPosition(0);
				}
				page = 0;
				prevPage = 0;
				loadStateLayout.setVisibility(View.VISIBLE);
				refreshView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				
				if (MyApplication.location != null) {
					loadingLayout.setVisibility(View.VISIBLE);
					loadingText.setText(getResources().getString(R.string.page_loading_text));
					requestList(true, false);
				} else {
					// The state panel is disabled so tapping it cannot start a reload while the
					// countdown runs.
					loadStateLayout.setEnabled(false);
					startLoadThread();
				}
	}

	/**
	 * 后台等待定位结果，结束后通知 locateHandler
	 */
	final void startLoadThread() {
		locateCountdown = 10;
		// Counts down locateCountdown seconds, reporting each step to locateHandler.
		new Thread(new AroundCountdownRunnable(this)).start();
	}

	final void showLoadingState() {
		loadStateLayout.setVisibility(View.VISIBLE);
		refreshView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	final void showListState() {
		loadStateLayout.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
		// Records the category of the list now on screen.
		previousCateType = cateType;
	}
	
	/**
	 * 初始化排序视图
	 */
	private void initSortPopup() {
		sortPopupView = inflater.inflate(R.layout.sort_pop_view, null);
		// The window fills the screen and is focusable. Taps outside the list land on layout_main,
		// whose listener below dismisses the popup.
		sortPopup = new PopupWindow(sortPopupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		sortPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popupwindow_bg_color)));
		sortPopup.setOutsideTouchable(true);
		sortPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		sortPopup.update();
		sortPopup.setTouchable(true);
		sortPopup.setFocusable(true);

		sortPopupView.findViewById(R.id.layout_main).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sortPopup != null && sortPopup.isShowing()) {
					sortPopup.dismiss();
				}
			}
		});

		sortListView = (ListView)sortPopupView.findViewById(R.id.sort_listview);
		sortItems = new ArrayList();
		StringPairBean byDistance = new StringPairBean();
		byDistance.setKey("0");
		byDistance.setValue("距离近到远");
		sortItems.add(byDistance);

		StringPairBean byPriceAsc = new StringPairBean();
		byPriceAsc.setKey("2");
		byPriceAsc.setValue("价格低到高");
		sortItems.add(byPriceAsc);

		StringPairBean byPriceDesc = new StringPairBean();
		byPriceDesc.setKey("1");
		byPriceDesc.setValue("价格高到低");
		sortItems.add(byPriceDesc);

		StringPairBean bySales = new StringPairBean();
		bySales.setKey("5");
		bySales.setValue("销量高到低");
		sortItems.add(bySales);

		StringPairBean byDiscount = new StringPairBean();
		byDiscount.setKey("4");
		byDiscount.setValue("折扣高到低");
		sortItems.add(byDiscount);

		sortAdapter = new SortListAdapter(this, sortItems);
		sortAdapter.setSelectedPosition(0);
		sortListView.setAdapter(sortAdapter);
		sortListView.setOnItemClickListener(new AroundSortItemClickListener(this));
	}

	private void initDistancePopup() {
		distancePopupView = inflater.inflate(R.layout.distance_pop_view, null);
		distancePopup = new PopupWindow(distancePopupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		distancePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popupwindow_bg_color)));
		distancePopup.setOutsideTouchable(true);
		distancePopup.setAnimationStyle(android.R.style.Animation_Dialog);
		distancePopup.update();
		distancePopup.setTouchable(true);
		distancePopup.setFocusable(true);

		// Here the whole popup view, not a layout_main child, dismisses the window when clicked.
		distancePopupView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (distancePopup != null && distancePopup.isShowing()) {
					distancePopup.dismiss();
				}
			}
		});

		distanceListView = (ListView)distancePopupView.findViewById(R.id.distance_listview);
		distanceItems = new ArrayList();
		StringPairBean within2km = new StringPairBean();
		within2km.setKey("2000");
		within2km.setValue("2千米");
		distanceItems.add(within2km);

		StringPairBean within3km = new StringPairBean();
		within3km.setKey("3000");
		within3km.setValue("3千米");
		distanceItems.add(within3km);

		StringPairBean within4km = new StringPairBean();
		within4km.setKey("4000");
		within4km.setValue("4千米");
		distanceItems.add(within4km);

		StringPairBean within5km = new StringPairBean();
		within5km.setKey("5000");
		within5km.setValue("5千米");
		distanceItems.add(within5km);

		distanceAdapter = new SortListAdapter(this, distanceItems);
		distanceAdapter.setSelectedPosition(0);
		distanceListView.setAdapter(distanceAdapter);
		distanceListView.setOnItemClickListener(new AroundSortSelectListener(this));
	}

	/**
	 * Runs from initViews and again from each updateList. Each run creates a new window and new
	 * adapters bound to the current cateList, so category data from a later reply shows up.
	 */
	private void initCatePopup() {
		catePopupView = inflater.inflate(R.layout.cate_pop_view, null);
		catePopup = new PopupWindow(catePopupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		catePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popupwindow_bg_color)));
		catePopup.setOutsideTouchable(true);
		catePopup.setAnimationStyle(android.R.style.Animation_Dialog);
		catePopup.update();
		catePopup.setTouchable(true);
		catePopup.setFocusable(true);

		catePopupView.findViewById(R.id.layout_main).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (catePopup != null && catePopup.isShowing()) {
					catePopup.dismiss();
				}
			}
		});

		// A "全部" entry with an empty id is put at index 0, so choosing it sends an empty cid. An
		// empty or null list still gets this single entry. A list that already starts with it (a
		// reply served again from the cache) gets no second one.
		try {
			if (cateList != null && cateList.size() > 0 && !"".equals(cateList.get(0).getId())) {
				Category allCate = new Category();
				allCate.setId("");
				allCate.setName("全部");
				allCate.setParentId("-1");
				allCate.setHasChildren("0");
				allCate.setChildren(null);
				cateList.add(0, allCate);
			} else if (cateList == null || (cateList != null && cateList.size() == 0)) {
				if (cateList == null) {
					cateList = new ArrayList();
				}
				Category allCate = new Category();
				allCate.setId("");
				allCate.setName("全部");
				allCate.setParentId("-1");
				allCate.setHasChildren("0");
				allCate.setChildren(null);
				cateList.add(0, allCate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		firstLevelListView = (ListView)catePopupView.findViewById(R.id.firstlevel_listview);
		secondLevelListView = (ListView)catePopupView.findViewById(R.id.secondlevel_listview);
		// The second-level adapter starts with a null list, and its list view is kept hidden by
		// resetAndLoad until a first-level row is picked.
		firstLevelAdapter = new FirstLevelAdapter(this, cateList);
		firstLevelListView.setAdapter(firstLevelAdapter);
		firstLevelListView.setOnItemClickListener(new AroundRegionItemClickListener(this));
		secondLevelAdapter = new SecondLevelAdapter(this, null);
		secondLevelListView.setAdapter(secondLevelAdapter);
	}

	/**
	 * Runs from updateList and builds a new window and a new filterLayout each time, so the rows
	 * are not added twice.
	 */
	private void initFilterPopup() {
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		filterPopupView = inflater.inflate(R.layout.filter_pop_view, null);
		filterPopup = new PopupWindow(filterPopupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		filterPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popupwindow_bg_color)));
		filterPopup.setOutsideTouchable(true);
		filterPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		filterPopup.update();
		filterPopup.setTouchable(true);
		filterPopup.setFocusable(true);

		filterPopupView.findViewById(R.id.layout_main).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (filterPopup != null && filterPopup.isShowing()) {
					filterPopup.dismiss();
				}
			}
		});

		filterLayout = (LinearLayout)filterPopupView.findViewById(R.id.filter_layout);

		filterConfirmText = (TextView)filterPopupView.findViewById(R.id.filter_confirm_textview);
		filterConfirmText.setOnClickListener(new AroundFilterConfirmListener(this));

		// When filterGroups is null the popup has only its confirm button. Groups whose type is
		// not 0, 1 or 2 get no row.
		if (filterGroups != null) {
			for (int i = 0; i < filterGroups.size(); i++) {
				Reservation filterGroup = (Reservation)filterGroups.get(i);
				// Type 0 becomes a checkbox grid (FilterGridAdapter2). Types 1 and 2 become a
				// radio grid (FilterGridAdapter). Both adapters share filterParams, so choices
				// made in the grid reach requestList.
				if (filterGroup.getType() == 0) {
					final ArrayList filters = filterGroup.getOptions();
					View view = inflater.inflate(R.layout.filter_checkbox_layout, null);
					TextView titleText = (TextView)view.findViewById(R.id.filter_checkbox_title_textview);
					titleText.setText(filterGroup.getName() + ":");
					TextView descText = (TextView)view.findViewById(R.id.filter_checkbox_desc_textview);
					descText.setText(filterGroup.getDesc());
					GridView filterCheckboxGridView = (GridView)view.findViewById(R.id.checkbox_gridview);
					final FilterGridAdapter2 adapter = new FilterGridAdapter2(this, filters, filterParams);
					filterCheckboxGridView.setAdapter(adapter);
					filterCheckboxGridView.setOnItemClickListener(new AroundTagItemClickListener(this, filters, adapter));
					filterLayout.addView(view);
				} else if (filterGroup.getType() == 1 || filterGroup.getType() == 2) {
					final ArrayList filters = filterGroup.getOptions();
					View view = inflater.inflate(R.layout.filter_radio_layout, null);
					TextView titleText = (TextView)view.findViewById(R.id.filter_radio_title_textview);
					titleText.setText(filterGroup.getName() + ":");
					TextView descText = (TextView)view.findViewById(R.id.filter_radio_desc_textview);
					descText.setText(filterGroup.getDesc());
					GridView filterRadioGridView = (GridView)view.findViewById(R.id.radio_gridview);
					final FilterGridAdapter adapter = new FilterGridAdapter(this, filters, filterParams);
					filterRadioGridView.setAdapter(adapter);
					filterRadioGridView.setOnItemClickListener(new AroundSelectItemClickListener(this, filters, adapter));
					filterLayout.addView(view);
				}
			}
		}
	}

	/**
	 * Must run before initViews, which reads cateType to decide whether to hide listLayout.
	 */
	void readIntentArgs() {
		cateType = getIntent().getStringExtra("cateType");
		cateName = getIntent().getStringExtra("cateName");
		// Both "0" and "tuijian" are shown under the name "全部", whatever cateName the intent
		// carries.
		if ("0".equals(cateType) || "tuijian".equals(cateType)) {
			cateName = "全部";
		}
		
		if ("tuijian".equals(cateType)) {
			pageSize = 30;
		}
		
		if ("501".equals(cateType)) {
			distanceRange = "5000";
		}
		today = getIntent().getStringExtra("today");
		// A missing or empty "today" extra is sent as "0".
		if (StringUtils.isEmpty(today)) {
			today = "0";
		}

		String mode = getIntent().getStringExtra("m");
		if (StringUtils.isNotEmpty(mode)) {
			requestMode = mode;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationService = new LocationService(this);

		setContentView(R.layout.around_list_view);
		
		inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		readIntentArgs();
		initViews();
		resetAndLoad();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the location countdown.
		this.destroyed = true;
	}

	@Override
	public void onResult(int requestId, Cart cart) {
		if (refreshView != null) {
			refreshView.resetHeader();
		}
		
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}

		if (cart != null && cart.getItems() != null && cart.getItems().size() > 0) {
			// A String first item is a message. The empty-result and tap-to-retry network texts
			// switch to the error panel and make it tappable again; any other string is only shown
			// as a toast.
			if (cart.getItems().get(0) instanceof String) {
				if (((String)cart.getItems().get(0)).equals(getResources().getString(R.string.result_null_text))
						|| ((String)cart.getItems().get(0)).equals(getResources().getString(R.string.network_error_click_text))) {
					if (page > 0) {
						page--;
					}
					if (loadStateLayout != null) {
						loadStateLayout.setVisibility(View.VISIBLE);
						refreshView.setVisibility(View.GONE);
						loadStateLayout.setEnabled(true);
						if (loadingLayout != null) {
							loadingLayout.setVisibility(View.GONE);
							if (errorLayout != null) {
								errorLayout.setVisibility(View.VISIBLE);
								errorText.setText((String)cart.getItems().get(0));
							}
						}
					}
				} else {
					if (page > 0) {
						page--;
					}
					ToastUtil.show(this, (String)cart.getItems().get(0));
				}
			} else if (cart.getItems().get(0) instanceof Deal) {
				// The whole cart is passed on as message.obj for resultHandler.
				Message message = new Message();
				message.obj = cart;
				resultHandler.sendMessage(message);
			}
		} else {
			// A null or empty cart shows the generic network error text and makes the state panel
			// tappable again.
			if (page > 0) {
				page--;
			}
			if (loadStateLayout != null) {
				loadStateLayout.setEnabled(true);
				if (loadingLayout != null) {
					loadingLayout.setVisibility(View.GONE);
					if (errorLayout != null) {
						errorLayout.setVisibility(View.VISIBLE);
						errorText.setText(getResources().getString(R.string.network_error_text));
					}
				}
			}
		}
	}

	@Override
	public void onLocated(Highlight h) {
		
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		// After a one-second delay, a missing location starts the countdown again. Otherwise the
		// list is cleared and page 0 is requested with both flags set.
		refreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (MyApplication.location == null) {
					startLoadThread();
				} else {
					page = 0;
					tuanList.clear();
					requestList(true, true);
				}
			}
		}, 1000L);
	}
	
	void initViews() {
		AppConstants.pageIndex = 1;
		listLayout = (LinearLayout)findViewById(R.id.list_layout);
		// For "tuijian" the filter bar in listLayout is hidden.
		if ("tuijian".equals(cateType)) {
			listLayout.setVisibility(View.GONE);
		}
		
		loadStateLayout = (LinearLayout)findViewById(R.id.loading_failed_layout);
		errorLayout = (LinearLayout)findViewById(R.id.loading_failed1_layout);
		loadingLayout = (LinearLayout)findViewById(R.id.loading_failed2_layout);
		errorText = (TextView)findViewById(R.id.loading_failed1_content_tv);
		loadingText = (TextView)findViewById(R.id.loading_failed2_content_tv);
		// The state panel stays disabled until onResult or the countdown handler enables it for a
		// retry.
		loadStateLayout.setEnabled(false);
		loadStateLayout.setOnClickListener(new AroundReloadListener(this));

		findViewById(R.id.left_icon).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		rightIconText = (TextView)findViewById(R.id.right_icon);
		rightIconText.setText("地图模式");
		rightIconText.setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.map_icon);
		// setCompoundDrawables uses the drawable's own bounds, so the bounds are set first or the
		// icon would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		rightIconText.setCompoundDrawables(drawable, null, null, null);
		rightIconText.setOnClickListener(new MapOpenListener(this));
		categoryText = (TextView)findViewById(R.id.category_text);
		categoryText.setText("附近团购");
		sortType = "0";
		sortFilterLayout = (RelativeLayout)findViewById(R.id.sort_filter_layout);
		sortNameText = (TextView)findViewById(R.id.sort_name_textview);
		sortNameText.setText("距离近到远");
		sortFilterLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showSortPopup(v);
			}
		});

		initSortPopup();
		initDistancePopup();
		// At this point cateList is still empty, so the category popup holds only the "全部" entry
		// until updateList rebuilds it.
		initCatePopup();
		cateFilterLayout = (RelativeLayout)findViewById(R.id.cate_filter_layout);
		cateFilterLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCatePopup(v);
			}
		});

		areaFilterLayout = (RelativeLayout)findViewById(R.id.area_filter_layout);
		areaFilterLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDistancePopup(v);
			}
		});

		cateNameText = (TextView)findViewById(R.id.cate_name_textview);
		cateNameText.setText("全部");
		areaNameText = (TextView)findViewById(R.id.area_name_textview);
		areaNameText.setText("2千米");
		distanceRange = "2000";
		refreshView = (PullToRefreshView)findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		tuanListView = (ListView)findViewById(R.id.tuan_list_view);
		tuanListView.setFastScrollEnabled(true);
		tuanListView.setOnScrollListener(scrollListener);

		footerView = inflater.inflate(R.layout.loadmore, null);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.loading_pb);
		footerText = (TextView)footerView.findViewById(R.id.loading_more_tv);
		// The footer is disabled until updateList finds that more pages are left.
		footerView.setEnabled(false);
		footerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same page bound as the scroll listener, but without the location check.
				if (page < totalPages - 1) {
					loadMore();
				}
			}
		});
		tuanListView.setOnItemClickListener(new AroundGoodsClickListener(this));
		// The footer is added once, before updateList first sets an adapter on the list.
		if (tuanListView.getFooterViewsCount() == 0) {
			tuanListView.addFooterView(footerView);
		}
		filterText = (TextView)findViewById(R.id.filter_textview);
		filterText.setVisibility(View.GONE);
		filterText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (filterGroups != null && filterGroups.size() > 0) {
					showFilterPopup(v);
				}
			}
		});
	}
	/**
	 * prevPage keeps the page shown before the advance. The request neither refreshes the date nor
	 * shows the loading panel, and onResult rolls page back on failure.
	 */
	protected void loadMore() {
		footerProgress.setVisibility(View.VISIBLE); // 显示进度指示
		footerText.setText("加载中...");
		prevPage = page;
		page++;
		requestList(false, false);
	}

	protected void updateList() {
		// With totalPages 1 and page 0 (0 == 0), the footer reads "已经是最后一页了" and is disabled.
		// Otherwise it offers "加载更多" and stays tappable.
		if (page == totalPages - 1) {
			footerView.setVisibility(View.VISIBLE);
			footerText.setText("已经是最后一页了");
			footerProgress.setVisibility(View.GONE);
			footerView.setEnabled(false);
		} else {
			footerView.setVisibility(View.VISIBLE);
			footerText.setText("加载更多");
			footerProgress.setVisibility(View.GONE);
			footerView.setEnabled(true);
		}
		// The adapter is created on the first call only; later calls hand it the same list and
		// notify it of the change.
		if (listAdapter == null) {
			listAdapter = new GoodsListAdapter(this, tuanList);
			tuanListView.setAdapter(listAdapter);
		} else {
			listAdapter.setGoods(tuanList);
			listAdapter.notifyDataSetChanged();
		}
		// Both popups are rebuilt so that they reflect the category and filter data from the
		// latest reply.
		initCatePopup();
		initFilterPopup();
	}
}
