/*
 * Drives the home screen: a list of hot deals under a header that holds category shortcuts and an
 * auto-scrolling banner pager, plus city selection and search. onCreateView builds the header and
 * list first. onActivityCreated then starts the list loader thread, adds a layout listener that
 * later starts AdLoadTask, and registers a connectivity receiver that retries empty loads. Worker
 * results return through HomeHandler messages, so setupBanners and refreshTuanList run on the
 * handler's thread. autoScrollEnabled and scrollPending are written by the touch listener and
 * lifecycle callbacks to pause and resume sliding.
 */
package com.norbelix.tuan.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.activity.WebViewActivity;
import com.norbelix.tuan.adapter.GoodsListAdapter;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

public class HomeFragment extends Fragment
{

	Activity activity;
	BroadcastReceiver networkReceiver;//网络变化广播
	
	private TextView cityText;
	
	private LinearLayout todayNewLayout;
	private LinearLayout meishiLayout;
	private LinearLayout yuleLayout;
	private LinearLayout dianyingLayout;
	private LinearLayout lvyouLayout;
	private LinearLayout shenghuoLayout;
	private LinearLayout jiudianLayout;
	private LinearLayout wanggouLayout;

	/**
	 * Deals backing the list; list position p maps to items index p-1 because of the header row.
	 */
	ArrayList items; // 团购列表
	/**
	 * Replaced by AdLoadTask, cleared by bindViews and set to null in onDestroyView.
	 */
	ArrayList banners = null;//广告
	net.tsz.afinal.c.a adCache;//广告缓存
	
	
	
	
	LayoutInflater inflater;
	ViewPager pager;//广告轮播
	/**
	 * Two parallel image arrays of banners.size() each, built by setupBanners; before that their
	 * slots are null, which recycleDrawables checks.
	 */
	ImageView[][] bannerViews;// 广告图片
	private LinearLayout dotLayout;
	boolean autoScrollEnabled = true;//是否自动滚动
	/**
	 * Set to true by BannerTouchListener when a touch ends or is cancelled.
	 */
	boolean scrollPending = false;
	
	ListView listView;
	private View headerView;
	
	/**
	 * One Timer serves the whole fragment: setupBanners cancels the previous slideTask before
	 * scheduling a new one, and onDestroy cancels both.
	 */
	final Timer timer = new Timer();
	TimerTask slideTask = null;
	
	private GoodsListAdapter adapter;
	/**
	 * Url of a type 2 banner waiting for login, read when request 101 returns.
	 */
	String pendingUrl = "";
	FinalBitmap imageLoader = null;
	/**
	 * Created during field initialisation, so it binds to the Looper of the thread that constructs
	 * the fragment.
	 */
	Handler handler = new HomeHandler(this);
	
	 @Override  
	    public void onAttach(Activity activity) {  
	        super.onAttach(activity);  
	        //获取Activity引用  
	        LogUtils.log("Fragment4TGDQ", "onAttach()");
	        // Set before onCreate, which passes activity to the adCache and FinalBitmap setup.
	        this.activity = activity;  
	    }  
	  
	    @Override  
	    public void onActivityCreated(Bundle savedInstanceState) {  
	        super.onActivityCreated(savedInstanceState);  
	        LogUtils.log("Fragment4TGDQ", "onActivityCreated()");
	        // loadData and addLayoutListener rely on listView and pager, which onCreateView has
	        // already created by this point.
	        loadData();
	        addLayoutListener();
			//判断网络是否连接
			IntentFilter intentFilter = new IntentFilter();
			networkReceiver = new NetworkReceiver(this);
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			// The receiver is unregistered in onDestroy; it triggers reloads only while banners or
			// items are still empty.
			this.activity.registerReceiver(networkReceiver, intentFilter);
	    }  
	  
	    @Override
	    public void onStart() {
	        super.onStart();  
	        LogUtils.log("Fragment4TGDQ", "onStart()");
	    }  
	  
