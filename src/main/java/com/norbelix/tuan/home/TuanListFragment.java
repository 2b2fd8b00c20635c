/*
 * Shows a paged list of deals with category, area and sort filters, pull-to-refresh and a
 * load-more footer. onCreateView reads the launching intent, builds the views and popups, then
 * loadData sends a request through RequestLoader with this fragment as the ResponseListener.
 * onResult either shows the error panel or passes the Cart to DataHandler, which appends to or
 * replaces dealItems, sets the filters and calls updateList to refresh the footer and rebuild the
 * popups. The listener and handler classes read and write the package-private fields directly, and
 * pageIndex, prevPageIndex and totalPages drive the paging.
 */
package com.norbelix.tuan.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.adapter.FirstLevelAdapter;
import com.norbelix.tuan.adapter.FirstLevelListAdapter;
import com.norbelix.tuan.adapter.GoodsListAdapter;
import com.norbelix.tuan.adapter.SecondLevelAdapter;
import com.norbelix.tuan.adapter.SecondLevelListAdapter;
import com.norbelix.tuan.adapter.SortListAdapter;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Category;
import com.norbelix.tuan.model.Deal;
import com.norbelix.tuan.model.SearchFilter;
import com.norbelix.tuan.model.StringPairBean;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.loader.ResponseListener;
import com.norbelix.tuan.service.LocationService;
import com.norbelix.tuan.util.DateUtil;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.widget.PullToRefreshListener;
import com.norbelix.tuan.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TuanListFragment extends Fragment implements
		ResponseListener, PullToRefreshListener {

	private LayoutInflater inflater;			// 视图构造器
	ListView tuanListView;				// 团购列表
	GoodsListAdapter listAdapter;		// 团购列表内容适配器
	private View loadMoreView;					// 列表底部布局（显示“加载更多”）
	private ProgressBar loadMoreProgress;		// 列表底部加载等待进度条
	private TextView loadMoreText;				// 列表底部文本（显示“加载更多”）
	PopupWindow sortPopup;						// 排序选项弹出框 
	private View sortPopupView;					// 排序选项弹出框视图
	
	private View catePopupView;
	private View areaPopupView;
	PopupWindow catePopup;
	private ListView cateFirstList;
	ListView cateSecondList;
	FirstLevelAdapter cateFirstAdapter;
	SecondLevelAdapter cateSecondAdapter;
	PopupWindow areaPopup;
	private ListView areaFirstList;
	ListView areaSecondList;
	FirstLevelListAdapter areaFirstAdapter;
	SecondLevelListAdapter areaSecondAdapter;
	
	RelativeLayout cateFilterLayout;
	private ListView sortListView;
	SortListAdapter sortAdapter;
	
	ArrayList<StringPairBean> sortItems;
	RelativeLayout areaFilterLayout;
	ImageView cateFilterImage;
	ImageView areaFilterImage;
	TextView cateNameText;					// 团购分类名称显示控件
	TextView areaNameText;						// 区域名称显示控件
	/**
	 * A non-empty themeId switches loadData to "m"="topic" with "id", keeps the filter bar hidden
	 * in updateList and skips building popups in onCreateView.
	 */
	String themeId = "", imageUrl = "";
	String cateId = "";							// 当前团购分类Id
	String cateType = "";
	String regionId = "";						// 当前区域Id
	String keyword = "";
	/**
	 * readIntentArgs copies the plain name into defaultCategoryLabel, then for searches replaces
	 * this value with "搜索：" plus the keyword.
	 */
	String categoryName;
	String defaultCategoryLabel;
	PullToRefreshView refreshView;	// 下拉刷新组件
	LinearLayout cateAreaLayout;				// 区域、分类 布局
	LinearLayout loadStateLayout;				// 正在加载失败界面的父容器
	LinearLayout errorLayout;				// 加载失败界面
	LinearLayout loadingLayout;				// 正在加载界面
	TextView errorText;					// 加载失败提示文本

	/**
	 * Sent as the "bk" request parameter; it stays "list" unless the launching intent carries a
	 * non-empty "bk" extra.
	 */
	String listMode = "list";
	AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
	/**
	 * onResult forwards each Cart whose first item is a Deal through this handler, so DataHandler
	 * applies it on the looper of the thread that created the fragment.
	 */
	Handler handler = new DataHandler(this);
	/**
	 * Zero-based and sent as "p". loadNextPage raises it after saving the old value in
	 * prevPageIndex, and failed or empty responses step it back; DataHandler appends when
	 * pageIndex > prevPageIndex and replaces otherwise.
	 */
	int pageIndex = 0;		// 当前页码
	int prevPageIndex = 0;
	/**
	 * Set by DataHandler; the last page is totalPages - 1, which updateList, LoadMoreClickListener
	 * and ListScrollListener compare against.
	 */
	int totalPages = 0;		// 总页数
	/**
	 * Holds the newest page's items only between DataHandler reading the Cart and merging them
	 * into dealItems, after which it is set back to null.
	 */
	ArrayList pendingItems = null;
	ArrayList dealItems = new ArrayList();	// 团购Item数据集合
	int lastVisibleIndex = 0; // 当前列表可视范围内最后一项索引
	ArrayList<Category> cateList = new ArrayList<Category>();
	ArrayList<Category> subCateList = new ArrayList();
	ArrayList<SearchFilter> areaList = new ArrayList<SearchFilter>();
	ArrayList<SearchFilter> subAreaList = new ArrayList();
	/**
	 * Starts at "0", the key of the sort row initSortPopup marks as selected; "7" makes loadData
	 * require a location.
	 */
	String sortOrder = "0";
	
	CacheDatabase dealStore = new CacheDatabase(getActivity());
	
	LocationService locationService;
	
	public TuanListFragment() {
		
	}

	/**
	 * Must run before initViews, which shows defaultCategoryLabel, and before loadData, which sends
	 * these values.
	 */
	void readIntentArgs() {
		// An empty or missing "bk" extra keeps the default listMode.
		String bk = getActivity().getIntent().getStringExtra("bk");
		if (StringUtils.isNotEmpty(bk)) {
			listMode = bk;
		}
		themeId = getActivity().getIntent().getStringExtra("themeId");
		imageUrl = getActivity().getIntent().getStringExtra("imageurl");
		// cateType comes from the fragment arguments, not the activity intent; cateId starts as
		// the same value and becomes the id of the category popup's "全部" row.
		cateType = getArguments().getString("cid");
		String cname = getActivity().getIntent().getStringExtra("cname");
		// 有分类名称参数时使用它，否则按分类Id取默认名称
		if(StringUtils.isNotEmpty(cname)){
			categoryName = cname;
		}
		else{
			// Without a "cname" extra, the name is looked up by cateType in
			// AppConstants.categoryNames.
			categoryName = (String) AppConstants.categoryNames.get(cateType);
		}
		cateId = cateType;
		defaultCategoryLabel = categoryName;
		keyword = getActivity().getIntent().getStringExtra("keyword");
		// A keyword that is empty or the literal text "null" in any case counts as no search.
		// Otherwise the shown label falls back to "全部大类" when no category name exists.
		if (StringUtils.isEmpty(keyword) || "null".equalsIgnoreCase(keyword)) {
			keyword = "";
		} else {
			if (StringUtils.isEmpty(categoryName)) {
				defaultCategoryLabel = "全部大类";
			}
			categoryName = "搜索："
					+ keyword;
		}
	}
	
	final void showCatePopup(View anchor) {
		try{
			// A failure while counting clicks is only printed, so the popup still opens.
			MyApplication.counters.setCateClickCount(MyApplication.counters.getCateClickCount() + 1);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// When themeId is set, catePopup stays null until the first response reaches updateList; a
		// popup that is already showing is not shown again.
		if (catePopup != null && !catePopup.isShowing()) {
			catePopup.showAsDropDown(anchor, 0, 0);
		}
	}

	/**
	 * Same pattern as showCatePopup: the statistics failure is only printed, and an unbuilt or
	 * visible popup is left alone.
	 */
	final void showAreaPopup(View anchor) {
		try{
			MyApplication.counters.setAreaClickCount(MyApplication.counters.getAreaClickCount() + 1);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		if (areaPopup != null && !areaPopup.isShowing()) {
			areaPopup.showAsDropDown(anchor, 0, 0);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		View rootView = inflater.inflate(R.layout.fragment_movie_view,
				container, false);
		// Created here so that loadData can start locating when the distance sort has no location
		// yet.
		locationService = new LocationService(getActivity());
		// Order matters: readIntentArgs sets defaultCategoryLabel for initViews and cateType for
		// initSortPopup and loadData.
		readIntentArgs();
        initViews(rootView);
        // Theme lists skip the popups here, but updateList still builds the category and area
        // popups after a response.
        if(StringUtils.isEmpty(themeId)){
        	initSortPopup();
	        initCatePopup();
	        initAreaPopup();
        }
        // Only this first load passes forceRefresh true; paging and pull-to-refresh pass false.
        loadData(true, false);
		return rootView;
	}

	private void initSortPopup() {
		sortPopupView = inflater.inflate(R.layout.sort_pop_view, null);
		sortPopup = new PopupWindow(sortPopupView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		sortPopup.setBackgroundDrawable(new ColorDrawable(
				getResources().getColor(R.color.popupwindow_bg_color)));
		sortPopup.setOutsideTouchable(true);
		sortPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		sortPopup.update();
		sortPopup.setTouchable(true);
		sortPopup.setFocusable(true);
		sortPopupView.findViewById(R.id.layout_main).setOnClickListener(new SortPopupCloseListener(this));
		sortListView = (ListView)sortPopupView.findViewById(R.id.sort_listview);
		sortItems = new ArrayList();
		StringPairBean item = new StringPairBean();
		item.setKey("0");
		item.setValue("默认");
		sortItems.add(item);
		// The distance row exists only for cateType "1", "2", "203" or "3", so the later rows
		// shift by one position. For example, the price low-to-high row is at position 3 for
		// cateType "1" and at position 2 otherwise.
		if("1".equals(cateType) || "2".equals(cateType) || "203".equals(cateType) || "3".equals(cateType)){
			item = new StringPairBean();
			item.setKey("7");
			item.setValue("距离从近到远");
			sortItems.add(item);
		}
		item = new StringPairBean();
		item.setKey("8");
		item.setValue("发布从新到旧");
		sortItems.add(item);
		item = new StringPairBean();
		item.setKey("2");
		item.setValue("价格从低到高");
		sortItems.add(item);
		item = new StringPairBean();
		item.setKey("1");
		item.setValue("价格从高到低");
		sortItems.add(item);
		item = new StringPairBean();
		item.setKey("5");
		item.setValue("销量从高到低");
		sortItems.add(item);
		item = new StringPairBean();
		item.setKey("4");
		item.setValue("折扣从高到低");
		sortItems.add(item);
		sortAdapter = new SortListAdapter(getActivity(), sortItems);
		// Position 0 always holds the default row with key "0", which matches the initial
		// sortOrder.
		sortAdapter.setSelectedPosition(0);
		sortListView.setAdapter(sortAdapter);
		sortListView.setOnItemClickListener(new FilterTypeItemClickListener(this));
	}
	
	/**
	 * Builds the popup that lists cateList. It is called again from updateList after each
	 * response, once DataHandler has replaced cateList, so each list gets a single leading "全部"
	 * row.
	 */
	private void initCatePopup() {
		catePopupView = inflater.inflate(R.layout.cate_pop_view, null);
		catePopup = new PopupWindow(catePopupView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		catePopup.setBackgroundDrawable(new ColorDrawable(
				getResources().getColor(R.color.popupwindow_bg_color)));
		catePopup.setOutsideTouchable(true);
		catePopup.setAnimationStyle(android.R.style.Animation_Dialog);
		catePopup.update();
		catePopup.setTouchable(true);
		catePopup.setFocusable(true);
		catePopupView.findViewById(R.id.layout_main).setOnClickListener(
				new SubAreaPopupCloseListener(this));

		try {
			// Both branches prepend the same "全部" row, and the second first turns a null cateList
			// into an empty list. For example, three categories from the response become four
			// rows, and the first of them carries the id cateId.
			if (cateList != null && cateList.size() > 0) {
				Category category = new Category();
				// 增加开头第一行的"全部"
				category.setId(cateId);
				category.setName("全部");
				category.setParentId("-1");
				category.setHasChildren("0");
				category.setChildren(null);
				cateList.add(0, category);
			} else if (cateList == null
					|| (cateList != null && cateList.size() == 0)) {
				if (cateList == null)
					cateList = new ArrayList<Category>();
				Category category = new Category();
				// 增加开头第一行的"全部"
				category.setId(cateId);
				category.setName("全部");
				category.setParentId("-1");
				category.setHasChildren("0");
				category.setChildren(null);
				cateList.add(0, category);
			}
		} catch (Exception e) {
			// A failure here is only printed; the adapter below is still built from whatever
			// cateList holds.
			e.printStackTrace();
		}

		cateFirstList = (ListView) catePopupView
				.findViewById(R.id.firstlevel_listview);
		cateSecondList = (ListView) catePopupView
				.findViewById(R.id.secondlevel_listview);

		cateFirstAdapter = new FirstLevelAdapter(getActivity(), cateList);

		// 设置适配器
		cateFirstList.setAdapter(cateFirstAdapter);
		// 设置点击事件处理响应
		RegionItemClickListener listener = new RegionItemClickListener(this);
		cateFirstList.setOnItemClickListener(listener);

		cateSecondAdapter = new SecondLevelAdapter(getActivity(), null);
		// 设置适配器
		cateSecondList.setAdapter(cateSecondAdapter);
	}

	/**
	 * Same layout as the category popup, but fed from areaList. Its "全部" row has id "", the same value
	 * regionId holds when no area is chosen.
	 */
	private void initAreaPopup() {
		areaPopupView = inflater.inflate(R.layout.cate_pop_view, null);
		areaPopup = new PopupWindow(areaPopupView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		areaPopup.setBackgroundDrawable(new ColorDrawable(
				getResources().getColor(R.color.popupwindow_bg_color)));
		areaPopup.setOutsideTouchable(true);
		areaPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		areaPopup.update();
		areaPopup.setTouchable(true);
		areaPopup.setFocusable(true);
		areaPopupView.findViewById(R.id.layout_main)
				.setOnClickListener(new AreaPopupCloseListener(this));
		
		try {
			// The same prepend as in initCatePopup, using a parent key of "-1"; a null areaList
			// becomes a list with one row.
			if (areaList != null && areaList.size() > 0) {
				SearchFilter region = new SearchFilter();
				// 增加开头第一行的"全部"
				region.setKey("");
				region.setName("全部");
				region.setParentKey("-1");
				region.setHasChildren("0");
				region.setChildren(null);
				areaList.add(0, region);
			} else if (areaList == null
					|| (areaList != null && areaList.size() == 0)) {
				if (areaList == null)
					areaList = new ArrayList<SearchFilter>();
				SearchFilter region = new SearchFilter();
				// 增加开头第一行的"全部"
				region.setKey("");
				region.setName("全部");
				region.setParentKey("-1");
				region.setHasChildren("0");
				region.setChildren(null);
				areaList.add(0, region);
			}
		} catch (Exception e) {
			// 忽略
		}
		
		// Unlike in the category popup, a failure while prepending is ignored without printing.
		areaFirstList = (ListView) areaPopupView
				.findViewById(R.id.firstlevel_listview);
		areaSecondList = (ListView) areaPopupView
				.findViewById(R.id.secondlevel_listview);
		
		areaFirstAdapter = new FirstLevelListAdapter(getActivity(), areaList);
		
		// 设置适配器
		areaFirstList.setAdapter(areaFirstAdapter);
		// 设置点击事件处理响应
		areaFirstList.setOnItemClickListener(new AreaItemClickListener(this));

		areaSecondAdapter = new SecondLevelListAdapter(getActivity(), null);
		// 设置适配器
		areaSecondList.setAdapter(areaSecondAdapter);
	}

	/**
	 * The outer container must be visible for either child panel to show. The error panel carries
	 * errorText.
	 */
	final void showLoadingView(){
		loadStateLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Shows the error panel with whatever errorText holds; onResult sets that text only for string
	 * error items.
	 */
	private void showErrorView(){
		loadStateLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
	}
	/**
	 * Hiding the outer container hides both the loading and error panels, whatever their own
	 * visibility.
	 */
	final void hideLoadStateView(){
		loadStateLayout.setVisibility(View.GONE);
	}
	/**
	 * Needs inflater from onCreateView and defaultCategoryLabel from readIntentArgs. Each listener
	 * created here keeps this fragment and works on its fields directly.
	 */
	void initViews(View rootView){
		cateAreaLayout = (LinearLayout)rootView.findViewById(R.id.cate_area_layout);
		loadStateLayout = (LinearLayout)rootView.findViewById(R.id.loading_failed_layout);
		errorLayout = (LinearLayout)rootView.findViewById(R.id.loading_failed1_layout);
		errorText = (TextView)rootView.findViewById(R.id.loading_failed1_content_tv);
		loadingLayout = (LinearLayout)rootView.findViewById(R.id.loading_failed2_layout);
		loadStateLayout.setOnClickListener(new SwitchToListClickListener(this));
		cateFilterLayout = (RelativeLayout)rootView.findViewById(R.id.cate_filter_layout);
		cateFilterImage = (ImageView)rootView.findViewById(R.id.cate_filter_imageview);
		cateFilterLayout.setOnClickListener(new CateFilterClickListener(this));
        areaFilterLayout = (RelativeLayout)rootView.findViewById(R.id.area_filter_layout);
		areaFilterImage = (ImageView)rootView.findViewById(R.id.area_filter_imageview);
		areaFilterLayout.setOnClickListener(new AreaFilterClickListener(this));
		cateNameText = (TextView)rootView.findViewById(R.id.cate_name_textview);
		cateNameText.setText(defaultCategoryLabel);
		areaNameText = (TextView)rootView.findViewById(R.id.area_name_textview);
		// "全城" goes together with the empty regionId, and onActivityResult restores both together.
		areaNameText.setText("全城");
		refreshView = (PullToRefreshView)rootView.findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		tuanListView = (ListView)rootView.findViewById(R.id.tuan_list_view);
		tuanListView.setFastScrollEnabled(true);
		tuanListView.setOnScrollListener(scrollListener);

		// The footer starts disabled, and only updateList enables it, when pages remain after the
		// current one.
		loadMoreView = inflater.inflate(R.layout.loadmore, null);
		loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.loading_pb);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.loading_more_tv);
		loadMoreView.setEnabled(false);
		loadMoreView.setOnClickListener(new LoadMoreClickListener(this));
		// The footer is added once, before updateList sets an adapter; older platform versions
		// reject footers added after setAdapter.
		if (tuanListView.getFooterViewsCount() == 0) {
			tuanListView.addFooterView(loadMoreView);
		}
        tuanListView.setOnItemClickListener(new DealItemClickListener(this));
	}
	
	@Override
	public void onResult(int resultCode, Cart cart) {
			
		// Any result first closes open popups, since a successful one leads updateList to replace
		// both popup objects.
		if(catePopup != null && catePopup.isShowing()){
			catePopup.dismiss();
		}
		if(areaPopup != null && areaPopup.isShowing()){
			areaPopup.dismiss();
		}
		
		if (refreshView != null) {
			refreshView.resetHeader();
		}
		// Filters disabled by loadData come back here: the category filter always, the area filter
		// unless cateType is "4" or "7". DataHandler later adjusts both to the lists it receives.
		if ("4".equals(cateType) || "7".equals(cateType)) {
			areaFilterLayout.setEnabled(false);
			areaFilterImage.setVisibility(View.GONE);
		} else {
			areaFilterLayout.setEnabled(true);
			areaFilterImage.setVisibility(View.VISIBLE);
		}
		cateFilterLayout.setEnabled(true);
		if (cart != null && (cart.getItems() != null && cart.getItems().size() > 0)) {
			// 第一项为字符串时表示错误提示
			if (cart.getItems().get(0) instanceof String) {
				// This undoes loadNextPage's increment. For example, a failed page-2 request
				// leaves pageIndex at 1 and prevPageIndex at 1, so the next tap asks for page 2
				// again.
				if (this.pageIndex > 0) {
					this.pageIndex--;
				}
				String msg = (String) cart.getItems().get(0);
				// For searches, the generic empty-result message is replaced by the
				// search-specific one.
				if(StringUtils.isNotEmpty(keyword)
						&& getResources().getString(R.string.result_null_text).equals(msg)){
					msg = getResources().getString(R.string.search_result_null_text);
				}
				errorText.setText(msg);
				showErrorView();
			} else if (cart.getItems().get(0) instanceof Deal) {
				// A first item of any other type leads to no further change.
				Message msg = new Message();
				msg.obj = cart;
				handler.sendMessage(msg);
			}
		} else {
			// When there are no items, a failed next page restores the footer and keeps the
			// current list. A first load or a reload shows the error panel with the previous
			// errorText.
			if (this.pageIndex > this.prevPageIndex) {
				loadMoreText.setText("加载更多");
				loadMoreProgress.setVisibility(View.GONE);
				loadStateLayout.setVisibility(View.GONE);
			} else {
				showErrorView();
			}
			// As in the string case, this rolls back the page requested by loadNextPage; at page 0
			// nothing changes.
			if (this.pageIndex > 0) {
				this.pageIndex--;
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		// The refresh starts 1000 ms later through RefreshTask, which also handles the case of no
		// network.
		refreshView.postDelayed(new RefreshTask(this), 1000);
	}
	
	/**
	 * Disables both filter buttons until onResult re-enables them, or until the distance sort
	 * finds no location and sends nothing. The minute-precision refresh
	 * time is saved under keys chosen by AppConstants.pageIndex (0 to 3; other values save
	 * nothing), which is separate from this.pageIndex.
	 */
	void loadData(boolean forceRefresh, boolean autoRefresh){
		cateFilterLayout.setEnabled(false);
		areaFilterLayout.setEnabled(false);
		String lastRefreshTime = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm");
		if(AppConstants.pageIndex == 0){
			PrefsUtil.putString(getActivity(), "tuan_list_refresh_time_type_tag",
					"tuan_list_refresh_time_key_tag", lastRefreshTime);
		}
		else if(AppConstants.pageIndex == 1){
			PrefsUtil.putString(getActivity(), "around_tuan_list_refresh_time_type_tag",
					"around_tuan_list_refresh_time_key_tag", lastRefreshTime);
		}
		else if(AppConstants.pageIndex == 2){
			PrefsUtil.putString(getActivity(), "theme_tuan_list_refresh_time_type_tag",
					"theme_tuan_list_refresh_time_key_tag", lastRefreshTime);
		}
		else if(AppConstants.pageIndex == 3){
			PrefsUtil.putString(getActivity(), "search_tuan_list_refresh_time_type_tag",
					"search_tuan_list_refresh_time_key_tag", lastRefreshTime);
		}
		// Every request asks for 10 items per page ("pn"), the same size that DataHandler divides
		// by; "cid" carries cateType and "lid" carries regionId.
		HashMap params = new HashMap();
		params.put("m","goods");
		params.put("cid",cateType+"");
		params.put("lid",regionId+"");
		params.put("kw",keyword);
		params.put("o",sortOrder);
		params.put("filter","1");
		params.put("p",pageIndex+"");
		params.put("pn","10");
		// MyApplication.city must be set before any load, because its code is read here.
		params.put("city",MyApplication.city.getCode());
		params.put("bk",listMode);
		// Topic lists keep all the other parameters but replace "m" and add the theme "id".
		if(StringUtils.isNotEmpty(themeId)){
			params.put("m","topic");
			params.put("id",themeId);
		}
		// Distance sorting needs a location. Without one, only a toast is shown, locating
		// is started and the filter buttons are enabled again as onResult would; no request is sent.
		if("7".equals(sortOrder)){
			if(MyApplication.location == null){
				Toast.makeText(getActivity(), "未获取到您的位置，请稍候再试", Toast.LENGTH_SHORT).show();
				locationService.startLocating();
				cateFilterLayout.setEnabled(true);
				areaFilterLayout.setEnabled(!"4".equals(cateType) && !"7".equals(cateType));
			}
			else if (MyApplication.location != null) {
				params.put("lat", "" + MyApplication.location.getLatitude());
				params.put("lng", "" + MyApplication.location.getLongitude());
				params.put("ra", "10000");
				RequestLoader.execute(this,
						1, params, forceRefresh, autoRefresh);
			}
		}
		else{
			RequestLoader.execute(this,
					1, params, forceRefresh, autoRefresh);
		}
	}

	/**
	 * The only callers shown, LoadMoreClickListener and ListScrollListener, call it only while
	 * pageIndex < totalPages - 1.
	 */
	protected void loadNextPage() {
		loadMoreProgress.setVisibility(View.VISIBLE);
		loadMoreText.setText(getResources().getString(R.string.page_loading_text));
		// The old value is saved before the increment, so DataHandler sees pageIndex >
		// prevPageIndex and appends. For example, from page 0 prevPageIndex becomes 0 and page 1
		// is requested.
		prevPageIndex = pageIndex;
		pageIndex++;
		loadData(false, false);
	}
	void updateList() {
		// Example with totalPages 3: at pageIndex 2 the footer shows the last-page text and is
		// disabled, while at 0 or 1 it offers another page.
		if(pageIndex == (totalPages - 1)){
			loadMoreView.setVisibility(View.VISIBLE);
			loadMoreText.setText("已经是最后一页了");
			loadMoreProgress.setVisibility(View.GONE);
			loadMoreView.setEnabled(false);
		}
		else{
			loadMoreView.setVisibility(View.VISIBLE);
			loadMoreText.setText("加载更多");
			loadMoreProgress.setVisibility(View.GONE);
			loadMoreView.setEnabled(true);
		}
		// The adapter is created on the first response; later responses hand dealItems over again
		// and redraw.
		if(listAdapter == null){
			listAdapter = new GoodsListAdapter(getActivity(), dealItems);
			tuanListView.setAdapter(listAdapter);
		}
		else{
			listAdapter.setGoods(dealItems);
			listAdapter.notifyDataSetChanged();
		}
		
		// The category and area bar appears only for non-theme lists, and only after a response.
		if(StringUtils.isEmpty(themeId)){
			cateAreaLayout.setVisibility(View.VISIBLE);
		}
		// Rebuilt after every response from the lists DataHandler has just set, which also builds
		// them for theme lists.
		initCatePopup();
		initAreaPopup();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 11 with RESULT_OK acts here. The current city code and name are saved
		// as the last city, the area filter resets, and page 0 is loaded with forceRefresh.
		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			PrefsUtil.putString(getActivity(), "lasttime_city_type_tag",
					"lasttime_city_key_tag", MyApplication.city.getCode());
			PrefsUtil.putString(getActivity(), "lasttime_city_type_tag",
					"lasttime_city_name_tag", MyApplication.city.getName());
			areaNameText.setText("全城");
			regionId = "";
			// prevPageIndex is never negative, so pageIndex 0 makes DataHandler replace dealItems
			// instead of appending.
			this.pageIndex = 0;
			this.loadData(true, false);
		}
	}
	
	@Override
	public void onDestroyView() {
		// Drops the references to all list data; DataHandler merges into dealItems only while it
		// is non-null.
		if (pendingItems != null) {
			pendingItems = null;
		}
		if (dealItems != null) {
			dealItems = null;
		}
		if (cateList != null) {
			cateList = null;
		}
		if (subCateList != null) {
			subCateList = null;
		}
		if (areaList != null) {
			areaList = null;
		}
		if (subAreaList != null) {
			subAreaList = null;
		}
		if (sortItems != null) {
			sortItems = null;
		}
		
		// System.gc only requests a collection, and the runtime may ignore it.
		System.gc();
		super.onDestroyView();
	}
}
