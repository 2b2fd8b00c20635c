/*
 * First-run guide made of four swipeable pages: three centered pictures, then a last page with a
 * picture and a "开始体验" button. The pager adapter and the page-change listener are built from this
 * activity, and the PointWidget gets one dot per page. Leaving goes through enterMain. It stores
 * the version name under the first-run keys, opens MainFragmentActivity, starts
 * FirstLaunchCacheClearTask on a new thread and finishes. onTouch also calls enterMain on a left
 * swipe while currentPage is the last index.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.widget.PointWidget;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class FirstGuideActivity extends BaseActivity implements
		View.OnTouchListener {

	PointWidget pointWidget;

	/**
	 * Raw list of the four page views in display order. Its size sets the dot count and the last
	 * index that onTouch checks.
	 */
	ArrayList pages;

	/**
	 * Zero-based; the last page is pages.size() - 1, which is 3 here.
	 */
	int currentPage = 0;

	/**
	 * The x position at ACTION_DOWN in pixels, cut down to an int.
	 */
	int touchStartX = 0;

	FinalBitmap imageLoader = null;

	/**
	 * Both the listener and the adapter are built when the activity is constructed, before
	 * onCreate fills pages.
	 */
	private OnPageChangeListener pageChangeListener = new FirstGuidePageChangeListener(this);

	private PagerAdapter pagerAdapter = new FirstGuidePagerAdapter(this);

	/**
	 * The version name is stored before the main screen starts. The cache task runs on its own
	 * thread, and finish() removes the guide from the back stack.
	 */
	final void enterMain() {
		Intent intent = new Intent(this, MainFragmentActivity.class);
		PrefsUtil.putString(this, "is_first_type_tag", "is_first_key_tag",
				AppConstants.versionName);
		startActivity(intent);
		new Thread(new FirstLaunchCacheClearTask(this)).start();
		finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.imageLoader = FinalBitmap.create(this);
		setContentView(R.layout.activity_firstguide);
		this.pointWidget = ((PointWidget) findViewById(R.id.litu_welcome_ponit));
		pages = new ArrayList();
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		// The wrappers below use MATCH_PARENT with CENTER gravity to center each picture.
		LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageView pic1 = new ImageView(this);
		pic1.setLayoutParams(picParams);
		ImageView pic2 = new ImageView(this);
		pic2.setLayoutParams(picParams);
		ImageView pic3 = new ImageView(this);
		pic3.setLayoutParams(picParams);
		ImageView pic4 = new ImageView(this);
		pic4.setLayoutParams(picParams);
		pic1.setImageResource(R.drawable.one);
		pic2.setImageResource(R.drawable.two);
		pic3.setImageResource(R.drawable.three);
		LinearLayout l1 = new LinearLayout(this);
		l1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		l1.setGravity(Gravity.CENTER);
		l1.addView(pic1);
		LinearLayout l2 = new LinearLayout(this);
		l2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		l2.setGravity(Gravity.CENTER);
		l2.addView(pic2);
		LinearLayout l3 = new LinearLayout(this);
		l3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		l3.setGravity(Gravity.CENTER);
		l3.addView(pic3);
		RelativeLayout l4 = new RelativeLayout(this);
		Button btn = new Button(this);

		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The margin is 50 times the integer AppConstants.density; a density of 2 gives 100
		// pixels.
		btnParams.setMargins(0, 0, 0, 50*AppConstants.density);
		btn.setLayoutParams(btnParams);
		btn.setBackgroundResource(R.drawable.guide_btn_selector);
		btn.setText("开始体验");
		btn.setTextSize(16);
		btn.setTextColor(getResources().getColor(R.color.tab_bottom_font_pressed));
		ImageView pic4_1 = new ImageView(this);
		RelativeLayout.LayoutParams pic4_1_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pic4_1_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		pic4_1.setLayoutParams(pic4_1_params);
		pic4_1.setImageResource(R.drawable.four);
		l4.removeAllViews();
		l4.addView(pic4_1);
		l4.addView(btn);
		// A tap anywhere on the last page and a tap on the button go to two different listener
		// classes.
		l4.setOnClickListener(new FirstGuideEnterListener(this));
		btn.setOnClickListener(new FirstGuideSkipListener(this));
		this.pages.add(l1);
		this.pages.add(l2);
		this.pages.add(l3);
		this.pages.add(l4);
		// One dot per page, so four dots.
		this.pointWidget.setPointCount(this.pages.size());
		viewPager.setAdapter(this.pagerAdapter);
		viewPager.setOnTouchListener(this);
		viewPager.setOnPageChangeListener(this.pageChangeListener);
	}

	/**
	 * A swipe counts only if the finger moves left by more than 100 pixels. For example, a touch
	 * down at 500 and up at 380 gives 120, which is over 100. It then leaves only when currentPage
	 * is the last index.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.touchStartX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (this.touchStartX - event.getX() > 100.0F) {
				if (this.currentPage == this.pages.size() - 1) {
					enterMain();
				}
			}
		}
		// Returning false leaves the event unconsumed, so the ViewPager still receives it and
		// turns pages as usual.
		return false;
	}
}
