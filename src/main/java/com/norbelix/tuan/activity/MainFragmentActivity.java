/*
 * Hosts the app's main screen: a fragment container with a four-tab bottom bar, where position 0
 * shows the HomeFragment added in onCreate. onCreate clears WebView cookies and starts a version
 * check (at most once while AppConstants.version stays 1). It also starts location, a hot-word
 * thread and a repeating pull-service alarm, then binds views and attaches one click listener per
 * tab. selectTab keeps the bar's icons, colours, backgrounds and enabled flags in step with
 * currentTab, which onKeyDown reads to decide what Back does. Location results reach onLocated and
 * are passed to the handler as message 3 when the city name differs.
 */
package com.norbelix.tuan.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.home.HomeFragment;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Highlight;
import com.norbelix.tuan.service.LocationCallback;
import com.norbelix.tuan.service.LocationService;
import com.norbelix.tuan.service.PullService;
import com.norbelix.tuan.util.DateUtil;
import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.util.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

/**
 * 主框架项目.
 * 
 */

public class MainFragmentActivity extends BaseMapActivity implements LocationCallback {

	/**
	 * Built with this activity at field initialisation, but its callback is only attached when
	 * startLocationService runs.
	 */
	LocationService locationService = new LocationService(this);

	/**
	 * Index of the selected bottom tab, written only by selectTab; its start value 0 matches the
	 * HomeFragment that onCreate shows first.
	 */
	int currentTab = 0;
	/**
	 * Created in onCreate; onKeyDown writes MyApplication.counters to it when the user exits from
	 * tab 0.
	 */
	CacheDatabase usageRecorder;
	/**
	 * One fragment per tab; only tuanFragment is created in this class, so onKeyDown null-checks
	 * the other three before hiding them.
	 */
	Fragment tuanFragment, moreFragment, aroundFragment, myTuanFragment;
	/**
	 * Receives message 3 from onLocated, after pendingLocation has been set.
	 */
	Handler handler = new MainFragmentHandler(this);
	/**
	 * Set before the handler message is sent, so the destination is already stored when message 3
	 * is handled.
	 */
	Highlight pendingLocation;
	/**
	 * Time in ms of the last Back press on tab 0 that showed the exit toast; starting at 0 makes
	 * the first press always show it.
	 */
	long lastBackPressTime = 0;
	Cart versionCheckResult;

	private TextView tabText1, tabText2, tabText3, tabText4;

	private ImageView tabIcon1, tabIcon2, tabIcon3, tabIcon4;

	LinearLayout tabTuandqLayout, tabSearchLayout, tabAroundLayout, tabMytuanLayout;

	LinearLayout bottomLayout;

