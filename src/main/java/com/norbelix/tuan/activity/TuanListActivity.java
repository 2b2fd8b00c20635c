/*
 * Shows a paged list of group-buy goods with pull-to-refresh, a load-more footer and four popups
 * for area, sort, category and extra filters. onCreate reads the intent extras, or the query of a
 * data URI, into cateType, keyword, todayFlag and the title. It then builds the views and popups
 * and calls loadData. loadData turns the shared state (cateType, areaId, keyword, sortType,
 * pageIndex, filterValues) into request parameters for RequestLoader. Replies come back through
 * onResult, which closes the popups, re-enables the filter switches, and either shows an error or
 * passes Deal results to the handler as a Message. pageIndex and previousPage are moved forward by
 * loadNextPage and moved back by onResult when a reply fails or comes back empty.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.adapter.FilterGridAdapter;
import com.norbelix.tuan.adapter.FilterGridAdapter2;
import com.norbelix.tuan.adapter.FirstLevelAdapter;
import com.norbelix.tuan.adapter.SecondLevelAdapter;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Category;
import com.norbelix.tuan.model.Deal;
import com.norbelix.tuan.model.Reservation;
import com.norbelix.tuan.model.SearchFilter;
import com.norbelix.tuan.model.StringPairBean;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.service.LocationService;
import com.norbelix.tuan.util.DateUtil;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.widget.PullToRefreshListener;
import com.norbelix.tuan.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class TuanListActivity extends BaseActivity implements
		PullToRefreshListener {
	TextView leftIcon;// 返回按钮
	TextView categoryText, filterText;// 分类标题，筛选按钮
	RelativeLayout areaFilterLayout, sortFilterLayout, cateFilterLayout;// 区域，排序，分类筛选开关
	ImageView areaFilterImage, sortFilterImage, cateFilterImage;// 区域，排序，分类筛选图标
	TextView sortNameText, cateNameText, areaNameText;// 排序名称，分类名称，区域名称

	/**
	 * Set to true by parseIntent once a data URI query has been split without throwing; onKeyDown
	 * reads it to decide whether to open MainFragmentActivity before finishing.
	 */
	boolean isDeepLink = false;
	/**
	 * loadData copies filterValues into the request only while this is true.
	 */
	boolean hasExtraFilters = false;
	/**
	 * Shared with both filter grid adapters, so selections made in the filter popup land here.
	 * Keys "tag1" and "tag2" are merged into one "tag" parameter; every other key is sent under
	 * its own name.
	 */
	HashMap filterValues = new HashMap();

	/**
	 * Written by showListContent from cateType.
	 */
	String listCateType = "";// 当前已加载商品分类类型ID
	/**
	 * Copied from cateType in parseIntent so the category popup's "全部" entry carries the category
	 * the page was opened with.
	 */
	String areaCateType = "";// 全部分类项的类型ID
	String cateType = "";// 分类类型ID
	String areaId = "";// 区域ID
	String keyword = "";// 搜索关键字
	String categoryTitle;// 当前页面标题
	String cateName;// 分类名称

	PullToRefreshView pullRefreshView;// 刷新组件
	ListView tuanListView;// 团购列表
	com.norbelix.tuan.adapter.GoodsListAdapter tuanListAdapter;// 团购列表适配器

	ArrayList filterGroups;// 筛选字段
	private View loadMoreView;// 正在加载更多
	private ProgressBar loadingProgress;// 加载进度条
	private TextView loadMoreText;// 加载更多文本

	// 更新失败相关视图
	LinearLayout loadStateLayout;
	LinearLayout errorLayout;
	LinearLayout loadingLayout;
	TextView errorText;

	/**
	 * Zero-based page sent as "p". loadNextPage raises it before requesting, and onResult lowers
	 * it again after an error or empty reply, so the same page is asked for next time.
	 */
	int pageIndex = 0;
	/**
	 * Holds the page index from before the last loadNextPage; onResult compares the two to tell an
	 * empty next page from an empty first load.
	 */
	int previousPage = 0;
	/**
	 * updateFooter treats pageIndex equal to totalPages - 1 as the last page.
	 */
	int totalPages = 0;

	ArrayList listData = null;// 活动集合
	ArrayList goodsList = new ArrayList();// 活动列表项集合
	int totalCount = 0;

	private View sortPopView;// 排序选择视图
	PopupWindow sortPopup;// 排序选择弹窗
	private ListView sortListView;// 排序列表
	com.norbelix.tuan.adapter.SortListAdapter sortAdapter;// 排序列表适配器
	ArrayList sortItems;// 排序项集合

	private View catePopView;// 分类选择视图
	PopupWindow catePopup;// 分类选择弹窗
	private ListView cateFirstLevelList;// 分类选择一级列表
	ListView cateSecondLevelList;// 分类选择二级列表
	com.norbelix.tuan.adapter.FirstLevelAdapter cateFirstLevelAdapter;// 分类选择一级列表适配器
	com.norbelix.tuan.adapter.SecondLevelAdapter cateSecondLevelAdapter;// 分类选择二级级列表适配器
	ArrayList cateItems = new ArrayList();// 分类项集合
	ArrayList cachedItems = new ArrayList();

	private View areaPopView;// 区域选择视图
	PopupWindow areaPopup;// 区域选择弹窗
	private ListView areaFirstLevelList;// 区域选择一级列表
	ListView areaSecondLevelList;// 区域选择二级列表
	com.norbelix.tuan.adapter.FirstLevelListAdapter areaFirstLevelAdapter;// 区域选择一级列表适配器
	com.norbelix.tuan.adapter.SecondLevelListAdapter areaSecondLevelAdapter;// 区域选择二级列表适配器

	ArrayList<SearchFilter> areaItems = new ArrayList();// 区域项集合
	ArrayList<SearchFilter> cachedDataList = new ArrayList();

	AbsListView.OnScrollListener scrollListener = new TuanListScrollListener(this);
	/**
	 * Key of the chosen sort item, sent as "o". The key "7" (distance) makes loadData require a
	 * location.
	 */
	String sortType = "0";// 排序方式

	com.norbelix.tuan.cache.CacheDatabase tuanListHelper = new com.norbelix.tuan.cache.CacheDatabase(
			this);

	private View filterPopView;// 筛选视图
	PopupWindow filterPopup;// 筛选弹窗
	/**
	 * Sent as "bk"; replaced by the "bk" intent extra when that extra is not empty.
	 */
	String listType = "list";
	/**
	 * Sent as "today"; parseIntent falls back to "0" when the extra is missing or empty.
	 */
	String todayFlag = "0";// 今日标识
	private LinearLayout filterLayout;
	private TextView filterConfirmText;

	/**
	 * onResult sends Deal replies here with the Cart as Message.obj.
	 */
	Handler handler = new TuanListResultHandler(this);
	LocationService locationService;

	// 显示区域选择弹窗
	final void showAreaPopup(View anchor) {
		// A failure in the click counter is printed and ignored, so the popup below still opens.
		try {
			MyApplication.counters.setCateClickCount(MyApplication.counters.getCateClickCount() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Nothing happens before initAreaPopup has built the popup or while it is already showing.
		if (areaPopup != null && !areaPopup.isShowing()) {
			areaPopup.showAsDropDown(anchor, 0, 0);
		}
	}

	// 显示分类选择弹窗
	final void showCatePopup(View anchor) {
		try {
			MyApplication.counters.setAreaClickCount(MyApplication.counters.getAreaClickCount() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (catePopup != null && !catePopup.isShowing()) {
			catePopup.showAsDropDown(anchor, 0, 0);
		}
	}

	// 显示筛选弹窗
	final void showFilterPopup(View anchor) {
		// Unlike the other popups, this one is centred in the anchor's window rather than dropped
		// down below the anchor.
		if (filterPopup != null && !filterPopup.isShowing()) {
			filterPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		}
	}

	// 显示错误提示
	private void showErrorState() {
		// Replaces the list with the state layout and shows its error part; errorText is filled in
		// beforehand by onResult.
		loadStateLayout.setVisibility(View.VISIBLE);
		pullRefreshView.setVisibility(View.GONE);

		errorLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
	}

	// 显示空结果处理
	final void showEmptyState() {
		// Same switch as showErrorState, but it shows loadingLayout instead of errorLayout.
		loadStateLayout.setVisibility(View.VISIBLE);
		pullRefreshView.setVisibility(View.GONE);

		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	// 显示内容
	final void showListContent() {
		loadStateLayout.setVisibility(View.GONE);
		pullRefreshView.setVisibility(View.VISIBLE);
		// Records which category the shown list belongs to.
		listCateType = cateType;
	}

	// 显示排序弹窗
	void showSortPopup(View anchor) {
		try {
			MyApplication.counters.setSortClickCount(MyApplication.counters.getSortClickCount() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sortPopup != null && !sortPopup.isShowing()) {
			sortPopup.showAsDropDown(anchor, 0, 0);
		}
	}

	/**
	 * Builds the full-screen sort popup. The keys of its items are the values loadData sends as
	 * "o".
	 */
	private void initSortPopup() {
		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		sortPopView = layoutInflater.inflate(R.layout.sort_pop_view, null);
		sortPopup = new PopupWindow(sortPopView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		sortPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popupwindow_bg_color)));
		sortPopup.setOutsideTouchable(true);
		sortPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		sortPopup.update();
		sortPopup.setTouchable(true);
		sortPopup.setFocusable(true);

		sortPopView.findViewById(R.id.layout_main).setOnClickListener(
				new TuanListDismissClickListener(this));
		sortListView = (ListView) sortPopView.findViewById(R.id.sort_listview);
		// 初始化排序项
		sortItems = new ArrayList();
		StringPairBean item = new StringPairBean();
		item.setKey("0");
		item.setValue("默认排序");
		sortItems.add(item);

		if (!"4".equals(cateType)) {
			item = new StringPairBean();
			item.setKey("7");
			item.setValue("距离近到远");
			sortItems.add(item);
		}

		item = new StringPairBean();
		item.setKey("8");
		item.setValue("发布新到旧");
		sortItems.add(item);

		item = new StringPairBean();
		item.setKey("2");
		item.setValue("价格低到高");
		sortItems.add(item);

		item = new StringPairBean();
		item.setKey("1");
		item.setValue("价格高到低");
		sortItems.add(item);

		item = new StringPairBean();
		item.setKey("5");
		item.setValue("销量高到低");
		sortItems.add(item);

		item = new StringPairBean();
		item.setKey("4");
		item.setValue("折扣高到低");
		sortItems.add(item);

		sortAdapter = new com.norbelix.tuan.adapter.SortListAdapter(this,
				sortItems);
		// Position 0 is the "0" item, which matches the initial sortType and the "默认排序" label set
		// in initViews.
		sortAdapter.setSelectedPosition(0);
		sortListView.setAdapter(sortAdapter);
		sortListView.setOnItemClickListener(new TuanListSortClickListener(this));
	}

	/**
	 * Builds the full-screen area popup from areaItems. onCreate calls it, and so does every
	 * updateFooter.
	 */
	private void initAreaPopup() {
		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		areaPopView = layoutInflater.inflate(R.layout.cate_pop_view, null);
		areaPopup = new PopupWindow(areaPopView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		areaPopup.setBackgroundDrawable(new ColorDrawable(
				getResources().getColor(R.color.popupwindow_bg_color)));
		areaPopup.setOutsideTouchable(true);
		areaPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		areaPopup.update();
		areaPopup.setTouchable(true);
		areaPopup.setFocusable(true);
		areaPopView.findViewById(R.id.layout_main).setOnClickListener(
				new DismissClickListener(this));
		// 初始化区域
		try {
			// Both branches leave areaItems non-null, with a "全部" entry (keyword "-1") at position
			// 0 ahead of any loaded areas. Exceptions here are dropped silently.
			if (areaItems != null && areaItems.size() > 0) {
				SearchFilter sf = new SearchFilter();
				sf.setKey("");
				sf.setName("全部");
				sf.setParentKey("-1");
				sf.setHasChildren("0");
				sf.setChildren(null);
				areaItems.add(0, sf);

			} else if (areaItems == null
					|| (areaItems != null && areaItems.size() == 0)) {
				if (areaItems == null) {
					areaItems = new ArrayList();
				}
				SearchFilter sf = new SearchFilter();
				sf.setKey("");
				sf.setName("全部");
				sf.setParentKey("-1");
				sf.setHasChildren("0");
				sf.setChildren(null);
				areaItems.add(0, sf);
			}
		} catch (Exception e) {
		}
		areaFirstLevelList = (ListView) areaPopView
				.findViewById(R.id.firstlevel_listview);
		areaSecondLevelList = (ListView) areaPopView
				.findViewById(R.id.secondlevel_listview);
		// The first-level list is bound directly to areaItems, with the "全部" entry at position 0.
		areaFirstLevelAdapter = new com.norbelix.tuan.adapter.FirstLevelListAdapter(this,
				areaItems);
		areaFirstLevelList.setAdapter(areaFirstLevelAdapter);
		areaFirstLevelList.setOnItemClickListener(new CategoryItemClickListener(
				this));

		// The second-level list starts with no data.
		areaSecondLevelAdapter = new com.norbelix.tuan.adapter.SecondLevelListAdapter(this,
				null);
		areaSecondLevelList.setAdapter(areaSecondLevelAdapter);
	}

	/**
	 * Builds the category popup the same way as the area popup, with its own inflated copy of
	 * cate_pop_view so each popup has separate list views.
	 */
	private void initCatePopup() {
		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		catePopView = layoutInflater.inflate(R.layout.cate_pop_view, null);
		catePopup = new PopupWindow(catePopView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		catePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popupwindow_bg_color)));
		catePopup.setOutsideTouchable(true);
		catePopup.setAnimationStyle(android.R.style.Animation_Dialog);
		catePopup.update();
		catePopup.setTouchable(true);
		catePopup.setFocusable(true);
		catePopView.findViewById(R.id.layout_main).setOnClickListener(new DialogDismissClickListener(this));
		// 初始化分类项
		try {
			// As with areas, cateItems ends up non-null with a "全部" entry first, whose id is
			// areaCateType.
			if (cateItems != null && cateItems.size() > 0) {
				Category noLevel = new Category();
				noLevel.setId(areaCateType);
				noLevel.setName("全部");
				noLevel.setParentId("-1");
				noLevel.setHasChildren("0");
				noLevel.setChildren(null);
				cateItems.add(0, noLevel);
			} else if (cateItems == null
					|| (cateItems != null && cateItems.size() == 0)) {
				if (cateItems == null) {
					cateItems = new ArrayList();
				}
				Category noLevel = new Category();
				noLevel.setId(areaCateType);
				noLevel.setName("全部");
				noLevel.setParentId("-1");
				noLevel.setHasChildren("0");
				noLevel.setChildren(null);
				cateItems.add(0, noLevel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cateFirstLevelList = (ListView) catePopView
				.findViewById(R.id.firstlevel_listview);
		cateSecondLevelList = (ListView) catePopView
				.findViewById(R.id.secondlevel_listview);
		// The first-level adapter shows cateItems, with the "全部" entry at position 0.
		cateFirstLevelAdapter = new FirstLevelAdapter(this, cateItems);
		cateFirstLevelList.setAdapter(cateFirstLevelAdapter);
		cateFirstLevelList
				.setOnItemClickListener(new TuanListCategoryClickListener(this));

		cateSecondLevelAdapter = new SecondLevelAdapter(this, null);
		cateSecondLevelList.setAdapter(cateSecondLevelAdapter);
	}

	/**
	 * Builds the filter popup with one section per Reservation in filterGroups. Type 0 gets a
	 * checkbox grid; types 1 and 2 get a radio grid; other types are skipped. For example, groups
	 * of types 0, 3 and 1 produce a checkbox section followed by a radio section. When
	 * filterGroups is null, only the confirm button is present.
	 */
	private void initFilterPopup() {
		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		filterPopView = layoutInflater.inflate(R.layout.filter_pop_view, null);
		filterPopup = new PopupWindow(filterPopView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		filterPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popupwindow_bg_color)));
		filterPopup.setOutsideTouchable(true);
		filterPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		filterPopup.update();
		filterPopup.setTouchable(true);
		filterPopup.setFocusable(true);
		filterPopView.findViewById(R.id.layout_main).setOnClickListener(new FilterDismissClickListener(this));
		filterLayout = (LinearLayout) filterPopView
				.findViewById(R.id.filter_layout);
		filterConfirmText = (TextView) filterPopView
				.findViewById(R.id.filter_confirm_textview);
		filterConfirmText.setOnClickListener(new FilterApplyClickListener(this));

		// Each call inflates a fresh filterPopView, so sections added here do not pile up across
		// the calls from updateFooter.
		if (filterGroups != null) {
			for (int i = 0; i < filterGroups.size(); i++) {
				Reservation reservation = (Reservation) filterGroups.get(i);
				if (reservation.getType() == 0) {// 多选
					ArrayList options = reservation.getOptions();
					View checkboxView = layoutInflater.inflate(
							R.layout.filter_checkbox_layout, null);
					TextView titleTV = (TextView) checkboxView
							.findViewById(R.id.filter_checkbox_title_textview);
					titleTV.setText(reservation.getName() + ":");
					TextView descTV = (TextView) checkboxView
							.findViewById(R.id.filter_checkbox_desc_textview);
					descTV.setText(reservation.getDesc());

					GridView checkboxGrid = (GridView) checkboxView
							.findViewById(R.id.checkbox_gridview);
					// Both grid adapter kinds get the same filterValues map, which is the map
					// loadData reads.
					FilterGridAdapter2 gridAdapter = new FilterGridAdapter2(this,
							options, filterValues);
					checkboxGrid.setAdapter(gridAdapter);
					checkboxGrid
							.setOnItemClickListener(new CheckableItemClickListener(
									this, options, gridAdapter));

					filterLayout.addView(checkboxView);
				} else if (reservation.getType() == 1
						|| reservation.getType() == 2) {// 单选
					ArrayList options = reservation.getOptions();
					View radioView = layoutInflater.inflate(
							R.layout.filter_radio_layout, null);
					TextView titleTV = (TextView) radioView
							.findViewById(R.id.filter_radio_title_textview);
					titleTV.setText(reservation.getName() + ":");
					TextView descTV = (TextView) radioView
							.findViewById(R.id.filter_radio_desc_textview);
					descTV.setText(reservation.getDesc());
					GridView radioGrid = (GridView) radioView
							.findViewById(R.id.radio_gridview);
					FilterGridAdapter gridAdapter = new FilterGridAdapter(this, options,
							filterValues);
					radioGrid.setAdapter(gridAdapter);
					radioGrid
							.setOnItemClickListener(new SelectItemClickListener(
									this, options, gridAdapter));
					filterLayout.addView(radioView);
				}
			}
		}

	}

	// 更新分类标题
	void updateCategoryTitle(String title) {
		categoryTitle = title;
		if (StringUtils.isNotEmpty(keyword)) {
			if ("全部分类".equals(title)) {
				categoryTitle = "搜索：" + keyword;
			} else {
				categoryTitle = "搜索：" + keyword + "+" + title;
			}
		}
		if (StringUtils.isNotEmpty(categoryTitle)) {
			// Titles longer than 5 characters shrink to 16sp with at most 9 ems. This method never
			// sets the size back, so a shorter title keeps the last size used.
			if (categoryTitle.length() > 5) {
				categoryText.setMaxEms(9);
				categoryText.setTextSize(16);
			}
		}
		categoryText.setText(categoryTitle);
	}

	// 初始化视图
	void initViews() {
		// 错误相关
		loadStateLayout = (LinearLayout) this
				.findViewById(R.id.loading_failed_layout);
		errorLayout = (LinearLayout) this
				.findViewById(R.id.loading_failed1_layout);
		errorText = (TextView) this
				.findViewById(R.id.loading_failed1_content_tv);
		loadingLayout = (LinearLayout) this
				.findViewById(R.id.loading_failed2_layout);
		loadStateLayout
				.setOnClickListener(new TuanListLoadClickListener(this));

		leftIcon = (TextView) this.findViewById(R.id.left_icon);
		leftIcon.setOnClickListener(new TuanListBackClickListener(this));
		leftIcon.setVisibility(View.VISIBLE);

		categoryText = (TextView) this.findViewById(R.id.category_text);
		categoryText.setText(categoryTitle);
		// Starts at 20sp, and the same longer-than-5 rule as updateCategoryTitle then shrinks it.
		categoryText.setTextSize(20);
		if (StringUtils.isNotEmpty(categoryTitle)) {
			if (categoryTitle.length() > 5) {
				categoryText.setMaxEms(9);
				categoryText.setTextSize(16);
			}
		}
		this.findViewById(R.id.right_icon).setVisibility(View.VISIBLE);
		this.findViewById(R.id.right_icon).setOnClickListener(
				new TuanListSearchOpenClickListener(this));

		cateFilterLayout = (RelativeLayout) this
				.findViewById(R.id.cate_filter_layout);
		cateFilterImage = ((ImageView) this
				.findViewById(R.id.cate_filter_imageview));
		cateFilterLayout.setOnClickListener(new TuanListPickerClickListener(this));
		areaFilterLayout = (RelativeLayout) this
				.findViewById(R.id.area_filter_layout);
		areaFilterImage = ((ImageView) this
				.findViewById(R.id.area_filter_imageview));
		areaFilterLayout.setOnClickListener(new ListReloadClickListener(this));
		sortFilterLayout = (RelativeLayout) this
				.findViewById(R.id.sort_filter_layout);
		sortFilterImage = ((ImageView) this
				.findViewById(R.id.sort_filter_imageview));
		sortFilterLayout.setOnClickListener(new ListRefreshClickListener(this));
		sortNameText = ((TextView) this.findViewById(R.id.sort_name_textview));
		sortNameText.setText("默认排序");
		cateNameText = ((TextView) this.findViewById(R.id.cate_name_textview));
		cateNameText.setText(cateName);
		areaNameText = ((TextView) this.findViewById(R.id.area_name_textview));
		areaNameText.setText("全城");

		pullRefreshView = (PullToRefreshView) this
				.findViewById(R.id.main_pull_refresh_view);
		pullRefreshView.setOnHeaderRefreshListener(this);
		tuanListView = (ListView) this.findViewById(R.id.tuan_list_view);
		tuanListView.setFastScrollEnabled(true);
		tuanListView.setOnScrollListener(scrollListener);
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
		loadingProgress = (ProgressBar) loadMoreView
				.findViewById(R.id.loading_pb);
		loadMoreText = (TextView) loadMoreView
				.findViewById(R.id.loading_more_tv);
		// Stays disabled until updateFooter knows whether another page exists.
		loadMoreView.setEnabled(false);
		loadMoreView.setOnClickListener(new NextPageClickListener(this));
		// The footer is added once, before updateFooter first calls setAdapter; older Android
		// versions require footers to be added before the adapter is set.
		if (tuanListView.getFooterViewsCount() == 0) {
			tuanListView.addFooterView(loadMoreView);
		}

		tuanListView.setOnItemClickListener(new GoodsItemClickListener(this));

		filterText = (TextView) this.findViewById(R.id.filter_textview);
		filterText.setVisibility(View.GONE);
		filterText.setOnClickListener(new ViewClickListener(this));
	}

	// 加载下一页数据
	protected void loadNextPage() {
		// Saves previousPage before raising pageIndex so onResult can tell this reply is for a
		// further page. The request is not cancelable and shows no dialog.
		loadingProgress.setVisibility(View.VISIBLE);
		loadMoreText.setText(this.getResources().getString(R.string.page_loading_text));
		previousPage = pageIndex;
		pageIndex++;
		loadData(false, false);
	}

	// 更新底栏
	void updateFooter() {
		// Example: with totalPages 3, pageIndex 2 is the last page and the footer is disabled; at
		// pageIndex 0 or 1 it offers "加载更多".
		if (pageIndex == totalPages - 1) {
			loadMoreView.setVisibility(View.VISIBLE);
			loadMoreText.setText("已经是最后一页了");
			loadingProgress.setVisibility(View.GONE);
			loadMoreView.setEnabled(false);
		} else {
			loadMoreView.setVisibility(View.VISIBLE);
			loadMoreText.setText("加载更多");
			loadingProgress.setVisibility(View.GONE);
			loadMoreView.setEnabled(true);
		}

		// The adapter is created once and afterwards only given the current goodsList and
		// refreshed.
		if (tuanListAdapter == null) {
			tuanListAdapter = new com.norbelix.tuan.adapter.GoodsListAdapter(this,
					goodsList);
			tuanListView.setAdapter(tuanListAdapter);
		} else {
			tuanListAdapter.setGoods(goodsList);
			tuanListAdapter.notifyDataSetChanged();
		}

		// The popups are rebuilt after each list update so they reflect the current cateItems,
		// areaItems and filterGroups.
		this.initCatePopup();
		this.initAreaPopup();
		this.initFilterPopup();
	}

	// 数据加载
	@SuppressWarnings("unchecked")
	void loadData(boolean cancelable, boolean showDialog) {
		// Both switches stay disabled until onResult, or the missing-location branch below,
		// enables them again.
		cateFilterLayout.setEnabled(false);
		areaFilterLayout.setEnabled(false);

		// 记录刷新时间
		String curTime = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm");
		// Picks the refresh-time key from AppConstants.pageIndex, a shared value separate from
		// this list's pageIndex. Values 0 to 3 each have their own key; any other value records
		// nothing.
		if (AppConstants.pageIndex == 0) {
			PrefsUtil.putString(TuanListActivity.this,
					"tuan_list_refresh_time_type_tag",
					"tuan_list_refresh_time_key_tag", curTime);
		} else if (AppConstants.pageIndex == 1) {
			PrefsUtil.putString(TuanListActivity.this,
					"around_tuan_list_refresh_time_type_tag",
					"around_tuan_list_refresh_time_key_tag", curTime);
		} else if (AppConstants.pageIndex == 2) {
			PrefsUtil.putString(TuanListActivity.this,
					"theme_tuan_list_refresh_time_type_tag",
					"theme_tuan_list_refresh_time_key_tag", curTime);
		} else if (AppConstants.pageIndex == 3) {
			PrefsUtil.putString(TuanListActivity.this,
					"search_tuan_list_refresh_time_type_tag",
					"search_tuan_list_refresh_time_key_tag", curTime);
		}

		// The request asks for page pageIndex with a fixed 10 items per page ("pn"). A null
		// cateType is sent as an empty "cid".
		HashMap params = new HashMap();
		params.put("m", "goods");
		params.put("cid", cateType == null ? "" : cateType);
		params.put("lid", "" + areaId);
		params.put("kw", keyword);
		params.put("o", sortType);
		params.put("filter", "1");
		params.put("p", "" + pageIndex);
		params.put("pn", "10");
		// MyApplication.city is read without a null check, so it must be set before any load.
		params.put("city", MyApplication.city.getCode());
		params.put("bk", listType);
		params.put("today", todayFlag);

		// Example: tag1 "a" and tag2 "b" send tag "a,b"; if only one is set, that one is sent; if
		// both are empty, no "tag" parameter is sent. Other keys are put last, so they can
		// overwrite earlier entries such as "o". Keys and values are cast to String.
		if (hasExtraFilters) {
			String tag1 = "";
			String tag2 = "";
			Iterator keys = filterValues.keySet().iterator();
			while (keys.hasNext()) {
				String k = (String) keys.next();
				String v = (String) filterValues.get(k);
				if (k.equals("tag1")) {
					tag1 = v;
				} else if (k.equals("tag2")) {
					tag2 = v;
				} else {// 其他
					params.put(k, v);
				}
			}
			if (StringUtils.isNotEmpty(tag1) && StringUtils.isNotEmpty(tag2)) {
				tag1 = tag1 + "," + tag2;
			} else if (StringUtils.isNotEmpty(tag1) && StringUtils.isEmpty(tag2)) {
				tag1 = tag1;
			} else if (StringUtils.isEmpty(tag1) && StringUtils.isNotEmpty(tag2)) {
				tag1 = tag2;
			} else {
				tag1 = "";
			}
			if (StringUtils.isNotEmpty(tag1)) {
				params.put("tag", tag1);
			}
		}

		// Without a location in MyApplication.location, no request is sent: the user is told and
		// locating starts. No reply reaches onResult from this call, so the switches disabled
		// above are enabled again here as onResult would.
		if ("7".equals(sortType)) {// 距离排序需要经纬度
			if (MyApplication.location == null) {
				Toast.makeText(this, "未获取到您的位置，请稍候再试",
						Toast.LENGTH_SHORT).show();
				locationService.startLocating();// 开始定位
				cateFilterLayout.setEnabled(true);
				areaFilterLayout.setEnabled(!"4".equals(cateType) && !"7".equals(cateType));
			} else {
				if (MyApplication.location != null) {
					// Latitude and longitude come from the stored location, with a fixed radius
					// "ra" of 10000.
					params.put("lat", "" + MyApplication.location.getLatitude());
					params.put("lng", "" + MyApplication.location.getLongitude());
					params.put("ra", "10000");
					// onResult does not branch on requestCode, so this code 1 reply goes through
					// the same steps as any other.
					RequestLoader.executeFromContext(this, 1, params, cancelable, showDialog);
				}
			}
		} else {
			RequestLoader.executeFromContext(this, 1, params, cancelable, showDialog);
		}

	}

	@Override
	public void onResult(final int requestCode, final Cart cart) {
		// Every reply first closes any open popup and resets the pull-to-refresh header.
		if (catePopup != null && catePopup.isShowing()) {
			catePopup.dismiss();
		}
		if (areaPopup != null && areaPopup.isShowing()) {
			areaPopup.dismiss();
		}
		if (sortPopup != null && sortPopup.isShowing()) {
			sortPopup.dismiss();
		}
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
		if (pullRefreshView != null) {
			pullRefreshView.resetHeader();
		}
		// For categories "4" and "7", the area switch stays disabled and its icon is hidden. For
		// all other categories, both come back.
		if ("4".equals(cateType) || "7".equals(cateType)) {
			areaFilterLayout.setEnabled(false);
			areaFilterImage.setVisibility(View.GONE);
		} else {
			areaFilterLayout.setEnabled(true);
			areaFilterImage.setVisibility(View.VISIBLE);
		}
		cateFilterLayout.setEnabled(true);
		// A non-empty reply is read by the type of its first item: a String is an error message,
		// and a Deal means data to show. Any other first item leads to no further action.
		if (cart != null
				&& (cart.getItems() != null) && (cart.getItems().size() > 0)) {
			// 有错
			if (cart.getItems().get(0) instanceof String) {
				// Stepping back here makes the next load ask for the same page again.
				if (pageIndex > 0) {
					pageIndex--;
				}
				String errorMsg = (String) cart.getItems().get(0);
				// When a keyword search gets the generic no-result text, the search-specific
				// no-result text is shown instead.
				if (StringUtils.isNotEmpty(keyword)
						&& this.getResources().getString(R.string.result_null_text)
								.equals(errorMsg)) {
					errorMsg = this.getResources().getString(
							R.string.search_result_null_text);
					errorText.setText(errorMsg);
				} else {
					errorText.setText(errorMsg);
				}
				showErrorState();
			} else if (cart.getItems().get(0) instanceof Deal) {
				// The whole Cart goes to the handler, which deals with the Deal items.
				Message msg = new Message();
				msg.obj = cart;
				handler.sendMessage(msg);
			}
		} else {
			// A null or empty reply after loadNextPage (for example previousPage 0 and pageIndex
			// 1) keeps the current list and resets the footer. An empty first load shows the error
			// state. In both cases pageIndex then drops by one if it is above 0.
			if (pageIndex > previousPage) {
				loadMoreText.setText("加载更多");
				loadingProgress.setVisibility(View.GONE);
				loadStateLayout.setVisibility(View.GONE);
				pullRefreshView.setVisibility(View.VISIBLE);
			} else {
				showErrorState();
			}
			if (pageIndex > 0) {
				pageIndex--;
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		// The actual work is delayed by 1000 ms. The header is reset in onResult once a reply
		// arrives.
		pullRefreshView.postDelayed(new NetworkCheckRunnable(this), 1000);
	}

	// 解析参数
	void parseIntent() {
		String bk = this.getIntent().getStringExtra("bk");
		if (StringUtils.isNotEmpty(bk)) {
			listType = bk;
		}
		this.cateType = this.getIntent().getStringExtra("cateType");
		this.todayFlag = this.getIntent().getStringExtra("today");
		if (StringUtils.isEmpty(this.todayFlag)) {
			this.todayFlag = "0";
		}
		String intentCateName = this.getIntent().getStringExtra("cname");
		this.keyword = this.getIntent().getStringExtra("keyword");

		String uriStr = this.getIntent().getDataString();
		if (StringUtils.isNotEmpty(uriStr)) {
			try {
				// Without a "?", lastIndexOf gives -1, so the whole URI string is parsed as the
				// query.
				String params = uriStr.substring(uriStr.lastIndexOf("?") + 1);
				if (StringUtils.isNotEmpty(params)) {
					String[] paramArray = params.split("&");
					if (paramArray != null) {
						for (int i = 0; i < paramArray.length; i++) {
							// A pair without "=" throws on [1]. The catch skips the remaining
							// pairs and leaves isDeepLink false, but values already applied stay.
							if ("cateType".equals(paramArray[i].split("=")[0])) {
								this.cateType = paramArray[i].split("=")[1];
							} else if ("cname".equals(paramArray[i].split("=")[0])) {
								intentCateName = paramArray[i].split("=")[1];
							} else if ("keyword".equals(paramArray[i].split("=")[0])) {
								this.keyword = paramArray[i].split("=")[1];
							}
						}
					}
				}
				this.isDeepLink = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// cname wins; otherwise the title is looked up in AppConstants.categoryNames by cateType,
		// and may be null.
		if (StringUtils.isNotEmpty(intentCateName)) {
			categoryTitle = intentCateName;
		} else {
			categoryTitle = (String) AppConstants.categoryNames.get(this.cateType);
		}
		// The category "全部" entry built in initCatePopup uses this as its id.
		areaCateType = this.cateType;

		// Category "0" is labelled "全部"; any other category reuses the title.
		if ("0".equals(this.cateType)) {
			cateName = "全部";
		} else {
			cateName = categoryTitle;
		}

		// A literal "null" keyword counts as no keyword. A real keyword turns the title into
		// "搜索：keyword", and cateName becomes "全部大类" when no title was found.
		if (StringUtils.isEmpty(keyword) || "null".equalsIgnoreCase(keyword)) {
			this.keyword = "";
		} else {
			if (StringUtils.isEmpty(categoryTitle)) {
				cateName = "全部大类";
			}
			categoryTitle = "搜索：" + keyword;
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tuan_list_view);

		locationService = new LocationService(this);
		// 处理参数
		parseIntent();

		this.initViews();
		this.initSortPopup();
		this.initCatePopup();
		this.initAreaPopup();

		// 加载数据
		loadData(true, false);
	}

	@Override
	protected void onDestroy() {
		if (listData != null) { // 清除上次查询列表
			listData = null;
		}

		if (goodsList != null) {
			goodsList = null;
		}

		if (cateItems != null) {
			cateItems = null;
		}

		if (cachedItems != null) {
			cachedItems = null;
		}

		if (areaItems != null) {
			areaItems = null;
		}

		if (cachedDataList != null) {
			cachedDataList = null;
		}
		if (sortItems != null) {
			sortItems = null;
		}
		// System.gc only asks the runtime to collect; it does not force a collection.
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.isDeepLink) {
				String agreedVersion = PrefsUtil.getString(this,
						"is_first_type_tag", "is_first_key_tag");
				if (AppConstants.versionName.equals(agreedVersion)) {
					this.startActivity(new Intent(this,
							MainFragmentActivity.class));
				}
			}
			this.finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
