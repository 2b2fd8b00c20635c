/*
 * Tests the nearby-deals screen: each test fixes the current place in MyApplication.location,
 * opens the food category and waits for the backend's rows, then works the distance, sort, filter
 * and category popups, paging, pull-to-refresh, the reply cache, locating and the failure panels.
 * Rows are read through the activity's own adapter. Requests are made to fail by pointing entry 1
 * of AppConstants.apiUrls at port 1 on the loopback address, and the old URL is put back in a
 * finally block so later tests get the real backend.
 */
package com.norbelix.tuan.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.model.Category;
import com.norbelix.tuan.model.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norbelix.tuan.Screens.logIn;
import static com.norbelix.tuan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AroundActivityTest {

	@Before
	public void setUp() throws Exception {
		// Every test here talks to the backend, so it is started before anything else.
		TestBackend.start();
		// A fixed point, so the rows each test waits for are always the same.
		MyApplication.location = point(39.93, 116.455);
	}

	static GeoPoint point(double lat, double lng) {
		GeoPoint p = new GeoPoint();
		p.setLatitude(lat);
		p.setLongitude(lng);
		return p;
	}

	/** The screen as the 美食 cell of the Around grid opens it. */
	static AroundActivity openFood() {
		return Robolectric.buildActivity(AroundActivity.class, new Intent().putExtra("cateType", "1").putExtra("cateName", "美食")).setup().get();
	}

	/** Brief names of the deal rows shown. */
	static List<String> rows(AroundActivity a) {
		List<String> names = new ArrayList<>();
		// While the list is hidden or has no adapter yet the result is empty, so waitRows keeps
		// waiting instead of matching an old list.
		if (a.findViewById(R.id.main_pull_refresh_view).getVisibility() == View.VISIBLE && a.listAdapter != null) {
			for (int i = 0; i < a.listAdapter.getCount(); i++) {
				// Each row view is built fresh from the adapter rather than taken from the screen,
				// so rows off screen are read too.
				names.add(((TextView) a.listAdapter.getView(i, null, a.tuanListView).findViewById(R.id.shop_name_tv)).getText().toString());
			}
		}
		return names;
	}

	static void waitRows(AroundActivity a, String... names) throws Exception {
		// Order matters: the sort step waits for the same rows in a new order.
		Wait.until(() -> rows(a).equals(Arrays.asList(names)));
	}

	static void drag(View v, int action, int y) {
		// Down time and event time are both 0 and x is fixed at 100; only the action and y change.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
	}

	@Test
	public void popupsReloadTheListAndARowOpensTheDeal() throws Exception {
		AroundActivity a = openFood();
		waitRows(a, "蜀香火锅");
		assertEquals(View.VISIBLE, a.filterText.getVisibility());
		// The single row is the whole list, so the footer already says there are no more pages.
		assertEquals("已经是最后一页了", text(a.tuanListView, R.id.loading_more_tv));

		a.findViewById(R.id.area_filter_layout).performClick();
		ListView distances = a.distancePopup.getContentView().findViewById(R.id.distance_listview);
		// Position 3 of the distance list is the 5 km range, as the label checked next shows, and
		// it brings in two more rows.
		distances.performItemClick(null, 3, 3);
		assertEquals("5千米", text(a, R.id.area_name_textview));
		waitRows(a, "蜀香火锅", "海港自助", "王府牛排");

		a.findViewById(R.id.sort_filter_layout).performClick();
		((ListView) a.sortPopup.getContentView().findViewById(R.id.sort_listview)).performItemClick(null, 2, 2);
		assertEquals("价格高到低", text(a, R.id.sort_name_textview));
		// Price high to low moves 海港自助 to the top.
		waitRows(a, "海港自助", "蜀香火锅", "王府牛排");

		// 服务: 免预约 (a tag), then 确定
		a.filterText.performClick();
		View filters = a.filterPopup.getContentView();
		((GridView) filters.findViewById(R.id.checkbox_gridview)).performItemClick(null, 0, 0);
		// Checking the tag alone reloads nothing; the list changes on confirm.
		filters.findViewById(R.id.filter_confirm_textview).performClick();
		waitRows(a, "蜀香火锅", "王府牛排");

		// 美食 opens its subcategories; 西餐 reloads
		a.findViewById(R.id.cate_filter_layout).performClick();
		View cates = a.catePopup.getContentView();
		ListView first = cates.findViewById(R.id.firstlevel_listview);
		// An all-categories entry comes before 美食 in the first level.
		assertEquals("全部", ((Category) first.getAdapter().getItem(0)).getName());
		assertEquals("美食", ((Category) first.getAdapter().getItem(1)).getName());
		first.performItemClick(null, 1, 1);
		ListView second = cates.findViewById(R.id.secondlevel_listview);
		assertEquals(View.VISIBLE, second.getVisibility());
		assertEquals("西餐", ((Category) second.getAdapter().getItem(3)).getName());
		second.performItemClick(null, 3, 3);
		assertEquals("西餐", text(a, R.id.cate_name_textview));
		waitRows(a, "王府牛排");

		a.tuanListView.performItemClick(null, 0, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		// The row's goodsId goes to the detail screen as an extra.
		assertEquals("5", detail.getStringExtra("goodsId"));
	}

	@Test
	public void footerLoadsTheNextPageAndPullRefreshesTheFirst() throws Exception {
		AroundActivity a = openFood();
		waitRows(a, "蜀香火锅");
		// Page size is cut to 2 after the first load, so the three rows of the 5 km list span two
		// pages.
		a.pageSize = 2;
		a.findViewById(R.id.area_filter_layout).performClick();
		((ListView) a.distancePopup.getContentView().findViewById(R.id.distance_listview)).performItemClick(null, 3, 3);
		waitRows(a, "蜀香火锅", "海港自助");
		TextView footer = a.tuanListView.findViewById(R.id.loading_more_tv);
		assertEquals("加载更多", footer.getText().toString());
		((View) footer.getParent()).performClick();
		waitRows(a, "蜀香火锅", "海港自助", "王府牛排");
		assertEquals("已经是最后一页了", footer.getText().toString());

		View pull = a.findViewById(R.id.main_pull_refresh_view);
		// the arrow turns up once the header is fully out, and back when it is pushed back in
		View arrow = pull.findViewById(R.id.pull_to_refresh_image);
		// h is the first child's layout height; the drag distances below are multiples of it.
		int h = ((ViewGroup) pull).getChildAt(0).getLayoutParams().height;
		drag(pull, MotionEvent.ACTION_DOWN, 50);
		drag(pull, MotionEvent.ACTION_MOVE, 60);
		drag(pull, MotionEvent.ACTION_MOVE, 80);
		drag(pull, MotionEvent.ACTION_MOVE, 90);
		// After 40 px of drag the arrow has no animation yet.
		assertNull(arrow.getAnimation());
		// Four heights further the arrow has started turning up.
		drag(pull, MotionEvent.ACTION_MOVE, 90 + 4 * h);
		Animation up = arrow.getAnimation();
		assertNotNull(up);
		drag(pull, MotionEvent.ACTION_MOVE, 60 + 2 * h);
		assertNotNull(arrow.getAnimation());
		// A different animation object shows the arrow turned back rather than left as it was.
		assertNotSame(up, arrow.getAnimation());
		drag(pull, MotionEvent.ACTION_UP, 60 + 2 * h);
		// A 400 px pull and release, which starts a refresh.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 50 }, { MotionEvent.ACTION_MOVE, 250 }, { MotionEvent.ACTION_MOVE, 450 }, { MotionEvent.ACTION_UP, 450 } }) {
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
		}
		// A second of looper time lets the release and refresh callbacks run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitRows(a, "蜀香火锅", "海港自助");
		// After the refresh only page one shows, so the footer offers more again.
		assertEquals("加载更多", footer.getText().toString());
	}

	@Test
	public void aListServedAgainFromTheCacheKeepsOneAllCategoriesEntry() throws Exception {
		AroundActivity a = openFood();
		waitRows(a, "蜀香火锅");
		// put returns the URL it replaces, kept for the finally block; nothing answers on port 1,
		// so the request fails.
		Object url = AppConstants.apiUrls.put(1, "http://127.0.0.1:1/api/m.php");
		try {
			a.onRefresh(null); // offline: the reply for the same request comes from the cache
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			waitRows(a, "蜀香火锅");
		} finally {
			AppConstants.apiUrls.put(1, url);
		}
		// The category popup rebuilt from the cached reply still has exactly one 全部 ahead of 美食.
		ListView first = a.catePopup.getContentView().findViewById(R.id.firstlevel_listview);
		assertEquals("全部", ((Category) first.getAdapter().getItem(0)).getName());
		assertEquals("美食", ((Category) first.getAdapter().getItem(1)).getName());
	}

	@Test
	public void withoutALocationCountsDownThenRetryLocatesAndLoads() throws Exception {
		// With no location the screen must locate before it can request anything.
		MyApplication.location = null;
		AroundActivity a = openFood();
		Wait.until(() -> text(a, R.id.loading_failed2_content_tv).startsWith("正在定位中("));
		// Cutting the countdown to 1 makes the locate attempt end soon in the failure panel.
		a.locateCountdown = 1;
		Wait.until(() -> a.errorLayout.getVisibility() == View.VISIBLE);
		assertEquals("定位失败，点击重试", text(a, R.id.loading_failed1_content_tv));

		a.findViewById(R.id.loading_failed_layout).performClick();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.93);
		fix.setLongitude(116.455);
		// A fix at the same point as setUp, so the rows match the other tests.
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		waitRows(a, "蜀香火锅");
	}

	@Test
	public void withoutNetworkShowsTheFailurePanelAndRetryLoads() throws Exception {
		// a place of its own, so no cached reply stands in for the failed one
		MyApplication.location = point(39.9301, 116.455);
		Object url = AppConstants.apiUrls.put(1, "http://127.0.0.1:1/api/m.php");
		AroundActivity a;
		try {
			a = openFood();
			Wait.until(() -> a.errorLayout.getVisibility() == View.VISIBLE);
		} finally {
			AppConstants.apiUrls.put(1, url);
		}
		assertEquals("网络连接失败，请检查网络设置", text(a, R.id.loading_failed1_content_tv));
		// The real URL is back, so the retry loads.
		a.findViewById(R.id.loading_failed_layout).performClick();
		waitRows(a, "蜀香火锅");
	}

	@Test
	public void aroundTabOffersRecommendOnlyWhenLoggedIn() throws Exception {
		MainFragmentActivity main = MainFragmentActivityTest.open();
		main.findViewById(R.id.tab_around_layout).performClick();
		Wait.until(() -> main.findViewById(R.id.around_grid_view) != null);
		GridView grid = main.findViewById(R.id.around_grid_view);
		// Seven cells logged out; after logIn an eighth, the recommend entry, appears.
		assertEquals(7, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Intent food = shadowOf(main).getNextStartedActivity();
		assertEquals("1", food.getStringExtra("cateType"));
		assertEquals("美食", food.getStringExtra("cateName"));

		logIn("around-user");
		main.findViewById(R.id.tab_tuandq_layout).performClick();
		// Leaving the tab and coming back is what makes the grid count the login.
		main.findViewById(R.id.tab_around_layout).performClick();
		assertEquals(8, grid.getAdapter().getCount());
		grid.performItemClick(null, 7, 7);
		Intent recommend = shadowOf(main).getNextStartedActivity();
		assertEquals("recommend", recommend.getStringExtra("m"));
		AroundActivity a = Robolectric.buildActivity(AroundActivity.class, recommend).setup().get();
		// The recommend list keeps listLayout hidden and shows its own rows.
		assertEquals(View.GONE, a.listLayout.getVisibility());
		waitRows(a, "型男美发", "蜀香火锅");
	}
}