	/**
	 * Highlights one tab and disables its button, so the active tab cannot be clicked again.
	 * tabText3 is the label for position 2 and tabText4 for position 3. Any position outside 0–3
	 * only updates currentTab.
	 */
	void selectTab(int position) {
		currentTab = position;
		if (position == 0) {
			tabIcon1.setImageResource(R.drawable.tab_icon_tgdq_selected);
			tabIcon2.setImageResource(R.drawable.tab_icon_ss);
			tabIcon3.setImageResource(R.drawable.tab_icon_fjtg);
			tabIcon4.setImageResource(R.drawable.tab_icon_wdtg);
			tabText1.setTextColor(getResources().getColor(R.color.tab_bottom_font_pressed));
			tabText2.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText4.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText3.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabTuandqLayout.setBackgroundResource(R.drawable.nav_background_select);
			tabSearchLayout.setBackgroundResource(R.drawable.nav_background);
			tabAroundLayout.setBackgroundResource(R.drawable.nav_background);
			tabMytuanLayout.setBackgroundResource(R.drawable.nav_background);

			tabTuandqLayout.setEnabled(false);
			tabSearchLayout.setEnabled(true);
			tabAroundLayout.setEnabled(true);
			tabMytuanLayout.setEnabled(true);
		} else if (position == 1) {
			tabIcon1.setImageResource(R.drawable.tab_icon_tgdq);
			tabIcon2.setImageResource(R.drawable.tab_icon_ss_selected);
			tabIcon3.setImageResource(R.drawable.tab_icon_fjtg);
			tabIcon4.setImageResource(R.drawable.tab_icon_wdtg);
			tabText1.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText2.setTextColor(getResources().getColor(R.color.tab_bottom_font_pressed));
			tabText4.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText3.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabSearchLayout.setBackgroundResource(R.drawable.nav_background_select);
			tabTuandqLayout.setBackgroundResource(R.drawable.nav_background);
			tabAroundLayout.setBackgroundResource(R.drawable.nav_background);
			tabMytuanLayout.setBackgroundResource(R.drawable.nav_background);

			tabTuandqLayout.setEnabled(true);
			tabSearchLayout.setEnabled(false);
			tabAroundLayout.setEnabled(true);
			tabMytuanLayout.setEnabled(true);
		} else if (position == 2) {
			tabIcon1.setImageResource(R.drawable.tab_icon_tgdq);
			tabIcon2.setImageResource(R.drawable.tab_icon_ss);
			tabIcon3.setImageResource(R.drawable.tab_icon_fjtg_selected);
			tabIcon4.setImageResource(R.drawable.tab_icon_wdtg);
			tabText1.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText2.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText4.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText3.setTextColor(getResources().getColor(R.color.tab_bottom_font_pressed));
			tabAroundLayout.setBackgroundResource(R.drawable.nav_background_select);
			tabTuandqLayout.setBackgroundResource(R.drawable.nav_background);
			tabSearchLayout.setBackgroundResource(R.drawable.nav_background);
			tabMytuanLayout.setBackgroundResource(R.drawable.nav_background);

			tabTuandqLayout.setEnabled(true);
			tabSearchLayout.setEnabled(true);
			tabAroundLayout.setEnabled(false);
			tabMytuanLayout.setEnabled(true);
		} else if (position == 3) {
			tabIcon1.setImageResource(R.drawable.tab_icon_tgdq);
			tabIcon2.setImageResource(R.drawable.tab_icon_ss);
			tabIcon3.setImageResource(R.drawable.tab_icon_fjtg);
			tabIcon4.setImageResource(R.drawable.tab_icon_wdtg_selected);
			tabText1.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText2.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabText4.setTextColor(getResources().getColor(R.color.tab_bottom_font_pressed));
			tabText3.setTextColor(getResources().getColor(R.color.tab_bottom_font_normal));
			tabMytuanLayout.setBackgroundResource(R.drawable.nav_background_select);
			tabTuandqLayout.setBackgroundResource(R.drawable.nav_background);
			tabSearchLayout.setBackgroundResource(R.drawable.nav_background);
			tabAroundLayout.setBackgroundResource(R.drawable.nav_background);
			tabTuandqLayout.setEnabled(true);
			tabSearchLayout.setEnabled(true);
			tabAroundLayout.setEnabled(true);
			tabMytuanLayout.setEnabled(false);
		}
		// Runs on every call, including re-selecting the current tab or a position outside 0–3,
		// and passes "fragment" plus the position (e.g. "fragment2") to MobclickAgent.a only when
		// the stored flag equals "1".
		if ("1".equals(PrefsUtil.getString(this, "open_umlog_type_tag", "open_umlog_key_tag"))) {
			MobclickAgent.a(this, "fragment" + position);
		}
	}

	/**
	 * 此方法用户接收信息的回调函数
	 */
	@Override
	public void onResult(int requestCode, Cart cart) {
		// Neither requestCode nor cart is read; every result only shows a long toast.
		Toast.makeText(this, "接受数据", Toast.LENGTH_LONG).show();
	}

