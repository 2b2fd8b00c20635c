/*
 * Drives the app's four-tab home screen: a category and ad page, a keyword search page, a
 * nearby-deals page that flips between a paged list and a map, and an account page for login,
 * registration and settings. onCreate builds the bottom tabs, inflates the four pages into a
 * swipeable pager, loads the ad banner for the remembered city, starts location and schedules a
 * repeating service alarm. Network calls go through RequestLoader with a numeric request code, and
 * each answer comes back to onResult, which picks a branch by the runtime type of the first result
 * item. Paging state (pageIndex, prevPageIndex, pageCount) and filter state (categoryId, sortType,
 * distanceRange) are fields shared between the loaders, onResult and the listener classes that
 * receive this activity.
 */
package com.norbelix.tuan.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.norbelix.tuan.R;
import com.norbelix.tuan.adapter.FirstLevelAdapter;
import com.norbelix.tuan.adapter.HackyViewPager;
import com.norbelix.tuan.adapter.SortListAdapter;
import com.norbelix.tuan.adapter.ListTextAdapter;
import com.norbelix.tuan.adapter.SecondLevelAdapter;
import com.norbelix.tuan.adapter.GoodsListAdapter;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.model.Coupon;
import com.norbelix.tuan.model.Category;
import com.norbelix.tuan.model.Highlight;
import com.norbelix.tuan.model.Payment;
import com.norbelix.tuan.model.Deal;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Order;
import com.norbelix.tuan.model.Refund;
import com.norbelix.tuan.model.Product;
import com.norbelix.tuan.model.Placeholder;
import com.norbelix.tuan.model.StringPairBean;
import com.norbelix.tuan.model.Branch;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.service.LocationCallback;
import com.norbelix.tuan.service.LocationService;
import com.norbelix.tuan.service.PullService;
import com.norbelix.tuan.util.DateUtil;
import com.norbelix.tuan.util.FileUtil;
import com.norbelix.tuan.util.ImageLoader;
import com.norbelix.tuan.util.PasswordEncoder;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.widget.FlipAnimation;
import com.norbelix.tuan.widget.MarkerOverlay;
import com.norbelix.tuan.widget.PullToRefreshListener;
import com.norbelix.tuan.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 团购首页
 */