	    @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	super.onActivityResult(requestCode, resultCode, data);
	    	// Request 11 comes from SelectCityClickListener. The new city is shown and saved as
	    	// the last city, so initViews restores it next time, and both list and banners are
	    	// reloaded.
	    	if(requestCode == 11) {
	    		if(resultCode == Activity.RESULT_OK) {
		    		cityText.setText(" " + MyApplication.city.getName());
		    		PrefsUtil.putString(activity, "lasttime_city_type_tag", "lasttime_city_key_tag", MyApplication.city.getCode());
		    		PrefsUtil.putString(activity,"lasttime_city_type_tag", "lasttime_city_name_tag", MyApplication.city.getName());
		    		loadData();
		    		addLayoutListener();
	    		}
	    	} else if(requestCode == 101) {
				// Request 101 comes from a type 2 banner click; the saved login id is checked
				// again before pendingUrl is opened.
				if(resultCode == Activity.RESULT_OK) {
					SharedPreferences sharedPref = getActivity().getSharedPreferences("loginUser", Activity.MODE_PRIVATE);
					if(sharedPref.contains("loginUser.qid") 
							&& StringUtils.isNotEmpty(sharedPref.getString("loginUser.qid", ""))) {
						Intent intent = new Intent(getActivity(),WebViewActivity.class);
						intent.putExtra("title", "");
						intent.putExtra("url", pendingUrl);
						startActivity(intent); 
					}
				}
			}
	    }
	
	    @Override
	    public void onResume() {
	        super.onResume();  
	        LogUtils.log("Fragment4TGDQ", "onResume()");
	        // Only the flag changes across resume, pause and stop; the timer scheduled in
	        // setupBanners keeps running.
	        autoScrollEnabled = true;
	    }  
	  
	    @Override
	    public void onPause() {
	        super.onPause();  
	        LogUtils.log("Fragment4TGDQ", "onPause()");
	        autoScrollEnabled = false;
	    }  
	  
	    @Override
	    public void onStop() {
	        super.onStop();  
	        LogUtils.log("Fragment4TGDQ", "onStop()");
	        autoScrollEnabled = false;
	    }
	
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState); 
	        LogUtils.log("Fragment4TGDQ", "onCreate()");
			adCache = net.tsz.afinal.c.a.a(activity);
			imageLoader = FinalBitmap.create(activity);
			// The same loading_default image is shown while an image loads and when it fails.
			imageLoader.configLoadingImage(R.drawable.loading_default);
			imageLoader.configLoadfailImage(R.drawable.loading_default);
	    }  
	
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			this.inflater = inflater;
	    	// initHeaderView must run before initViews, because initViews adds headerView to the
	    	// list.
	    	View contentView = this.inflater.inflate(R.layout.tuandq_view, container, false);
	    	initHeaderView();
	    	initViews(contentView);
	    	return contentView;  
	    }  
	  
	    @Override
	    public void onDestroyView() {
	        super.onDestroyView();  
	        LogUtils.log("Fragment4FJTG", "onDestroyView()");
	        // A null banners makes ensureBanners treat the next show as empty and reload them.
	        if (banners != null) {
				banners = null;
			}
	    }  
	  
	    @Override
	    public void onDestroy() {
	    	super.onDestroy();
	        LogUtils.log("Fragment4FJTG", "onDestroy()");
	    	// All cleanup shares one try, so an exception in an earlier step skips the later ones;
	    	// the trace is printed and System.gc still runs.
	    	try {
			
				//取消注册网络广播
				this.activity.unregisterReceiver(networkReceiver);
				
				//关闭Timer和TimerTask
				if(slideTask != null) {
					slideTask.cancel();
				}
				if(timer != null) {
					timer.cancel();
				}
				
				//回收Drawable对象
				recycleDrawables();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.gc();

	    }  
	  
	    @Override
	    public void onDetach() {
	        super.onDetach();  
	        LogUtils.log("Fragment4FJTG", "onDetach()");
	    }
	    
	    @Override
        public void onHiddenChanged(boolean hidden) {//每次显示或隐藏时调用
	    	// Showing the fragment again retries whichever of banners and list is still empty;
	    	// hiding does nothing.
	    	if(!hidden) {
	    		LogUtils.log("FragmentTGDQ", "FragmentTGDQ.onHiddenChanged.show");
	    		ensureBanners();
	    		ensureList();
	    	}
        }
		
	 /**
	  * currentItem must be a dot index from 0 to count-1; an out-of-range value leaves every dot
	  * unfocused.
	  */
	 void updateDots(int currentItem){
		 for(int i = 0; i<dotLayout.getChildCount(); i++){
			 if(i == currentItem){
				 ((ImageView)dotLayout.getChildAt(i)).setImageResource(R.drawable.thumb_focus);
			 } else {
				 ((ImageView)dotLayout.getChildAt(i)).setImageResource(R.drawable.thumb_unfocus);
			 }
		 }
	 }
		 
	/**
	 * Reuses the existing adapter by swapping in the current items, and creates one only if none
	 * exists yet.
	 */
	final void refreshTuanList(){			
			if(adapter == null) {
				adapter = new GoodsListAdapter(	this.getActivity(), items);
				listView.setAdapter(adapter);
			} else {
				adapter.setGoods(items);
				adapter.notifyDataSetChanged();
			}
		}
		
	void initHeaderView(){
		this.headerView=inflater.inflate(R.layout.tuandq_header_view, null);
		// Width is the screen width minus 10 density units. For example, 1080 at density 3 gives
		// 1050, and each shortcut row is 1050/4 = 262 high after integer division.
		int width = AppConstants.screenWidth - 5 * AppConstants.density * 2;
		LinearLayout first_layout = (LinearLayout)headerView.findViewById(R.id.first_layout);
		ViewGroup.LayoutParams params = first_layout.getLayoutParams();
		params.width = width;
		params.height = width/4;
		first_layout.setLayoutParams(params);
		LinearLayout second_layout = (LinearLayout)headerView.findViewById(R.id.second_layout);
		// second_layout gets the very same LayoutParams object, so both rows share one size.
		second_layout.setLayoutParams(params);
		
		todayNewLayout = (LinearLayout)headerView.findViewById(R.id.todaynew_layout);
		meishiLayout = (LinearLayout)headerView.findViewById(R.id.meishi_layout);
		yuleLayout = (LinearLayout)headerView.findViewById(R.id.yule_layout);
		dianyingLayout = (LinearLayout)headerView.findViewById(R.id.dianying_layout);
		lvyouLayout = (LinearLayout)headerView.findViewById(R.id.lvyou_layout);
		shenghuoLayout = (LinearLayout)headerView.findViewById(R.id.shenghuo_layout);
		jiudianLayout = (LinearLayout)headerView.findViewById(R.id.jiudian_layout);
		wanggouLayout = (LinearLayout)headerView.findViewById(R.id.wanggou_layout);
		
		todayNewLayout.setOnClickListener(new TodayDealClickListener(this));
		meishiLayout.setOnClickListener(new Category1ClickListener(this));
		yuleLayout.setOnClickListener(new Category2ClickListener(this));
		dianyingLayout.setOnClickListener(new Category203ClickListener(this));
		lvyouLayout.setOnClickListener(new Category501ClickListener(this));
		shenghuoLayout.setOnClickListener(new ShenghuoClickListener(this));
		jiudianLayout.setOnClickListener(new JiudianClickListener(this));
		wanggouLayout.setOnClickListener(new WanggouClickListener(this));
		// banners needs a list before bindViews, which calls clear on it.
		banners = new ArrayList();
		bindViews(headerView);
	}

	void initViews(View contentView) {		
		View searchView = contentView.findViewById(R.id.right_icon);
		searchView.setVisibility(View.VISIBLE);
		searchView.setOnClickListener(new SearchClickListener(this));
		LinearLayout cityLayout = (LinearLayout)contentView.findViewById(R.id.city_layout);
		cityText = (TextView)contentView.findViewById(R.id.city_textview);
		// The last city is restored only when both its code and name were saved; otherwise
		// MyApplication.city and the label are left as they are.
		String citykey = PrefsUtil.getString(activity, "lasttime_city_type_tag", "lasttime_city_key_tag");
		String cityname = PrefsUtil.getString(activity, "lasttime_city_type_tag", "lasttime_city_name_tag");
		if(StringUtils.isNotEmpty(cityname) && StringUtils.isNotEmpty(citykey)) {
			cityText.setText(" " + cityname);
			MyApplication.city.setCode(citykey);
			MyApplication.city.setName(cityname);
		}
		cityLayout.setOnClickListener(new SelectCityClickListener(this));
		
		listView = (ListView)contentView.findViewById(R.id.hot_tuan_list_view);
		listView.addHeaderView(headerView);
		// The adapter starts with null goods until refreshTuanList supplies items.
		adapter = new GoodsListAdapter(getActivity(),null);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new TuanItemClickListener(this));
	}	
	
	/**
	 * Runs on the handler's thread for message 2. It rebuilds one dot per banner with the first
	 * focused, and hides the dots for zero or one banner. It then builds both image sets, attaches
	 * the pager adapter and listeners, and restarts the slide task.
	 */
	final void setupBanners(){
        dotLayout.removeAllViews();//清空圆点Layout中的所有控件
        for(int i=0; i<banners.size(); i++) {
        	ImageView dotImageView = new ImageView(activity);
        	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(20, 20);
        	dotImageView.setLayoutParams(layoutParams);
        	dotImageView.setScaleType(ImageView.ScaleType.CENTER);
        	if(i == 0) {
        		dotImageView.setImageResource(R.drawable.thumb_focus);
        	} else {
        		dotImageView.setImageResource(R.drawable.thumb_unfocus);
        	}
        	dotLayout.addView(dotImageView);
        }
        if(banners.size() <=1 ) {
        	dotLayout.setVisibility(View.GONE);
        } else {
        	dotLayout.setVisibility(View.VISIBLE);
        }
    	
        // 两组图片交替用于ViewPager的相邻页面
        bannerViews[0]=new ImageView[banners.size()];
        bannerViews[1]=new ImageView[banners.size()];
        for(int i=0;i<bannerViews.length;i++){
        	ImageView[] dv = bannerViews[i];
        	for(int j=0;j<dv.length;j++){
        		ImageView imgView = new ImageView(activity);
        		imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        		// Each image's listeners are bound to index j, so the same banner index serves
        		// both sets.
        		imgView.setOnClickListener(new BannerClickListener(this, j));
        		imgView.setOnTouchListener(new BannerTouchListener(this));
        		dv[j]=imgView;
        	}
        }
        pager.setAdapter(new BannerPagerAdapter(this));
        pager.setOnPageChangeListener(new BannerPageChangeListener(this));
        pager.setOnTouchListener(new PagerTouchListener(this));
        // The pager starts far from item 0, at a multiple of the banner count; for example, 4
        // banners start at item 200.
        int centerPosition = banners.size() * 50;
		pager.setCurrentItem(centerPosition);
		// Any earlier slide task is cancelled so repeated setup does not stack tasks on the shared
		// timer. The new task first runs after 5000 ms and then repeats every 5000 ms.
		if(timer!=null && slideTask!=null){
			slideTask.cancel();
		}
		slideTask = new BannerAutoScrollTask(this);
		timer.schedule(slideTask, 5000, 5000);
	}
	
	/**
	 * Detaches the drawable callbacks from the dots and both banner sets; the loop stops at the
	 * first null set, which is the case before setupBanners has run.
	 */
	private void recycleDrawables(){
		//需要手动回收自定义View的Drawable对象
		for(int i=0; i<dotLayout.getChildCount(); i++){
			ImageView imgView = ((ImageView)dotLayout.getChildAt(i));
			Drawable drawable = imgView.getDrawable();
			if(drawable != null) {
				drawable.setCallback(null);
			}
		}
		for(int i=0;i<bannerViews.length; i++){
			ImageView[] dv = bannerViews[i];
			if(dv == null) break;
			for(ImageView iv : Arrays.asList(dv)){
				Drawable drawable = iv.getDrawable();
				if(drawable != null) {
					drawable.setCallback(null);
				}
			}
		}
	}
	
	public void addLayoutListener(){
		// Each call adds a new one-shot LayoutReadyListener, which removes itself on the next
		// layout pass and then starts AdLoadTask.
		pager.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
	}
		
	public void loadData(){
		// Every call starts a new thread; nothing here stops a load that is already running.
		Thread loadThread = new Thread(new HotGoodsLoader(this));
		loadThread.start();//线程开始
	}
	
	/**
	 * Shared by the category shortcut listeners; pageIndex is reset to 0, as for banner list
	 * links.
	 */
	void openTuanList(String cateType,Class target) {
		AppConstants.pageIndex = 0;
		Intent intent = new Intent(activity, target);
		intent.putExtra("cateType", cateType);
		intent.putExtra("bk", "top");
		startActivity(intent);
	}
	
	void bindViews(View headerView){
		banners.clear();
		if(banners == null) {
			banners = new ArrayList();
		}
		dotLayout = ((LinearLayout)headerView.findViewById(R.id.dot_layout));
		bannerViews = new ImageView[2][];
		pager = ((ViewPager) headerView.findViewById(R.id.vp));
	}
	
	public void ensureBanners() {
		// Null and empty are treated alike: either one starts a banner reload through a new layout
		// listener.
		if( banners == null || (banners != null && banners.size() == 0 ) ) {
			 addLayoutListener();
		}
	}

	public void ensureList() {
		// The deal list follows the same rule: a null or empty items starts loadData.
		if(items==null || (items!=null && items.size() ==0)) {
			loadData();
		}
	}
	
}