	/**
	 * Resets PullService.pushCount, then schedules cls on the ELAPSED_REALTIME clock, first after
	 * delay ms and then every AppConstants.cacheTimeout ms; onCreate passes 10 * 1000, so the
	 * first run comes about 10 s later. Request code 0 with FLAG_UPDATE_CURRENT reuses an equal
	 * PendingIntent, so a second call replaces the earlier alarm rather than adding one.
	 */
	public void startPullService(int delay, Class<?> cls) {
		PullService.pushCount = 0;
		AlarmManager manager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		Intent targetIntent = new Intent(this.getApplicationContext(), cls);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, AppConstants.cacheTimeout, pendingIntent);
	}

	/**
	 * A null destination is ignored and locating continues. A non-null one stops locating even
	 * when MyApplication.city is null or the names match exactly, and in those cases no message is
	 * queued.
	 */
	@Override
	public void onLocated(Highlight destination) {
		if (destination != null) {
			locationService.stopLocating();
			// 判断是否需要切换城市数据
			if (MyApplication.city != null && !MyApplication.city.getName().equals(destination.getName())) {
				pendingLocation = destination;
				handler.sendEmptyMessage(3);
			}
		}
	}

	/**
	 * Must run after setContentView, since it resolves ids in the inflated layout; selectTab
	 * relies on every field set here.
	 */
	void bindViews() {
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
	}

	/**
	 * Each call starts a new thread; onCreate calls it only while AppConstants.version is still 0.
	 */
	void startVersionCheck() {
		new Thread(new VersionCheckTask(this)).start();
	}

	void startLocationService() {
		locationService.setCallback(this);
		locationService.startLocating();
	}

	/**
	 * Each call starts a separate thread, so repeated calls run the task concurrently.
	 */
	public void startHotWordTask() {
		new Thread(new HotWordLoadTask(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.log("Fragment4TGDQ", "MainFragmentActivity.onCreate()");
		// Created before any Back press can reach usageRecorder.insertLog in onKeyDown.
		usageRecorder = new CacheDatabase(this);
		// CookieSyncManager.createInstance has to precede getInstance; every creation of this
		// activity then removes all WebView cookies.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeAllCookie();
		// 初始化界面
		setContentView(R.layout.main);
		if (AppConstants.version == 0) {
			// 判断是否需要执行初始化
			AppConstants.version = 1;
			startVersionCheck();
		}
		// 开启定位服务
		startLocationService();
		startHotWordTask();
		 // First pull about 10 s after launch, then repeating at AppConstants.cacheTimeout.
		 startPullService(10 * 1000, PullService.class);
		// 获取控件
		bindViews();

		// The home fragment is added only when the layout has the container; otherwise
		// tuanFragment stays null until onKeyDown creates it.
		if (findViewById(R.id.fragment_container) != null) {
			if (tuanFragment == null) {
				tuanFragment = new HomeFragment();
			}
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.fragment_container, tuanFragment, "fragment4TGDQ");
			ft.commit();
			LogUtils.log("Fragment4TGDQ", "MainFragmentActivity.Fragment4TGDQ.commit()");
		}

		tabTuandqLayout = (LinearLayout) findViewById(R.id.tab_tuandq_layout);
		tabSearchLayout = (LinearLayout) findViewById(R.id.tab_search_layout);
		tabAroundLayout = (LinearLayout) findViewById(R.id.tab_around_layout);
		tabMytuanLayout = (LinearLayout) findViewById(R.id.tab_mytuan_layout);

		// Home starts disabled, as selectTab(0) would leave it, so its click listener cannot fire
		// while it is already shown.
		tabTuandqLayout.setEnabled(false);

		tabTuandqLayout.setOnClickListener(new TgdqTabClickListener(this));
		tabSearchLayout.setOnClickListener(new FragmentMoreTabClickListener(this));
		tabAroundLayout.setOnClickListener(new FjtgTabClickListener(this));
		tabMytuanLayout.setOnClickListener(new MytgTabClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.log("Fragment4TGDQ", "MainFragmentActivity.onDestroy()");
		// Only a real close exits the app; a configuration change recreates the frame.
		if (isFinishing()) {
			MyApplication.getInstance().exitApp();
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		// Every Back press returns true below, so the default handling never runs; other keys go
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.currentTab == 0) {
				// With lastBackPressTime 0, a press at t=10000 gives 10000 > 2000 and only shows
				// the toast; a second press at t=11500 gives 1500 and falls through to exit, while
				// one at t=13000 (3000) shows the toast again.
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					Toast.makeText(this, "再按一次退出程序...", Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
					return true;
				}
				// Record Usage Time
				// 获取系统退出的时间 并且记录下来
				try {
					// The start time is read as a yyyyMMddHHmmss string; any exception from
					// parsing, diffing or saving is caught so the activity still finishes.
					String startTime = PrefsUtil.getString(this, "start_app_time_type_tag", "start_app_time_key_tag");
					Date startDate = DateUtil.parse(startTime, "yyyyMMddHHmmss");
					Date endDate = new Date();
					// 获取当前需要保存的时间
					double usedTime = DateUtil.getTimeDiff(startDate, endDate);
					// Math.round rounds to the nearest whole value, e.g. 12.6 becomes "13".
					String usedTimeText = String.valueOf(Math.round(usedTime));
					// 将当前的时间数据保存到对应当地配置tag中
					PrefsUtil.putString(this, "last_use_app_time_type_tag", "last_use_app_time_key_tag", usedTimeText);

					// Shares the try block with the time parsing, so a failure there also skips
					// inserting the counters.
					usageRecorder.insertLog(MyApplication.counters);
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
				// Called right after finish so the exit uses the slide-out animation instead of
				// the default.
				MainFragmentActivity.this.overridePendingTransition(0, R.anim.slide_out_left);
			} else if (this.currentTab == 1) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				if (tuanFragment == null) {
					tuanFragment = new HomeFragment();
					ft.add(R.id.fragment_container, tuanFragment, "fragment4TGDQ");
				}
				// From tab 1 the switch back to home happens only if moreFragment exists.
				// Otherwise nothing is committed and the tab stays selected, though the key is
				// still consumed.
				if (moreFragment != null) {
					ft.hide(moreFragment);
					ft.show(tuanFragment);
					if (aroundFragment != null) {
						ft.hide(aroundFragment);
					}
					if (myTuanFragment != null) {
						ft.hide(myTuanFragment);
					}
					ft.commit();
					selectTab(0);
				}

			} else if (this.currentTab == 3) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				if (tuanFragment == null) {
					tuanFragment = new HomeFragment();
					ft.add(R.id.fragment_container, tuanFragment, "fragment4TGDQ");
				}

				// When the fragment's login block is visible, Back resets that fragment's panel to
				// its not-logged-in state and title and stays on tab 3; otherwise it hides the
				// other fragments, shows home and selects tab 0. A null myTuanFragment makes Back
				// do nothing.
				if (myTuanFragment != null) {
					if (myTuanFragment.getView().findViewById(R.id.block_to_login) != null && myTuanFragment.getView().findViewById(R.id.block_to_login).isShown()) {
						myTuanFragment.getView().findViewById(R.id.left_icon).setVisibility(View.GONE);
						myTuanFragment.getView().findViewById(R.id.block_no_login).setVisibility(View.VISIBLE);
						((TextView) myTuanFragment.getView().findViewById(R.id.category_text)).setText("我的团购");
						myTuanFragment.getView().findViewById(R.id.block_to_login).setVisibility(View.GONE);
						myTuanFragment.getView().findViewById(R.id.right_icon).setVisibility(View.GONE);
					} else {
						ft.hide(myTuanFragment);
						ft.show(tuanFragment);
						if (aroundFragment != null) {
							ft.hide(aroundFragment);
						}
						if (moreFragment != null) {
							ft.hide(moreFragment);
						}
						ft.commit();
						selectTab(0);
					}
				}
			} else {
				// Covers tab 2 and any other currentTab value. A missing home fragment is just
				// added, while an existing one is shown with every other fragment hidden.
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				if (tuanFragment == null) {
					tuanFragment = new HomeFragment();
					ft.add(R.id.fragment_container, tuanFragment, "fragment4TGDQ");

				} else {
					if (moreFragment != null) {
						ft.hide(moreFragment);
					}
					if (aroundFragment != null) {
						ft.hide(aroundFragment);
					}
					if (myTuanFragment != null) {
						ft.hide(myTuanFragment);
					}
					ft.show(tuanFragment);
				}
				ft.commit();
				selectTab(0);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtils.log("Fragment4TGDQ", "MainFragmentActivity.onRestart()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.log("Fragment4TGDQ", "MainFragmentActivity.onResume()");
		// Refreshed on each resume, so the city label, with a leading space, follows any city
		// change while the activity was hidden; skipped until the home fragment has a view.
		if (tuanFragment != null && tuanFragment.getView() != null) {
			((TextView) tuanFragment.getView().findViewById(R.id.city_textview)).setText(" " + MyApplication.city.getName());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtils.log("Fragment4TGDQ", "MainFragmentActivity.onStart()");
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtils.log("Fragment4TGDQ", "MainFragmentActivity.onStop()");
	}
}