public class MainActivity extends BaseMapActivity implements LocationCallback,
		PullToRefreshListener {

	/** 主界面TAB图标 **/
	private ImageView tabIcon1, tabIcon2, tabIcon3, tabIcon4;
	/** 主界面TAB文本 **/
	private TextView tabText1, tabText2, tabText3, tabText4;
	/** 底部导航栏 **/
	LinearLayout bottomLayout;
	/** 主界面TAB按钮 **/
	private LinearLayout tabTuandqLayout, tabSearchLayout, tabAroundLayout,
			tabMytuanLayout;
	/** TAB切换游标 **/
	ImageView cursorIv;
	/** 团购大全页面的分类入口 **/
	private LinearLayout meishiLayout, yuleLayout, dianyingLayout,
			lvyouLayout, huazhuangpinLayout, shenghuoLayout, tegongLayout,
			jiudianLayout;
	/** 广告页面 **/
	ViewPager adViewPager;
	AdPagerAdapter adPagerAdapter;
	/**
	 * adViews and adDots are rebuilt together in refreshAdViews with one entry per element of
	 * adItems, so index i in each list refers to the same ad.
	 */
	List adViews;
	/** 广告数据源 **/
	ArrayList adItems = new ArrayList();
	/** 广告页点 **/
	private LinearLayout adDotLayout;
	List adDots;
	/** 定时功能组件 **/
	private ScheduledExecutorService refreshExecutor;
	/** 页面选中索引 **/
	int tabIndex = 0;
	int currentIndex = 0;
	Cart pageResult;
	/** 我的团购-消息 **/
	ArrayList notices;
	/** 定位得到的城市 **/
	Highlight currentCity;
	/** 可滑动View **/
	HackyViewPager tabViewPager;
	/** 主界面TAB页面 **/
	View tuanDqView, searchView, aroundView, myTuanView;
	/** 主界面TAB页面集 **/
	List pageViews;
	/** 游标位置 **/
	int tabOffset;
	/**
	 * cursorWidth is the pixel width of the im drawable and screenWidth the display width; both
	 * are read once in initBottomTabs and feed the tab position values below.
	 */
	int cursorWidth;
	int screenWidth;
	int cursorOffset;
	/**
	 * tab1Position to tab3Position hold the cursor's x offset under the second, third and fourth
	 * tabs; the offset under the first tab is cursorOffset itself.
	 */
	int tab1Position;
	int tab2Position;
	int tab3Position;
	/** 本地存储 **/
	CacheDatabase localStore = new CacheDatabase(this);
	ArrayList versionCheckItems = null;
	/** 团购列表相关 **/
	LinearLayout loadStateLayout, errorLayout,
			loadingLayout, listLayout;
	TextView errorText, loadingText, categoryTitleTv,
			sortTv;
	private PullToRefreshView pullRefreshView;
	private ListView tuanListView;
	private GoodsListAdapter tuanListAdapter;
	private View loadMoreView;
	private ProgressBar loadMorePb;
	private TextView loadMoreTv;
	/**
	 * categoryId, sortType and distanceRange are sent as cid, o and ra by loadAroundTuan; an empty
	 * categoryId sends an empty cid.
	 */
	String categoryId = "";
	/**
	 * pageIndex is the zero-based page last requested, prevPageIndex the page held before a
	 * loadMore, and pageCount the total number of pages computed in onResult from the result
	 * count.
	 */
	int pageIndex = 0, prevPageIndex = 0, pageCount = 0;
	private ArrayList pageItems = null;
	/**
	 * tuanItems is the list the GoodsListAdapter shows; onResult either appends a new page to it
	 * or replaces its whole content.
	 */
	ArrayList tuanItems = new ArrayList();
	String sortType = "0";
	/** 分类弹出 **/
	private View categoryPopupView;
	PopupWindow categoryPopup;
	RelativeLayout cateFilterLayout;
	TextView cateNameTv;
	private ListView firstLevelListView;
	ListView secondLevelListView;
	FirstLevelAdapter firstLevelAdapter;
	SecondLevelAdapter secondLevelAdapter;
	/**
	 * categories feeds the first-level list of the category popup and is replaced by the
	 * categories of each list result before the popup is rebuilt.
	 */
	ArrayList categories = new ArrayList(), tempCategories = new ArrayList();
	/** 排序弹出 **/
	private View sortPopupView;
	PopupWindow sortPopup;
	private ListView sortListView;
	SortListAdapter sortAdapter;
	ArrayList sortOptions;
	/** 距离弹出 **/
	private View distancePopupView;
	RelativeLayout areaFilterLayout;
	TextView areaNameTv;
	PopupWindow distancePopup;
	private ListView distanceListView;
	SortListAdapter distanceAdapter;
	ArrayList distanceOptions;
	String distanceRange = "1000";
	/** 地图相关 **/
	MapView mapView;
	MarkerOverlay markerOverlay;
	RelativeLayout mapItemLayout;
	LinearLayout iconBgLayout;
	TextView shopNameTv, goodsTitleTv, salePriceTv, originalPriceTv, saleNumTv;
	ImageView iconIv;
	RelativeLayout mapLayout;
	LinearLayout kuaisuLayout, clockLayout, currentCenterLayout;
	TextView myLocationTv, currentCenterTv;
	ImageView mapItemCancelIv;
	ProgressBar mapLoadingPb;
	/** 地图模式的查询范围 **/
	private String nearbyRange = "1500";
	/**
	 * mapTuanList holds the Branch items of the last map result; an empty map result resets it to
	 * a new empty list so the map shows only the user's marker.
	 */
	private ArrayList mapTuanList = new ArrayList();
	GeoPoint selectedPoint = null;
	/**
	 * myLocationPoint must be set before loadMapTuan or addMyLocationOverlay run, as both use it
	 * without a null check.
	 */
	GeoPoint myLocationPoint = null;
	/**
	 * mapItemMap maps each deal id to the Deal built from its Branch in showMapTuanOverlays and is
	 * cleared on each redraw.
	 */
	HashMap mapItemMap = new HashMap();
	/** 我的团购页面 **/
	private LinearLayout versionUpdateNoLoginLayout;
	private LinearLayout versionUpdateLoggedInLayout;
	private LinearLayout userXieyiLayout;
	private LinearLayout dafenLayout;
	private LinearLayout userXieyiLayout2;
	private LinearLayout dafenLayout2;
	private LinearLayout tiyanOpenLayout;
	private TextView versionUpdateNoLoginTv;
	private TextView versionUpdateLoggedInTv;
	private TextView cacheClearTv;
	TextView cacheSizeTv;
	private TextView cacheClearNoLoginTv;
	TextView cacheSizeNoLoginTv;
	private TextView usernameTv;
	private TextView emailTv;
	private TextView emailTv2;
	TextView tiyanStatusBtn;
	TextView tiyanStatusNoLoginBtn;
	ImageView headPicIv;
	LinearLayout blockNoLoginLayout;
	LinearLayout blockToLoginLayout;
	LinearLayout toLoginLoginLayout;
	LinearLayout toLoginRegisterLayout;
	LinearLayout blockLoginLayout;
	private RelativeLayout historyBtnLayout;
	private RelativeLayout noticeBtnLayout;
	private RelativeLayout noticeBtnNoLoginLayout;
	private RelativeLayout accountBtnLayout;
	TextView leftIconTv;
	TextView noLoginLoginBtn;
	TextView noLoginRegisterBtn;
	TextView toLoginLoginBtn;
	TextView toLoginRegisterBtn;
	EditText registerMobileEt;
	EditText registerSmsCodeEt;
	EditText registerUsernameEt;
	EditText registerPwdEt;
	TextView getSmsCodeTv;
	TextView sinaLoginTv;
	TextView renrenLoginTv;
	TextView cityTv;
	/**
	 * loginUsername and loginPassword are read by login when it builds its request; they start
	 * empty.
	 */
	String loginUsername = "", loginPassword = "";
	/** 短信计时时长 **/
	int smsCountdownSeconds = 120;
	/** 短信计时标识 **/
	volatile boolean smsCounting = false;
	/** 短信提示文本 **/
	String getSmsCodeLabel = "获取验证码";
	/** 搜索 **/
	EditText searchEditText;
	private TextView searchTv;
	ImageView rightDeleteIv;
	ListView keywordListView;
	LinearLayout clearKeywordLayout;
	ListTextAdapter keywordAdapter;
	/** 新浪微博 **/
	String sinaUid = "";
	/** 人人账户 **/
	String renrenUid = "";
	/** 定位组件 **/
	LocationService locationService = new LocationService(this);
	/** 图片加载器 **/
	ImageLoader tuanImageLoader = null, myTuanImageLoader = null,
			adImageLoader = null;
	/** 倒计时组件 **/
	CountDownTimer smsCountDownTimer;
	/**
	 * Both handlers are built at field initialization with this activity; uiHandler receives
	 * message 3 from onLocated when the detected city differs from the current one.
	 */
	Handler handler = new MainHandler(this);
	Handler uiHandler = new UiHandler(this);

	/**
	 * Order matters: setContentView must precede every findViewById, initBottomTabs sets
	 * tabViewPager before initPages gives it an adapter, and initPages inflates tuanDqView before
	 * initAds looks up the city label, dots and ad pager inside it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// AppConstants.version is static, so the first-launch task runs once per process, not once per
		// activity instance.
		if (AppConstants.version == 0) {
			AppConstants.version = 1;// 仅首次启动时执行
			runFirstLaunchTask();
		}
		initBottomTabs();// 底部导航
		initPages();// 团购大全、团购搜索、周边团购、我的团购页面
		initAds();// 城市、广告位
		startLocation();
		/**
		 * 定时启动PullService
		 */
		startPullAlarm(10000, PullService.class);
	}

	/**
	 * The ad layout observer and the refresh task are set up on every start; because onStop shuts
	 * the executor down, startRefreshTask builds a fresh one each time, as a shut-down executor
	 * accepts no new tasks.
	 */
	@Override
	protected void onStart() {
		observeAdLayout();
		startRefreshTask();
		super.onStart();
	}

	/**
	 * shutdown lets a RefreshTask run already in progress finish but schedules no further runs;
	 * refreshExecutor is non-null here because onStart always precedes onStop.
	 */
	@Override
	protected void onStop() {
		refreshExecutor.shutdown();
		super.onStop();
	}

	/**
	 * 底部导航初始化，四个按钮
	 */
	void initBottomTabs() {
		cursorIv = (ImageView) findViewById(R.id.img);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		tabTuandqLayout = (LinearLayout) findViewById(R.id.tab_tuandq_layout);
		tabSearchLayout = (LinearLayout) findViewById(R.id.tab_search_layout);
		tabAroundLayout = (LinearLayout) findViewById(R.id.tab_around_layout);
		tabMytuanLayout = (LinearLayout) findViewById(R.id.tab_mytuan_layout);
		tabIcon1 = (ImageView) findViewById(R.id.tab_imageview1);
		tabIcon2 = (ImageView) findViewById(R.id.tab_imageview2);
		tabIcon3 = (ImageView) findViewById(R.id.tab_imageview3);
		tabIcon4 = (ImageView) findViewById(R.id.tab_imageview4);
		tabText1 = (TextView) findViewById(R.id.textview1);
		tabText2 = (TextView) findViewById(R.id.textview2);
		tabText3 = (TextView) findViewById(R.id.textview3);
		tabText4 = (TextView) findViewById(R.id.textview4);
		tabTuandqLayout.setOnClickListener(new TuandqTabClickListener(this));
		tabSearchLayout.setOnClickListener(new SearchTabClickListener(this));
		tabAroundLayout.setOnClickListener(new AroundTabClickListener(this));
		tabMytuanLayout.setOnClickListener(new MytuanTabClickListener(this));
		tabViewPager = (HackyViewPager) findViewById(R.id.viewpager);
		// The im drawable is decoded to a bitmap only to read its width.
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.im).getWidth();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// With a 480 pixel screen and a 60 pixel cursor, tabOffset is 120 - 60 = 60, cursorOffset
		// is 30, and the second to fourth tab positions are 150, 270 and 390, so the cursor is
		// centred in each quarter of the width. Integer division truncates, so widths not
		// divisible by 4 lose up to 3 pixels.
		tabOffset = (screenWidth / 4 - cursorWidth);
		cursorOffset = tabOffset / 2;
		tab1Position = screenWidth / 4 + cursorOffset;
		tab2Position = screenWidth / 2 + cursorOffset;
		tab3Position = screenWidth / 4 * 3 + cursorOffset;
		
		/**
		 * 根据屏幕大小将游标向右移动
		 */
		TranslateAnimation animation = new TranslateAnimation(0, tabOffset / 2, 0, 0);
		// setFillAfter keeps the cursor drawn at the shifted position after the 300 ms animation,
		// since a TranslateAnimation alone does not move the view's layout position.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursorIv.startAnimation(animation);
	}

	/**
	 * 团购大全-分类入口初始化
	 */
	void initTuandqView() {
		// All eight entries are looked up inside tuanDqView, so initPages must have inflated it
		// first; each click listener is given this activity.
		meishiLayout = (LinearLayout) tuanDqView.findViewById(R.id.meishi_layout);
		yuleLayout = (LinearLayout) tuanDqView.findViewById(R.id.yule_layout);
		dianyingLayout = (LinearLayout) tuanDqView.findViewById(R.id.dianying_layout);
		lvyouLayout = (LinearLayout) tuanDqView.findViewById(R.id.lvyou_layout);
		huazhuangpinLayout = (LinearLayout) tuanDqView.findViewById(R.id.huazhuangpin_layout);
		shenghuoLayout = (LinearLayout) tuanDqView.findViewById(R.id.shenghuo_layout);
		tegongLayout = (LinearLayout) tuanDqView.findViewById(R.id.tegong_layout);
		jiudianLayout = (LinearLayout) tuanDqView.findViewById(R.id.jiudian_layout);
		meishiLayout.setOnClickListener(new MeishiClickListener(this));
		yuleLayout.setOnClickListener(new YuleClickListener(this));
		dianyingLayout.setOnClickListener(new DianyingClickListener(this));
		lvyouLayout.setOnClickListener(new LvyouClickListener(this));
		huazhuangpinLayout.setOnClickListener(new HuazhuangpinClickListener(this));
		shenghuoLayout.setOnClickListener(new ShenghuoClickListener(this));
		tegongLayout.setOnClickListener(new TegongClickListener(this));
		jiudianLayout.setOnClickListener(new JiudianClickListener(this));
	}

	/**
	 * 
	 * 团购搜索初始化
	 */
	void initSearchView() {
		// searchView must already be inflated; the delete icon starts hidden and the text watcher
		// is given this activity.
		searchEditText = (EditText) searchView.findViewById(R.id.search_edittext);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		((LinearLayout) searchView.findViewById(R.id.search_layout))
				.setOnClickListener(new SearchLayoutClickListener(this));
		searchTv = (TextView) searchView.findViewById(R.id.search_textview);
		searchTv.setOnClickListener(new SearchButtonClickListener(this));
		rightDeleteIv = (ImageView) searchView
				.findViewById(R.id.right_delete_icon);
		rightDeleteIv.setVisibility(View.GONE);
		rightDeleteIv.setOnClickListener(new SearchClearClickListener(this));
		clearKeywordLayout = (LinearLayout) searchView
				.findViewById(R.id.clear_keyword_layout);
		clearKeywordLayout.setOnClickListener(new ClearKeywordHistoryClickListener(this));
		keywordListView = (ListView) searchView
				.findViewById(R.id.keyword_list_view);
		keywordListView.setOnItemClickListener(new KeywordItemClickListener(this));
	}

	/**
	 * 周边团购初始化
	 */
	void initAroundView() {
		// The static flag is set here before any list request exists, so it already reads 1 while
		// the nearby page is first shown.
		AppConstants.pageIndex = 1;
		/**
		 * 列表和地图页面切换-初始化链接事件
		 */
		listLayout = (LinearLayout) aroundView.findViewById(R.id.list_layout);
		loadStateLayout = (LinearLayout) aroundView
				.findViewById(R.id.loading_failed_layout);
		errorLayout = (LinearLayout) aroundView
				.findViewById(R.id.loading_failed1_layout);
		loadingLayout = (LinearLayout) aroundView
				.findViewById(R.id.loading_failed2_layout);
		errorText = (TextView) aroundView
				.findViewById(R.id.loading_failed1_content_tv);
		loadingText = (TextView) aroundView
				.findViewById(R.id.loading_failed2_content_tv);
		// A disabled view fires no clicks, so taps on the state layout do nothing until onResult
		// enables it after an error.
		loadStateLayout.setEnabled(false);
		loadStateLayout.setOnClickListener(new LoadFailedClickListener(this));
		leftIconTv = (TextView) aroundView.findViewById(R.id.left_icon);
		leftIconTv.setBackgroundResource(R.drawable.right_btn_selector);
		leftIconTv.setText("地图模式");
		leftIconTv.setPadding(10, 0, 10, 0);
		leftIconTv.setVisibility(View.VISIBLE);
		leftIconTv.setOnClickListener(new MapModeClickListener(this));
		categoryTitleTv = (TextView) aroundView.findViewById(R.id.category_text);
		categoryTitleTv.setText("周边团购");
		sortTv = (TextView) aroundView.findViewById(R.id.right_icon);
		sortTv.setText("排序");
		// sortType 0 and the selected position 0 set in initSortPopup both point at the first sort
		// option, so the label and the request parameter agree at start.
		sortType = "0";
		sortTv.setVisibility(View.VISIBLE);
		sortTv.setOnClickListener(new SortClickListener(this));
		/**
		 * 各属性筛选层popup初始化
		 */
		initSortPopup();
		initDistancePopup();
		// initCategoryPopup runs before any list result, so at this point categories holds only
		// the inserted 全部 entry.
		initCategoryPopup();
		cateFilterLayout = (RelativeLayout) aroundView
				.findViewById(R.id.cate_filter_layout);
		cateFilterLayout.setOnClickListener(new CateFilterClickListener(this));
		areaFilterLayout = (RelativeLayout) aroundView
				.findViewById(R.id.area_filter_layout);
		areaFilterLayout.setOnClickListener(new AreaFilterClickListener(this));
		cateNameTv = (TextView) aroundView.findViewById(R.id.cate_name_textview);
		cateNameTv.setText("全部");
		categoryId = "";
		areaNameTv = (TextView) aroundView.findViewById(R.id.area_name_textview);
		// The 1千米 label and distanceRange 1000 match the first distance option, which
		// initDistancePopup marks as selected.
		areaNameTv.setText("1千米");
		distanceRange = "1000";

		/**
		 * 列表初始化
		 */
		pullRefreshView = (PullToRefreshView) aroundView
				.findViewById(R.id.main_pull_refresh_view);
		// This activity is the header refresh listener; onRefresh posts RefreshCompleteRunnable
		// one second later.
		pullRefreshView.setOnHeaderRefreshListener(this);
		tuanListView = (ListView) aroundView.findViewById(R.id.tuan_list_view);
		tuanListView.setFastScrollEnabled(true);
		// loadMoreView is inflated once and attached to or removed from the list footer by
		// onAroundTuanLoaded, depending on whether the last page has arrived.
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
		loadMorePb = (ProgressBar) loadMoreView.findViewById(R.id.loading_pb);
		loadMoreTv = (TextView) loadMoreView.findViewById(R.id.loading_more_tv);
		loadMoreView.setOnClickListener(new LoadMoreClickListener(this));
		tuanListView.setOnItemClickListener(new TuanItemClickListener(this));
		// 地图初始化
		mapLayout = (RelativeLayout) aroundView.findViewById(R.id.map_layout);
		myLocationTv = (TextView) aroundView.findViewById(R.id.my_location_tv);
		myLocationTv.setOnClickListener(new MyLocationClickListener(this));
		mapView = (MapView) aroundView.findViewById(R.id.map_view);
		currentCenterLayout = (LinearLayout) aroundView
				.findViewById(R.id.loading_current_center_layout);
		currentCenterLayout.getBackground().setAlpha(230);
		currentCenterLayout.setOnClickListener(new CurrentCenterClickListener(this));
		currentCenterTv = (TextView) aroundView
				.findViewById(R.id.loading_current_center_tv);
		mapLoadingPb = (ProgressBar) aroundView
				.findViewById(R.id.map_loading_pb);
		mapView.getController().c(15);
		initMapItemView();
		mapView.setOnTouchListener(new MapTouchListener(this));
	}

	/**
	 * 创建团购大全、团购搜索、周边团购、我的团购页面
	 */
	void initPages() {
		LayoutInflater ltInflater = LayoutInflater.from(this);
		tuanDqView = ltInflater.inflate(R.layout.main_tuandq_view, null);
		searchView = ltInflater.inflate(R.layout.main_search_view, null);
		aroundView = ltInflater.inflate(R.layout.main_around_view, null);
		myTuanView = ltInflater.inflate(R.layout.main_mytuan_view, null);
		initTuandqView();
		initSearchView();
		initAroundView();
		// The order of pageViews fixes the tab indices: 0 deals home, 1 search, 2 nearby, 3 my
		// account, the same indices selectTab switches on.
		pageViews = new ArrayList();
		pageViews.add(tuanDqView);
		pageViews.add(searchView);
		pageViews.add(aroundView);
		pageViews.add(myTuanView);
		tabViewPager.setAdapter(new TabPagerAdapter(this));
		tabViewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	/**
	 * 城市和广告位初始化
	 */
	void initAds() {
		// Only the ad images use this loader; it is released in onDestroy.
		adImageLoader = new ImageLoader();
		/**
		 * 顶部切换城市初始化
		 */
		LinearLayout centerLayout = (LinearLayout) tuanDqView
				.findViewById(R.id.center_layout);
		cityTv = (TextView) tuanDqView.findViewById(R.id.city_textview);
		// The last chosen city is applied only when both code and name were stored; otherwise
		// MyApplication.city keeps whatever it already held. onActivityResult writes both keys
		// when a city is picked.
		String cityId = PrefsUtil.getString(this,
				"lasttime_city_type_tag", "lasttime_city_key_tag");
		String cityName = PrefsUtil.getString(this,
				"lasttime_city_type_tag", "lasttime_city_name_tag");
		if (StringUtils.isNotEmpty(cityName) && StringUtils.isNotEmpty(cityId)) {// 最近选过城市
			cityTv.setText(" " + cityName);
			MyApplication.city.setCode(cityId);
			MyApplication.city.setName(cityName);
		}
		centerLayout.setOnClickListener(new CitySelectClickListener(this));
		/**
		 * 广告位数据初始化
		 */
		adItems.clear();
		try {
			HashMap adKey = new HashMap();
			adKey.put("m", "ads");
			adKey.put("city", MyApplication.city.getCode());
			adKey.put("ver", AppConstants.versionName);
			adItems = ((Cart) net.tsz.afinal.c.a.a(this).get(adKey)).getItems();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// An empty or null ad list gets one placeholder Coupon with no image, so the pager always
		// has at least one page to show.
		if (adItems == null || (adItems != null && adItems.size() == 0)) {
			if (adItems == null)
				adItems = new ArrayList();
			Coupon ad = new Coupon();
			ad.setId("1111");
			ad.setAdText("默认广告位文字");
			ad.setImageUrl(null);
			ad.setType("1");
			ad.setUrl("http://www.groupbuy.example");
			adItems.add(ad);
		}
		adViews = new ArrayList();
		adDots = new ArrayList();
		adDotLayout = (LinearLayout) tuanDqView.findViewById(R.id.dot_layout);
		// refreshAdViews needs adViews, adDots and adDotLayout, so they are created just before
		// the call, and the pager adapter is attached only after the views exist.
		refreshAdViews();
		adViewPager = (ViewPager) tuanDqView.findViewById(R.id.vp);
		adPagerAdapter = new AdPagerAdapter(this);
		adViewPager.setAdapter(adPagerAdapter);
		adViewPager.setOnPageChangeListener(new AdPageChangeListener(this));
	}

	/**
	 * 根据广告数据重建广告页和指示点
	 */
	void refreshAdViews() {
		// All three collections are emptied first, so calling this again after adItems changes
		// rebuilds pages and dots from scratch instead of appending to them.
		adDotLayout.removeAllViews();
		adViews.clear();
		adDots.clear();
		for (int i = 0; i < adItems.size(); i++) {
			LinearLayout adLayout = new LinearLayout(this);
			adLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			adLayout.setGravity(Gravity.CENTER);
			adLayout.setBackgroundResource(R.drawable.ad_bg);
			String imageUrl = ((Coupon) adItems.get(i)).getImageUrl();
			ImageView logoIv = new ImageView(this);
			logoIv.setLayoutParams(new ViewGroup.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// Each page starts with the default logo on the ad_bg background; a loaded bitmap
			// replaces the background and hides this logo, which is child 0 of the layout.
			logoIv.setImageResource(R.drawable.default_logo);
			adLayout.addView(logoIv);
			adViews.add(adLayout);
			if (StringUtils.isNotEmpty(imageUrl)) {
				// 在图片地址中插入尺寸参数
				if (imageUrl.contains(".com/")) {
					// With bannerWidth 480 and bannerHeight 200, a URL ending in .com/a.jpg
					// becomes .com/dm/480_200_/a.jpg; String.replace changes every occurrence of
					// .com/, and URLs without it are used unchanged.
					imageUrl = imageUrl.replace(".com/", ".com/dm/"
							+ AppConstants.bannerWidth + "_"
							+ AppConstants.bannerHeight + "_/");
				}
				// The tag records the final URL on the layout, and the layout itself is passed to
				// AdImageLoadCallback for a bitmap that arrives later.
				adLayout.setTag(imageUrl);
				Bitmap bitmap = adImageLoader.loadBitmap(imageUrl,
						new AdImageLoadCallback(this, adLayout));
				// A non-null return means the bitmap was available at once, so it is shown now;
				// null leaves the default logo visible on ad_bg.
				if (bitmap != null) {
					adLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
					adLayout.getChildAt(0).setVisibility(View.GONE);
				} else {
					adLayout.setBackgroundResource(R.drawable.ad_bg);
					adLayout.getChildAt(0).setVisibility(View.VISIBLE);
				}
			}
			ImageView dotIv = new ImageView(this);
			dotIv.setImageResource(R.drawable.thumb_unfocus);
			dotIv.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// Only the first dot starts focused, matching the pager's initial page 0.
			if (i == 0) {
				dotIv.setImageResource(R.drawable.thumb_focus);
			}
			adDots.add(dotIv);
			adDotLayout.addView(dotIv);
		}
		// With zero or one ad the dot row is hidden, as there is nothing to page between.
		if (adDots.size() > 1) {
			adDotLayout.setVisibility(View.VISIBLE);
		} else {
			adDotLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 我的团购页面初始化
	 */
	void initMyTuanView() {
		// initMyTuanView must run before refreshLoginState, which uses myTuanImageLoader and the
		// views looked up here.
		myTuanImageLoader = new ImageLoader();
		((TextView) myTuanView.findViewById(R.id.category_text)).setText("我的团购");
		myTuanView.findViewById(R.id.left_icon).setVisibility(View.GONE);
		myTuanView.findViewById(R.id.left_icon).setOnClickListener(
				new MytuanLeftIconClickListener(this));
		myTuanView.findViewById(R.id.right_icon).setVisibility(View.GONE);
		((TextView) myTuanView.findViewById(R.id.right_icon)).setText("Nova账户中心");
		((TextView) myTuanView.findViewById(R.id.right_icon)).setPadding(10, 0,
				10, 0);
		myTuanView.findViewById(R.id.right_icon).setOnClickListener(
				new AccountCenterClickListener(this, new AccountClickListener(this)));
		blockNoLoginLayout = (LinearLayout) myTuanView
				.findViewById(R.id.block_no_login);
		blockToLoginLayout = (LinearLayout) myTuanView
				.findViewById(R.id.block_to_login);
		toLoginLoginLayout = (LinearLayout) myTuanView
				.findViewById(R.id.block_to_login_login);
		toLoginRegisterLayout = (LinearLayout) myTuanView
				.findViewById(R.id.block_to_login_register);
		blockLoginLayout = (LinearLayout) myTuanView
				.findViewById(R.id.block_login);
		historyBtnLayout = (RelativeLayout) myTuanView
				.findViewById(R.id.history_btn);
		noticeBtnLayout = (RelativeLayout) myTuanView
				.findViewById(R.id.notice_btn);
		noticeBtnNoLoginLayout = (RelativeLayout) myTuanView
				.findViewById(R.id.notice_btn_nologin);
		accountBtnLayout = (RelativeLayout) myTuanView
				.findViewById(R.id.account_btn);
		cacheClearTv = (TextView) myTuanView.findViewById(R.id.cache_clear);
		cacheClearNoLoginTv = (TextView) myTuanView
				.findViewById(R.id.cache_clear_nologin);
		cacheSizeTv = (TextView) myTuanView.findViewById(R.id.cache_size);
		cacheSizeNoLoginTv = (TextView) myTuanView
				.findViewById(R.id.cache_size_nologin);
		usernameTv = (TextView) myTuanView.findViewById(R.id.username);
		emailTv = (TextView) myTuanView.findViewById(R.id.email);
		emailTv2 = (TextView) myTuanView.findViewById(R.id.email_2);
		headPicIv = (ImageView) myTuanView.findViewById(R.id.headpic);
		versionUpdateNoLoginLayout = (LinearLayout) myTuanView
				.findViewById(R.id.version_update_layout_nologin);
		versionUpdateNoLoginTv = (TextView) myTuanView
				.findViewById(R.id.version_update_tv_nologin);
		versionUpdateNoLoginTv.setText("当前版本 " + AppConstants.versionName);
		versionUpdateLoggedInLayout = (LinearLayout) myTuanView
				.findViewById(R.id.version_update_layout_logined);
		versionUpdateLoggedInTv = (TextView) myTuanView
				.findViewById(R.id.version_update_tv_logined);
		versionUpdateLoggedInTv.setText("当前版本 " + AppConstants.versionName);
		userXieyiLayout = (LinearLayout) myTuanView
				.findViewById(R.id.user_xieyi_layout);
		dafenLayout = (LinearLayout) myTuanView.findViewById(R.id.dafen_layout);
		userXieyiLayout2 = (LinearLayout) myTuanView
				.findViewById(R.id.user_xieyi_layout_2);
		dafenLayout2 = (LinearLayout) myTuanView
				.findViewById(R.id.dafen_layout_2);
		tiyanOpenLayout = (LinearLayout) myTuanView
				.findViewById(R.id.tiyan_open);
		tiyanStatusBtn = (TextView) myTuanView
				.findViewById(R.id.tiyan_status_button);
		tiyanStatusNoLoginBtn = (TextView) myTuanView
				.findViewById(R.id.tiyan_status_button_nologin);
		// The page starts in the logged-out state; refreshLoginState at the end switches to the
		// logged-in block when a qid is stored.
		blockNoLoginLayout.setVisibility(View.VISIBLE);
		blockToLoginLayout.setVisibility(View.GONE);
		blockLoginLayout.setVisibility(View.GONE);
		noLoginLoginBtn = (TextView) myTuanView
				.findViewById(R.id.no_login_login_btn);
		noLoginRegisterBtn = (TextView) myTuanView
				.findViewById(R.id.no_login_register_btn);
		String tiyanStatusStr = PrefsUtil.getString(this,
				"tiyan_status_open_close_type_tag",
				"tiyan_status_open_close_key_tag");
		// Only the stored value close shows the closed button; a missing or any other value shows
		// the open one.
		if ("close".equals(tiyanStatusStr)) {
			tiyanStatusBtn.setBackgroundResource(R.drawable.button_close);
			tiyanStatusNoLoginBtn
					.setBackgroundResource(R.drawable.button_close);
		} else {
			tiyanStatusBtn.setBackgroundResource(R.drawable.button_open);
			tiyanStatusNoLoginBtn.setBackgroundResource(R.drawable.button_open);
		}
		// The store may return null, in which case the logged-out badge shows 0.
		notices = localStore.getUnreadPushes();
		TextView noNoticeNum = (TextView) myTuanView
				.findViewById(R.id.notice_num_nologin);
		if (notices != null)
			noNoticeNum.setText("" + notices.size());
		else
			noNoticeNum.setText("0");
		/**
		 * 微博、人人帐户登录初始化
		 */
		sinaLoginTv = (TextView) myTuanView.findViewById(R.id.sina_login_tv);
		renrenLoginTv = (TextView) myTuanView.findViewById(R.id.renren_login_tv);
		sinaLoginTv.setOnClickListener(new SinaLoginClickListener(this));
		renrenLoginTv.setOnClickListener(new RenrenLoginClickListener(this));
		/**
		 * 登录-初始化
		 */
		toLoginLoginBtn = (TextView) myTuanView
				.findViewById(R.id.to_login_login_btn);
		toLoginRegisterBtn = (TextView) myTuanView
				.findViewById(R.id.to_login_register_btn);
		noLoginLoginBtn.setOnClickListener(new NoLoginLoginClickListener(this));
		// The login fields are kept as local finals and handed to LoginClickListener rather than
		// stored as fields.
		final EditText loginUsernameEt = (EditText) myTuanView
				.findViewById(R.id.login_username_et);
		final EditText loginPwdEt = (EditText) myTuanView
				.findViewById(R.id.login_pwd_et);
		final LinearLayout toLoginLayout = (LinearLayout) myTuanView
				.findViewById(R.id.block_to_login);// 注册-登录
		toLoginLayout.setOnClickListener(new BlockToLoginClickListener(this));
		// The same block_to_login layout is passed to the listeners of both register buttons.
		noLoginRegisterBtn.setOnClickListener(new NoLoginRegisterClickListener(this, toLoginLayout));
		toLoginLoginBtn.setOnClickListener(new LoginClickListener(this, loginUsernameEt, loginPwdEt));
		/**
		 * 注册-初始化
		 */
		registerMobileEt = (EditText) myTuanView
				.findViewById(R.id.register_mobile_et);
		registerSmsCodeEt = (EditText) myTuanView
				.findViewById(R.id.register_yzm_et);
		registerUsernameEt = (EditText) myTuanView
				.findViewById(R.id.register_username_et);
		registerPwdEt = (EditText) myTuanView
				.findViewById(R.id.register_pwd_et);
		((TextView) myTuanView.findViewById(R.id.register))
				.setOnClickListener(new RegisterClickListener(this));
		getSmsCodeTv = (TextView) myTuanView.findViewById(R.id.get_yzm_tv);
		getSmsCodeTv.setOnClickListener(new GetSmsCodeClickListener(this));
		toLoginRegisterBtn.setOnClickListener(new ToLoginRegisterClickListener(this, toLoginLayout));
		historyBtnLayout.setOnClickListener(new HistoryClickListener(this));
		noticeBtnLayout.setOnClickListener(new NoticeClickListener(this));
		noticeBtnNoLoginLayout.setOnClickListener(new NoticeNoLoginClickListener(this));
		accountBtnLayout.setOnClickListener(new AccountClickListener(this));
		cacheClearTv.setOnClickListener(new CacheClearClickListener(this));
		cacheClearNoLoginTv.setOnClickListener(new CacheClearNoLoginClickListener(this));
		versionUpdateNoLoginLayout.setOnClickListener(new VersionUpdateNoLoginClickListener(this));
		versionUpdateLoggedInLayout.setOnClickListener(new VersionUpdateLoggedInClickListener(this));
		userXieyiLayout.setOnClickListener(new UserXieyiClickListener(this));
		dafenLayout.setOnClickListener(new DafenClickListener(this));
		userXieyiLayout2.setOnClickListener(new UserXieyi2ClickListener(this));
		dafenLayout2.setOnClickListener(new Dafen2ClickListener(this));
		tiyanStatusBtn.setOnClickListener(new TiyanStatusClickListener(this));
		tiyanStatusNoLoginBtn.setOnClickListener(new TiyanStatusNoLoginClickListener(this));
		refreshLoginState();
	}

	/**
	 * 首次启动时在新线程中执行
	 */
	void runFirstLaunchTask() {
		// FirstLaunchRunnable runs on a plain new thread, so any view update from it has to be
		// posted to the main thread.
		new Thread(new FirstLaunchRunnable(this)).start();
	}

	/**
	 * 通过AlarmManager定时启动服务
	 * 
	 * @param seconds
	 */
	public void startPullAlarm(int seconds, Class<?> cls) {
		// pushCount is reset each time the alarm is scheduled.
		PullService.pushCount = 0;
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(getApplicationContext(), cls);
		// Request code 0 with FLAG_UPDATE_CURRENT yields an equal PendingIntent on every call for
		// a given class, and AlarmManager replaces an existing alarm for an equal PendingIntent,
		// so repeated onCreate calls keep a single repeating alarm.
		PendingIntent pi = PendingIntent.getService(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		// The first argument is added to elapsedRealtime, which counts milliseconds, so the 10000
		// passed from onCreate first fires about ten seconds later; ELAPSED_REALTIME alarms do not
		// wake the device, and AppConstants.cacheTimeout is used as the interval in milliseconds.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME,SystemClock.elapsedRealtime() + seconds, // 开始时间
						AppConstants.cacheTimeout,// 间隔时间
						pi);
	}

	/**
	 * 启动定位
	 */
	void startLocation() {
		// The callback is set before locating starts so the first result reaches onLocated.
		locationService.setCallback(this);
		locationService.startLocating();
	}

	/**
	 * 在新线程中执行后台加载
	 */
	void loadInBackground() {
		// Each call starts a new thread; nothing here limits how many run at once.
		new Thread(new BackgroundLoadRunnable(this)).start();
	}

	/**
	 * 底部TAB选中状态切换
	 * 
	 * @param pageIndex
	 */
	void selectTab(int pageIndex) {
		// Each branch selects one tab's icon and text colour and resets the other three; an index
		// outside 0 to 3 changes nothing.
		if (pageIndex == 0) {
			tabIcon1.setImageResource(R.drawable.tab_icon_tgdq_selected);
			tabIcon2.setImageResource(R.drawable.tab_icon_ss);
			tabIcon3.setImageResource(R.drawable.tab_icon_fjtg);
			tabIcon4.setImageResource(R.drawable.tab_icon_wdtg);
			tabText1.setTextColor(getResources().getColor(R.color.tab_bottom_font_pressed));
			tabText2.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText4.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText3.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
		} else if (pageIndex == 1) {
			tabIcon1.setImageResource(R.drawable.tab_icon_tgdq);
			tabIcon2.setImageResource(R.drawable.tab_icon_ss_selected);
			tabIcon3.setImageResource(R.drawable.tab_icon_fjtg);
			tabIcon4.setImageResource(R.drawable.tab_icon_wdtg);
			tabText1.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText2.setTextColor(getResources().getColor(R.color.tab_bottom_font_pressed));
			tabText4.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText3.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
		} else if (pageIndex == 2) {
			tabIcon1.setImageResource(R.drawable.tab_icon_tgdq);
			tabIcon2.setImageResource(R.drawable.tab_icon_ss);
			tabIcon3.setImageResource(R.drawable.tab_icon_fjtg_selected);
			tabIcon4.setImageResource(R.drawable.tab_icon_wdtg);
			tabText1.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText2.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText4.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText3.setTextColor(getResources().getColor(R.color.tab_bottom_font_pressed));
		} else if (pageIndex == 3) {
			tabIcon1.setImageResource(R.drawable.tab_icon_tgdq);
			tabIcon2.setImageResource(R.drawable.tab_icon_ss);
			tabIcon3.setImageResource(R.drawable.tab_icon_fjtg);
			tabIcon4.setImageResource(R.drawable.tab_icon_wdtg_selected);
			tabText1.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText2.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText4.setTextColor(getResources().getColor(R.color.tab_bottom_font_pressed));
			tabText3.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
		}
	}

	/**
	 * 翻转切换两个视图，后半段动画在监听器中处理
	 * 
	 * @param fromDegree
	 * @param toDegree
	 * @param outView
	 * @param inView
	 * @param pageIndex
	 */
	final void applyFlipAnimation(float fromDegree, float toDegree, ViewGroup outView,
			ViewGroup inView, int pageIndex) {
		// The pivot is the centre of outView; before layout its width and height are 0 and the
		// pivot falls at the top-left corner.
		final float centerX = outView.getWidth() / 2.0f;
		final float centerY = outView.getHeight() / 2.0f;
		FlipAnimation rotation = new FlipAnimation(fromDegree, toDegree,
				centerX, centerY, 200, true);
		rotation.setDuration(300);
		rotation.setInterpolator(new AccelerateInterpolator());// 加速
		// FlipAnimationListener receives both views, the page index, both angles and the pivot,
		// and the rotation itself runs only on outView.
		rotation.setAnimationListener(new FlipAnimationListener(this, outView, inView, pageIndex, toDegree, fromDegree, centerX, centerY));
		outView.startAnimation(rotation);
	}

	/**
	 * 显示排序弹出层
	 * 
	 * @param v
	 */
	private void showSortPopup(View v) {
		try {
			// The counter update sits in its own try, so a failure there, such as
			// MyApplication.counters being null, does not stop the popup from showing.
			MyApplication.counters.setSortPopupCount(MyApplication.counters.getSortPopupCount() + 1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The popup is shown only when it exists and is not already open, so repeated taps do not
		// show it twice.
		if (sortPopup != null && !sortPopup.isShowing()) {
			sortPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Static entry used by the listener classes that hold this activity, since the instance method
	 * is private.
	 */
	static void showSortPopup(MainActivity activity, View view) {
		activity.showSortPopup(view);
	}

	/**
	 * Static entry for the listener classes, as the instance method below is private.
	 */
	static void checkAppUidBound(MainActivity activity, String uid, String app) {
		activity.checkAppUidBound(uid, app);
	}

	/**
	 * 查询第三方账号是否已绑定
	 */
	private void checkAppUidBound(String uid, String app) {
		// The request carries the third-party uid and app name plus device id and app version;
		// is_keep_alive is 0 here whereas login sends 1.
		HashMap params = new HashMap();
		params.put("method", "UserIntf.isAppuidAlreadyBoundQihoo");
		params.put("bind_app", app);
		params.put("bind_uid", uid);
		params.put("head_type", "s");
		params.put("is_keep_alive", "0");
		params.put("fields", "qid,username,nickname,loginemail,head_pic");
		params.put("mid", AppConstants.deviceId);
		params.put("v", AppConstants.versionName);
		params.put("from", "mpc_mall_tuan");
		params.put("format", "json");
		// The one app name compared case-insensitively selects request code 14 and any other app
		// 17; onResult does not branch on these codes but on the returned message text.
		if ("Sina".equalsIgnoreCase(app)) {
			RequestLoader.executeFromContext(this, 14, params, true, true);
		} else {
			RequestLoader.executeFromContext(this, 17, params, true, true);
		}
	}

	final void showCategoryPopup(View v) {
		try {
			MyApplication.counters.setCatePopupCount(MyApplication.counters.getCatePopupCount() + 1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (categoryPopup != null && !categoryPopup.isShowing()) {
			// Unlike the sort popup, which is centred on screen, the category and distance popups
			// drop down from the tapped view.
			categoryPopup.showAsDropDown(v, 0, 0);
		}
	}

	final void showDistancePopup(View v) {
		try {
			MyApplication.counters.setDistancePopupCount(MyApplication.counters.getDistancePopupCount() + 1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (distancePopup != null && !distancePopup.isShowing()) {
			distancePopup.showAsDropDown(v, 0, 0);
		}
	}

	/**
	 * 在地图上显示周边团购标注
	 */
	private void showMapTuanOverlays() {
		// The load state overlay is hidden so the map is visible even when the result held no
		// deals.
		if (loadStateLayout != null)
			loadStateLayout.setVisibility(View.GONE);
		// Clearing overlays first and adding the user's marker before the deals keeps the location
		// marker at the start of the overlay list.
		mapView.getOverlays().clear();// 清空所有标注
		addMyLocationOverlay();
		Drawable markerDrawable = getResources()
				.getDrawable(R.drawable.map_icon_chi);
		markerDrawable.setBounds(0, 0, markerDrawable.getIntrinsicWidth(),
				markerDrawable.getIntrinsicHeight());
		// A new ImageLoader is created on every redraw and kept in tuanImageLoader, which
		// onDestroy releases.
		tuanImageLoader = new ImageLoader();
		mapItemMap.clear();
		for (int i = 0; i < mapTuanList.size(); i++) {
			Branch item = (Branch) mapTuanList.get(i);
			Deal mapTuanItem = new Deal();
			// Copied as MapListActivity copies a Branch into a Deal.
			mapTuanItem.setSalePrice(item.getSalePrice());
			mapTuanItem.setSiteName(item.getSiteName());
			mapTuanItem.setCid(item.getCid());
			mapTuanItem.setCloseTime(item.getCloseTime());
			mapTuanItem.setKqFlag(item.getKqFlag());
			mapTuanItem.setOriginalPrice(item.getOriginalPrice());
			mapTuanItem.setLat(item.getLat());
			mapTuanItem.setLng(item.getLng());
			mapTuanItem.setSaleNum(item.getSaleNum());
			mapTuanItem.setPhotos(item.getPhotos());
			mapTuanItem.setBriefName(item.getBriefName());
			mapTuanItem.setMyFlag(item.getMyFlag());
			mapTuanItem.setTitle(item.getTitle());
			mapTuanItem.setDealId(item.getId());
			mapTuanItem.setTopCid(item.getTopCid());
			mapItemMap.put(mapTuanItem.getDealId(), mapTuanItem);
			// 按分类选择标注图标
			if ("1".equals(mapTuanItem.getTopCid())) {
				markerDrawable = getResources().getDrawable(R.drawable.map_icon_chi);
			} else if ("2".equals(mapTuanItem.getTopCid()) || "203".equals(mapTuanItem.getTopCid())) {
				markerDrawable = getResources().getDrawable(R.drawable.map_icon_wan);
			} else if ("5".equals(mapTuanItem.getTopCid()) || "501".equals(mapTuanItem.getTopCid())) {
				markerDrawable = getResources().getDrawable(R.drawable.map_icon_lv);
			} else if ("502".equals(mapTuanItem.getTopCid())) {
				markerDrawable = getResources().getDrawable(R.drawable.map_icon_zhu);
			} else if ("7".equals(mapTuanItem.getTopCid()) || "3".equals(mapTuanItem.getTopCid())) {
				markerDrawable = getResources().getDrawable(R.drawable.map_icon_mei);
			} else if ("4".equals(mapTuanItem.getTopCid())) {
				markerDrawable = getResources().getDrawable(R.drawable.map_icon_gou);
			}
			// Each deal gets its own MarkerOverlay holding one item, and markerOverlay ends up
			// pointing at the last one added.
			markerOverlay = new MarkerOverlay(markerDrawable, this);
			// Coordinates are scaled by 1E6 and truncated to int, so a latitude of 31.2304 becomes
			// 31230400.
			GeoPoint gp = new GeoPoint((int) (Double.valueOf(mapTuanItem.getLat()) * 1E6),
									   (int) (Double.valueOf(mapTuanItem.getLng()) * 1E6));
			// The snippet joins id, site name, short title, first image, sale price and sale count
			// with "#" in this fixed order. get(0) needs at least one image per item.
			OverlayItem mapItem = new OverlayItem(gp, mapTuanItem.getTitle(),
												  String.valueOf(mapTuanItem.getDealId())
												  + "#" + mapTuanItem.getSiteName() + "#"
												  + mapTuanItem.getBriefName() + "#"
												  + (String) mapTuanItem.getPhotos().get(0) + "#"
												  + mapTuanItem.getSalePrice() + "#"
												  + mapTuanItem.getSaleNum());
			markerOverlay.addItem(mapItem);
			markerOverlay.setOnTapListener(new MarkerTapListener(this));
			mapView.getOverlays().add(markerOverlay);
		}
	}

	/**
	 * 初始化地图上的团购详情视图
	 */
	private void initMapItemView() {
		// The detail card starts hidden, with original price and sale count hidden and the cancel
		// icon shown.
		mapItemLayout = (RelativeLayout) aroundView.findViewById(R.id.map_item_layout);
		iconBgLayout = (LinearLayout) aroundView.findViewById(R.id.icon_bg_layout);
		iconIv = (ImageView) aroundView.findViewById(R.id.icon);
		shopNameTv = (TextView) aroundView.findViewById(R.id.shop_name_tv);
		goodsTitleTv = (TextView) aroundView.findViewById(R.id.goods_title_tv);
		salePriceTv = (TextView) aroundView.findViewById(R.id.sale_price_tv);
		kuaisuLayout = (LinearLayout) aroundView.findViewById(R.id.kuaisu_layout);
		clockLayout = (LinearLayout) aroundView.findViewById(R.id.clock_layout);
		originalPriceTv = (TextView) aroundView.findViewById(R.id.original_price_tv);
		originalPriceTv.setVisibility(View.INVISIBLE);
		aroundView.findViewById(R.id.original_price_pre_tv).setVisibility(View.GONE);
		saleNumTv = (TextView) aroundView.findViewById(R.id.sale_num_tv);
		saleNumTv.setVisibility(View.GONE);
		mapItemCancelIv = (ImageView) aroundView.findViewById(R.id.map_item_layout_cancel_iv);
		mapItemCancelIv.setVisibility(View.VISIBLE);
		mapItemCancelIv.setOnClickListener(new MapItemCancelClickListener(this));
		mapItemLayout.setVisibility(View.GONE);
		mapItemLayout.setOnClickListener(new MapItemClickListener(this));
	}

	private void addMyLocationOverlay() {
		mapView.getController().b(myLocationPoint);
		// The location marker has a null title and snippet, which sets it apart from deal markers
		// whose snippet carries the #-joined fields.
		OverlayItem item = new OverlayItem(myLocationPoint, null, null);
		markerOverlay = new MarkerOverlay(
						getResources().getDrawable(R.drawable.my_location), this);
		markerOverlay.addItem(item);
		mapView.getOverlays().add(markerOverlay);
	}

	/**
	 * Each call inflates a fresh popup. Options are listed in display order with their request
	 * keys, so position and key differ: position 1 sends o=2 and position 2 sends o=1.
	 */
	private void initSortPopup() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
											Context.LAYOUT_INFLATER_SERVICE);
		sortPopupView = mLayoutInflater.inflate(R.layout.sort_pop_view, null);
		sortPopup = new PopupWindow(sortPopupView, LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT, true);
		sortPopup.setBackgroundDrawable(new ColorDrawable(
													getResources().getColor(R.color.popupwindow_bg_color)));
		// A background drawable is set because on older platform versions PopupWindow only
		// dismisses on outside touches when it has one.
		sortPopup.setOutsideTouchable(true);
		sortPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		sortPopup.update();
		sortPopup.setTouchable(true);
		sortPopup.setFocusable(true);
		sortPopupView.findViewById(R.id.layout_main).setOnClickListener(
				new SortPopupDismissClickListener(this));
		sortListView = (ListView) sortPopupView
				.findViewById(R.id.sort_listview);
		sortOptions = new ArrayList();
		StringPairBean option = new StringPairBean();
		option.setKey("0");
		option.setValue("距离从近到远");
		sortOptions.add(option);
		option = new StringPairBean();
		option.setKey("2");
		option.setValue("价格从低到高");
		sortOptions.add(option);
		option = new StringPairBean();
		option.setKey("1");
		option.setValue("价格从高到低");
		sortOptions.add(option);
		option = new StringPairBean();
		option.setKey("5");
		option.setValue("销量从高到低");
		sortOptions.add(option);
		option = new StringPairBean();
		option.setKey("4");
		option.setValue("折扣从高到低");
		sortOptions.add(option);
		sortAdapter = new SortListAdapter(this, sortOptions);
		// Position 0 is marked selected, matching sortType 0 set in initAroundView.
		sortAdapter.setSelectedPosition(0);
		sortListView.setAdapter(sortAdapter);
		sortListView.setOnItemClickListener(new SortItemClickListener(this));
	}

	private void initDistancePopup() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		distancePopupView = mLayoutInflater.inflate(
				R.layout.distance_pop_view, null);
		distancePopup = new PopupWindow(distancePopupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		distancePopup.setBackgroundDrawable(new ColorDrawable(
				getResources().getColor(R.color.popupwindow_bg_color)));
		distancePopup.setOutsideTouchable(true);
		distancePopup.setAnimationStyle(android.R.style.Animation_Dialog);
		distancePopup.update();
		distancePopup.setTouchable(true);
		distancePopup.setFocusable(true);
		distancePopupView.setOnClickListener(new DistancePopupDismissClickListener(this));
		distanceListView = (ListView) distancePopupView
				.findViewById(R.id.distance_listview);
		// Keys are the radius in metres sent as ra: 1000, 2000, 3000 and 5000.
		distanceOptions = new ArrayList();
		StringPairBean option = new StringPairBean();
		option.setKey("1000");
		option.setValue("1千米");
		distanceOptions.add(option);
		option = new StringPairBean();
		option.setKey("2000");
		option.setValue("2千米");
		distanceOptions.add(option);
		option = new StringPairBean();
		option.setKey("3000");
		option.setValue("3千米");
		distanceOptions.add(option);
		option = new StringPairBean();
		option.setKey("5000");
		option.setValue("5千米");
		distanceOptions.add(option);
		distanceAdapter = new SortListAdapter(this, distanceOptions);
		distanceAdapter.setSelectedPosition(0);
		distanceListView.setAdapter(distanceAdapter);
		distanceListView.setOnItemClickListener(new DistanceItemClickListener(this));
	}

	private void startRefreshTask() {
		// RefreshTask runs on the executor's own thread, not the main thread, so any view change
		// it makes has to be posted back.
		refreshExecutor = Executors.newSingleThreadScheduledExecutor();
		refreshExecutor.scheduleAtFixedRate(new RefreshTask(this), 1,
				5, TimeUnit.SECONDS);// 1秒后开始执行，每5秒执行一次
	}

	/**
	 * Called from initAroundView and after each list result; it inflates a new popup and new
	 * adapters every time, replacing the previous ones.
	 */
	private void initCategoryPopup() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
											Context.LAYOUT_INFLATER_SERVICE);
		categoryPopupView = mLayoutInflater.inflate(
				R.layout.cate_pop_view, null);
		categoryPopup = new PopupWindow(categoryPopupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		categoryPopup.setBackgroundDrawable(new ColorDrawable(
				getResources().getColor(R.color.popupwindow_bg_color)));
		categoryPopup.setOutsideTouchable(true);
		categoryPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		categoryPopup.update();
		categoryPopup.setTouchable(true);
		categoryPopup.setFocusable(true);
		categoryPopupView.findViewById(R.id.layout_main).setOnClickListener(
				new CategoryPopupDismissClickListener(this));
		try {
			// Both branches insert the same 全部 entry with id -1 and parent 0 at position 0, and
			// the second first creates the list when categories is null. Because onResult replaces
			// categories with each result's list before this runs, the entry is added once per
			// list.
			if (categories != null && categories.size() > 0) {
				Category all = new Category();
				all.setHasChildren("");
				all.setName("全部");
				all.setId("-1");
				all.setParentId("0");
				all.setChildren((ArrayList) null);
				categories.add(0, all);
			} else if (categories == null
					|| (categories != null && categories.size() == 0)) {
				if (categories == null)
					categories = new ArrayList();
				Category all = new Category();
				all.setHasChildren("");
				all.setName("全部");
				all.setId("-1");
				all.setParentId("0");
				all.setChildren((ArrayList) null);
				categories.add(0, all);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		firstLevelListView = (ListView) categoryPopupView
				.findViewById(R.id.firstlevel_listview);
		secondLevelListView = (ListView) categoryPopupView
				.findViewById(R.id.secondlevel_listview);
		firstLevelAdapter = new FirstLevelAdapter(this, categories);
		firstLevelListView.setAdapter(firstLevelAdapter);
		firstLevelListView.setOnItemClickListener(new FirstLevelCategoryItemClickListener(this));
		// The second-level list starts with no data.
		secondLevelAdapter = new SecondLevelAdapter(this, null);
		secondLevelListView.setAdapter(secondLevelAdapter);
	}

	/**
	 * Sends loginUsername and the encoded loginPassword under request code 11, with is_keep_alive
	 * 1 and empty sc and uc.
	 */
	final void login() {
		HashMap params = new HashMap();
		params.put("method", "UserIntf.login");
		params.put("username", loginUsername);
		// The password is encoded by PasswordEncoder before it is sent.
		params.put("password", PasswordEncoder.encode(loginPassword));
		params.put("head_type", "s");
		params.put("fields", "qid,username,nickname,loginemail,head_pic");
		params.put("is_keep_alive", "1");
		params.put("v", AppConstants.versionName);
		params.put("sc", "");
		params.put("uc", "");
		params.put("from", "mpc_mall_tuan");
		params.put("format", "json");
		RequestLoader.executeFromContext(this, 11, params, true, true);
	}

	final void sendSmsCode() {
		// Disabling the button first blocks repeated taps while the request is in flight.
		getSmsCodeTv.setEnabled(false);
		// The countdown restarts at 120 seconds on every request, and the button stays disabled
		// until the countdown ends or onResult reports the request failed.
		smsCountdownSeconds = 120;
		HashMap params = new HashMap();
		params.put("method", "CommonAccount.sendSmsCode");
		params.put("account", registerMobileEt.getText().toString().trim());
		params.put("condition", "2");
		params.put("mid", AppConstants.deviceId);
		params.put("v", AppConstants.versionName);
		params.put("from", "mpc_mall_tuan");
		params.put("format", "json");
		RequestLoader.executeFromContext(this, 12, params, true, true);
	}

	/**
	 * Reached when onResult gets a Placeholder item; the countdown starts only then, after the
	 * server accepted the request, and focus moves to the code field.
	 */
	private void onSmsCodeSent() {
		Toast.makeText(this, "请耐心等待短信，然后输入短信中的验证码",
				Toast.LENGTH_SHORT).show();
		startSmsCountdown();
		registerSmsCodeEt.requestFocus();
	}

	/**
	 * 手机注册短信验证码计时线程
	 */
	Thread smsCountingThread;

	/**
	 * smsCounting is cleared before the thread starts; the field is volatile, so the write is
	 * visible to any thread that reads it afterwards.
	 */
	private void startSmsCountdown() {
		smsCounting = false;
		smsCountingThread = new Thread(new SmsCountdownRunnable(this));
		smsCountingThread.start();
	}

	/**
	 * Only the password is sent untrimmed, while account, code and user name are trimmed; the
	 * request uses code 13.
	 */
	final void register() {
		HashMap params = new HashMap();
		params.put("method", "CommonAccount.register");
		params.put("account", registerMobileEt.getText().toString().trim());
		params.put("type", "2");
		params.put("smscode", registerSmsCodeEt.getText().toString().trim());
		params.put("password",
				PasswordEncoder
						.encode(registerPwdEt.getText().toString()));
		params.put("pwdmethod", "1");
		params.put("userName", registerUsernameEt.getText().toString().trim());
		params.put("fields", "qid,username,nickname,loginemail,head_pic");
		params.put("mid", AppConstants.deviceId);
		params.put("v", AppConstants.versionName);
		params.put("from", "mpc_mall_tuan");
		params.put("format", "json");
		RequestLoader.executeFromContext(this, 13, params, true, true);
	}

	/**
	 * 数据请求结果回调
	 * @param pageResult
	 */
	@Override
	public void onResult(int requestCode, Cart pageResult) {
		// The pull header and the map loading spinner are reset first for every response, whatever
		// request it answers.
		if (pullRefreshView != null)
			pullRefreshView.resetHeader();
		if (currentCenterTv != null && mapLoadingPb != null
			&& mapLoadingPb.isShown()) {
			currentCenterTv.setText("加载视野中心1500米内团购");
			mapLoadingPb.setVisibility(View.GONE);
		}
		if (pageResult != null && pageResult.getItems() != null
				&& pageResult.getItems().size() > 0) {
			// A String first item is a message rather than data, and its text decides the branch.
			if (pageResult.getItems().get(0) instanceof String) {
				// The bound-user markers are matched with contains; the uid comes from the login
				// preferences file and is null if never stored. The binding screen opens with
				// activity request code 10, whose RESULT_OK is handled in onActivityResult.
				if (((String) pageResult.getItems().get(0))
						.contains("_sinabounduser")) {
					sinaUid = getSharedPreferences("login", MODE_PRIVATE).getString(
							"useIdSina", null);
					Intent i = new Intent(this, BoundQihooUserActivity.class);
					i.putExtra("bind_app", "Sina");
					i.putExtra("bind_uid", sinaUid);
					startActivityForResult(i, 10);
				} else if (((String) pageResult.getItems().get(0))
						.contains("_renrenbounduser")) {
					renrenUid = getSharedPreferences("login", MODE_PRIVATE).getString(
							"useIdRenRen", null);
					Intent i = new Intent(this, BoundQihooUserActivity.class);
					i.putExtra("bind_app", "RenRen");
					i.putExtra("bind_uid", renrenUid);
					startActivityForResult(i, 10);
				} else if (((String) pageResult.getItems().get(0))
						.equals(getResources()
								.getString(R.string.result_null_text))
						|| ((String) pageResult.getItems().get(0))
								.equals(getResources().getString(
										R.string.network_error_click_text))) {
					// In this branch the page is rolled back for any request code, unlike the
					// generic message branch below; a failed page 2 returns pageIndex to 1, so the
					// next loadMore asks for page 2 again.
					if (pageIndex > 0) {
						pageIndex -= 1;
					}
					// The state layout is shown and made clickable, and the message itself becomes
					// the error text.
					if (loadStateLayout != null) {
						loadStateLayout.setVisibility(View.VISIBLE);
						loadStateLayout.setEnabled(true);
						if (loadingLayout != null) {
							loadingLayout.setVisibility(View.GONE);
							if (errorLayout != null) {
								errorLayout.setVisibility(View.VISIBLE);
								errorText.setText((String) pageResult
										.getItems().get(0));
							}
						}
					}
				} else if (((String) pageResult.getItems().get(0))
						.equals(getResources().getString(
								R.string.map_result_null_text))) {
					// An empty map result still redraws the map, leaving only the user's location
					// marker.
					mapTuanList = new ArrayList();
					showMapTuanOverlays();// 加载地图数据
				} else {
					// Only a failed list page (request 1) rolls pageIndex back. A refused SMS
					// request (12) frees its button again, as no countdown starts.
					if (requestCode == 1 && pageIndex > 0) {
						pageIndex -= 1;
					}
					if (requestCode == 12)
						getSmsCodeTv.setEnabled(true);
					Toast.makeText(this, (String) pageResult.getItems().get(0),
							Toast.LENGTH_SHORT).show();
				}
			} else if ((pageResult.getItems().get(0) instanceof Deal)) {// 周边团购列表
				// Ten items per page: a count of 23 gives remain 3 and pageCount 3, pages 0 to 2,
				// while a count of 20 gives exactly 2.
				int remain = pageResult.getCount() % 10;
				pageCount = (pageResult.getCount() / 10) + (remain > 0 ? 1 : 0);
				pageItems = pageResult.getItems();
				// After loadMore, pageIndex exceeds prevPageIndex and the page is appended;
				// otherwise the list is replaced, for example when both are 0 or after a rollback
				// brought pageIndex back to prevPageIndex.
				if (pageIndex > prevPageIndex) {
					tuanItems.addAll(pageItems);
				} else {
					tuanItems.clear();// 清空
					tuanItems.addAll(pageItems);
				}
				// The new categories are used by initCategoryPopup, called inside
				// onAroundTuanLoaded.
				categories = pageResult.getCategories();
				onAroundTuanLoaded();
			} else if (pageResult.getItems().get(0) instanceof Branch) { // 地图团购加载
				// Branch items are kept as returned and drawn on the map.
				mapTuanList = pageResult.getItems();
				showMapTuanOverlays();
			} else if ((pageResult.getItems().get(0) instanceof Order)) {
				// Order, Product, Refund and Payment results are handled alike: six user fields go
				// into the loginUser preferences and the page is redrawn. commit writes
				// synchronously, so refreshLoginState reads the new qid.
				Order user = (Order) pageResult.getItems().get(0);
				SharedPreferences.Editor editor = getSharedPreferences("loginUser", MODE_PRIVATE).edit();
				editor.putString("loginUser.qid", user.getQid());
				editor.putString("loginUser.username", user.getUsername());
				editor.putString("loginUser.nickname", user.getNickname());
				editor.putString("loginUser.loginemail", user.getLoginEmail());
				editor.putString("loginUser.headpic", user.getHeadPic());
				editor.putInt("loginUser.headflag", user.getHeadFlag());
				editor.commit();
				refreshLoginState();
			} else if (pageResult.getItems().get(0) instanceof Placeholder) {
				onSmsCodeSent();
			} else if (pageResult.getItems().get(0) instanceof Product) {
				Product sinaUser = (Product) pageResult.getItems().get(0);
				SharedPreferences.Editor editor = getSharedPreferences("loginUser", MODE_PRIVATE).edit();
				editor.putString("loginUser.qid", sinaUser.getQid());
				editor.putString("loginUser.username", sinaUser.getUsername());
				editor.putString("loginUser.nickname", sinaUser.getNickname());
				editor.putString("loginUser.loginemail", sinaUser.getLoginEmail());
				editor.putString("loginUser.headpic", sinaUser.getHeadPic());
				editor.putInt("loginUser.headflag", sinaUser.getHeadFlag());
				editor.commit();
				refreshLoginState();
			} else if (pageResult.getItems().get(0) instanceof Refund) {
				Refund renrenUser = (Refund) pageResult.getItems().get(0);
				SharedPreferences.Editor editor = getSharedPreferences("loginUser", MODE_PRIVATE).edit();
				editor.putString("loginUser.qid", renrenUser.getQid());
				editor.putString("loginUser.username", renrenUser.getUsername());
				editor.putString("loginUser.nickname", renrenUser.getNickname());
				editor.putString("loginUser.loginemail", renrenUser.getLoginEmail());
				editor.putString("loginUser.headpic", renrenUser.getHeadPic());
				editor.putInt("loginUser.headflag", renrenUser.getHeadFlag());
				editor.commit();
				refreshLoginState();
			} else if (pageResult.getItems().get(0) instanceof Payment) {
				Payment guestUser = (Payment) pageResult.getItems().get(0);
				SharedPreferences.Editor editor = getSharedPreferences("loginUser", MODE_PRIVATE).edit();
				editor.putString("loginUser.qid", guestUser.getQid());
				editor.putString("loginUser.username", guestUser.getUsername());
				editor.putString("loginUser.nickname", guestUser.getNickname());
				editor.putString("loginUser.loginemail", guestUser.getLoginEmail());
				editor.putString("loginUser.headpic", guestUser.getHeadPic());
				editor.putInt("loginUser.headflag", guestUser.getHeadFlag());
				editor.commit();
				refreshLoginState();
			}
		} else {
			// A null or empty result is treated as a network error; here the state layout is
			// enabled but its visibility is left as it was.
			if (requestCode == 1 && pageIndex > 0) {
				pageIndex -= 1;
			}
			if (requestCode == 12)
				getSmsCodeTv.setEnabled(true);
			if (loadStateLayout != null) {
				loadStateLayout.setEnabled(true);
				if (loadingLayout != null) {
					loadingLayout.setVisibility(View.GONE);
					if (errorLayout != null) {
						errorLayout.setVisibility(View.VISIBLE);
						errorText
								.setText(getResources().getString(
										R.string.network_error_text));
					}
				}
			}
		}
	}

	/**
	 * 加载下一页周边团购
	 */
	protected void loadMore() {
		// The footer shows progress until onAroundTuanLoaded resets it.
		loadMorePb.setVisibility(View.VISIBLE);
		loadMoreTv.setText("加载中...");
		// prevPageIndex is saved before the increment so onResult appends the new page.
		prevPageIndex = pageIndex;
		pageIndex += 1;
		// loadMore passes false for both cancelable and showDialog, so the footer is the only
		// progress shown.
		loadAroundTuan(false, false);
	}

	/**
	 * 周边团购数据加载完毕后刷新列表
	 */
	void onAroundTuanLoaded() {
		// pageIndex equal to pageCount - 1 means the last page is in, so the footer is removed;
		// otherwise it is shown again with its idle text and added only when no footer is
		// attached, so it is never attached twice.
		if (pageIndex == (pageCount - 1)) {
			loadMoreView.setVisibility(View.GONE);
			if (tuanListView != null) {
				tuanListView.removeFooterView(loadMoreView);
			}
		} else {
			loadMoreView.setVisibility(View.VISIBLE);
			loadMoreTv.setText("加载更多");
			loadMorePb.setVisibility(View.GONE);
			if (tuanListView.getFooterViewsCount() == 0) {
				tuanListView.addFooterView(loadMoreView);
			}
		}
		// The adapter is created once and afterwards given the same tuanItems list and notified.
		if (tuanListAdapter == null) {
			tuanListAdapter = new GoodsListAdapter(this, tuanItems);
			tuanListView.setAdapter(tuanListAdapter);
		} else {
			tuanListAdapter.setGoods(tuanItems);
			tuanListAdapter.notifyDataSetChanged();
		}
		// The popup is rebuilt so its first-level list reflects the categories just received.
		initCategoryPopup();
		// initAroundView must have set loadStateLayout and listLayout before any list result
		// arrives.
		loadStateLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.VISIBLE);
	}

	void observeAdLayout() {
		// A new AdLayoutListener is added each time onStart runs.
		adViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new AdLayoutListener(this));
	}

	/**
	 * 下拉刷新
	 */
	public void onRefresh(PullToRefreshView refreshView) {
		// No request is sent here directly; View.postDelayed runs RefreshCompleteRunnable on the
		// main thread after one second.
		pullRefreshView.postDelayed(new RefreshCompleteRunnable(this), 1000);
	}

	/**
	 * 加载周边团购列表
	 */
	void loadAroundTuan(boolean cancelable, boolean showDialog) {
		// AppConstants.pageIndex 1 marks the nearby list as the source. openCategory sets 0.
		AppConstants.pageIndex = 1;
		/**
		 * 存储最近刷新时间
		 */
		PrefsUtil.putString(this,
								"around_tuan_list_refresh_time_type_tag",
								"around_tuan_list_refresh_time_key_tag",
								DateUtil.format(new Date(),"yyyy-MM-dd HH:mm"));
		// lat and lng are left out when no location is known yet, so the request then carries only
		// category, radius, sort, filter and paging.
		HashMap params = new HashMap();
		params.put("m", "goods");
		params.put("cid", "" + categoryId);
		if (MyApplication.location != null) {
			params.put("lat", MyApplication.location.getLatitude() + "");
			params.put("lng", MyApplication.location.getLongitude() + "");
		}
		params.put("ra", distanceRange);
		params.put("o", sortType);
		params.put("filter", "1");
		// "p" is the zero-based page index and "pn" the page size. The divisor 10 in onResult
		// relies on this value.
		params.put("p", "" + pageIndex);
		params.put("pn", "10");
		RequestLoader.executeFromContext(this, 1, params, cancelable, showDialog);
	}

	/**
	 * 加载地图模式的周边团购
	 */
	void loadMapTuan(boolean cancelable, boolean showDialog) {
		// Map mode ignores categoryId and sortType and sends a position taken from
		// myLocationPoint, which must be non-null here.
		HashMap params = new HashMap();
		params.put("m", "goods");
		params.put("lat", (myLocationPoint.b() / 1E6) + "");
		params.put("lng", (myLocationPoint.a() / 1E6) + "");
		params.put("ra", nearbyRange);
		params.put("p", "0");
		// Map mode makes one request for page 0 with up to 30 items inside nearbyRange metres. The
		// "1500米" label in onResult has to match nearbyRange.
		params.put("pn", "30");
		// Request code 3 is not checked in onResult, which dispatches on the item type instead.
		RequestLoader.executeFromContext(this, 3, params, cancelable, showDialog);
	}

	/**
	 * 定位到城市后回调，城市变化时通知界面
	 * 
	 * @param cityInfo
	 */
	@Override
	public void onLocated(Highlight cityInfo) {
		// Null results are ignored and locating continues; the first non-null city stops the
		// service, and the UI is told only when its name differs from the current city.
		if (cityInfo != null) {
			locationService.stopLocating();
			if (MyApplication.city != null
					&& !MyApplication.city.getName().equals(cityInfo
							.getName())) {
				currentCity = cityInfo;
				uiHandler.sendEmptyMessage(3);
			}
		}
	}

	/**
	 * 打开分类团购页面
	 * 
	 * @param categoryId
	 * @param className
	 */
	void openCategory(String categoryId, Class className) {
		AppConstants.pageIndex = 0;
		Intent intent = new Intent(this, className);
		// The category id travels as the cateType extra.
		intent.putExtra("cateType", categoryId);
		startActivity(intent);
	}

	/**
	 * 根据登录状态刷新我的团购页面
	 */
	void refreshLoginState() {
		// The user counts as logged in only when loginUser.qid exists and is non-empty; onResult
		// writes this key after any login-type response.
		SharedPreferences sharedPreferences = getSharedPreferences("loginUser", MODE_PRIVATE);
		if (sharedPreferences.contains("loginUser.qid")
				&& StringUtils.isNotEmpty(sharedPreferences.getString("loginUser.qid", ""))) {
			blockNoLoginLayout.setVisibility(View.GONE);
			blockToLoginLayout.setVisibility(View.GONE);
			blockLoginLayout.setVisibility(View.VISIBLE);
			myTuanView.findViewById(R.id.left_icon).setVisibility(View.GONE);
			myTuanView.findViewById(R.id.right_icon).setVisibility(View.GONE);
			((TextView) myTuanView.findViewById(R.id.category_text)).setText("我的团购");
			usernameTv.setText(sharedPreferences.getString("loginUser.username", ""));
			// An empty stored email shows the placeholder text inside parentheses in the header,
			// while emailTv2 shows the raw value, which may be empty.
			String email = !"".equals(sharedPreferences.getString("loginUser.loginemail", ""))
					? sharedPreferences.getString("loginUser.loginemail", "")
					: "未设置Nova账户信息";
			emailTv.setText("(" + email + ")");
			emailTv2.setText(sharedPreferences.getString("loginUser.loginemail", ""));
			String headPic = sharedPreferences.getString("loginUser.headpic", "");
			if (StringUtils.isNotEmpty(headPic)) {
				// The tag records which URL the image view expects, and HeadPicLoadCallback is
				// given this activity for a bitmap that arrives later.
				headPicIv.setTag(headPic);
				Bitmap bitmap = myTuanImageLoader.loadBitmap(headPic, new HeadPicLoadCallback(this));
				if (bitmap != null) {
					headPicIv.setImageDrawable(new BitmapDrawable(bitmap));
				} else {
					headPicIv.setBackgroundResource(R.drawable.touxiang);
				}
			}
			notices = localStore.getUnreadPushes();
			TextView noticeNum = (TextView) myTuanView.findViewById(R.id.notice_num_login);
			// As in the logged-out layout, no list from the store shows 0.
			noticeNum.setText("" + (notices != null ? notices.size() : 0));
		} else {
			blockNoLoginLayout.setVisibility(View.VISIBLE);
			((TextView) myTuanView.findViewById(R.id.category_text)).setText("我的团购");
			blockToLoginLayout.setVisibility(View.GONE);
			blockLoginLayout.setVisibility(View.GONE);
			myTuanView.findViewById(R.id.left_icon).setVisibility(View.GONE);
			myTuanView.findViewById(R.id.right_icon).setVisibility(View.GONE);
		}
		// History count and cache size are refreshed in both states; any failure, such as a null
		// history list, is printed and leaves the old labels.
		try {
			ArrayList history = localStore.queryGoodsList("");
			((TextView) myTuanView.findViewById(R.id.login_history_num)).setText("" + history.size());
			String cacheSize = FileUtil.formatSize(FileUtil.getSize(getCacheDir()));
			cacheSizeTv.setText(cacheSize);
			cacheSizeNoLoginTv.setText(cacheSize);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Activity result codes: 11 city selection, 10 account binding, 12 history count, 13
		// notices. They are separate from the RequestLoader codes handled in onResult, though some
		// numbers coincide.
		if (requestCode == 11) {
			if (resultCode == RESULT_OK) { // 选择城市后保存
				// On a chosen city the label and both stored keys are updated, so initAds applies
				// the same city on the next launch.
				cityTv.setText(" " + MyApplication.city.getName());
				PrefsUtil
						.putString(
								this,
								"lasttime_city_type_tag",
								"lasttime_city_key_tag",
								MyApplication.city
										.getCode());
				PrefsUtil
						.putString(
								this,
								"lasttime_city_type_tag",
								"lasttime_city_name_tag",
								MyApplication.city.getName());
			}
		} else if (requestCode == 10) {
			if (resultCode == RESULT_OK) {
				refreshLoginState();
			}
		} else if (requestCode == 12) {
			if (resultCode == RESULT_OK) {
				String history_num = intent.getStringExtra("history_num");
				((TextView) myTuanView.findViewById(R.id.login_history_num))
						.setText(history_num);
			}
		} else if (requestCode == 13) {
			if (resultCode == RESULT_OK) {
				// Only the logged-out badge is reset to 0.
				try {
					((TextView) myTuanView
							.findViewById(R.id.notice_num_nologin))
							.setText("0");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is never called and false is returned for every key, so the default back
		// handling in Activity.onKeyDown does not run; with the map shown, back flips to the list
		// instead of leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(mapLayout.isShown()) {
				leftIconTv.setText("地图模式");
				// The map is the out view and the list the in view, with page index 0.
				applyFlipAnimation(0.0f, 90.0f, mapLayout, listLayout, 0);
			}
			else {
				MyApplication.getInstance().exitApp();
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Each loader is released only if it was created; tuanImageLoader exists only after the
		// map has been drawn at least once.
		super.onDestroy();
		if (tuanImageLoader != null)
			tuanImageLoader.release();
		if (myTuanImageLoader != null)
			myTuanImageLoader.release();
		if (adImageLoader != null)
			adImageLoader.release();
	}
}
