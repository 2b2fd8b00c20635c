/*
 * Tests the deal list screen reached from category tiles, searches and pushes. TuanListActivity is
 * started with string extras, asks the test backend for a page and fills its list, which ends in a
 * load-more footer. The sort, category, area and filter popups each change the query and reload
 * the list. A retry panel covers a backend that cannot be reached. SearchActivityTest and
 * ThemeListActivityTest reuse the static helpers, which read the activity's views rather than its
 * data.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.PrefsUtil;

import net.tsz.afinal.FinalBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.norbelix.tuan.Screens.cell;
import static com.norbelix.tuan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TuanListActivityTest {

	/** Starts the list with the extras the app puts (name, value, ...) and waits for the first reply. */
	static TuanListActivity open(boolean waitForList, String... extras) throws Exception {
		TestBackend.start();
		Intent it = new Intent(RuntimeEnvironment.getApplication(), TuanListActivity.class);
		// Extras come as name-value pairs, so the array must have an even length.
		for (int i = 0; i < extras.length; i += 2) {
			it.putExtra(extras[i], extras[i + 1]);
		}
		TuanListActivity a = Robolectric.buildActivity(TuanListActivity.class, it).setup().get();
		// Callers that expect a failure pass false and wait for the failure panel themselves.
		if (waitForList) {
			loaded(a);
		}
		return a;
	}

	/** Waits until the loading panel is gone and the list shows. */
	static void loaded(TuanListActivity a) throws Exception {
		// The same layout holds the failure panel, which stays visible when the backend cannot be
		// reached.
		Wait.until(() -> a.findViewById(R.id.loading_failed_layout).getVisibility() == View.GONE);
	}

	/** Waits until the view shows the backend's image of that name (the image loader's cached bitmap). */
	static void showsImage(View v, String name) throws Exception {
		// The wait holds only when the view's background is the very bitmap object the loader
		// gives for the backend's image url.
		FinalBitmap images = FinalBitmap.create(v.getContext());
		String url = System.getProperty("tuan.backend") + "/img/" + name + ".png";
		Wait.until(() -> images.b(url) != null && v.getBackground() instanceof BitmapDrawable
				&& ((BitmapDrawable) v.getBackground()).getBitmap() == images.b(url));
	}

	static ListView list(TuanListActivity a) {
		return a.findViewById(R.id.tuan_list_view);
	}

	/** Rows shown, without the load-more footer. */
	static int rows(TuanListActivity a) {
		// Returns zero before the adapter is set; otherwise it leaves out the footer, so ten deals
		// read as 10.
		return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getCount() - 1;
	}

	/**
	 * Popups keep their lists in the content view; a null view is enough for the click.
	 */
	static void click(PopupWindow popup, int listId, int position) {
		ListView lv = popup.getContentView().findViewById(listId);
		lv.performItemClick(null, position, 0);
	}

	@Test
	public void categoryTileListsThatCategorysDealsOfTheCityAndARowOpensTheDeal() throws Exception {
		// pageIndex is a shared static that ThemeListActivityTest sets to 2, so it is reset before
		// opening.
		AppConstants.pageIndex = 0;
		TuanListActivity a = open(true, "cateType", "1", "bk", "top");
		assertEquals("美食", text(a, R.id.category_text));
		// 美食 deals of 北京 (the current city) only
		assertEquals(3, rows(a));
		ListView lv = list(a);
		assertEquals("【乐购团】蜀香火锅 双人套餐", cell(lv, 0, R.id.goods_title_tv));
		assertEquals("蜀香火锅", cell(lv, 0, R.id.shop_name_tv));
		assertEquals("￥98", cell(lv, 0, R.id.sale_price_tv));
		assertEquals("￥218", cell(lv, 0, R.id.original_price_tv));
		assertEquals("1520人", cell(lv, 0, R.id.sale_num_tv));
		// Row 0's icon must show the backend's red image.
		showsImage(lv.getAdapter().getView(0, null, lv).findViewById(R.id.icon_bg_layout), "red");

		lv.performItemClick(null, 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("goodsId"));
	}

	@Test
	public void footerAppendsNextPageUntilTheLastAndPullToRefreshReloadsTheFirst() throws Exception {
		AppConstants.pageIndex = 0;
		TuanListActivity a = open(true, "cateType", "0", "bk", "top");
		assertEquals("今日最新", text(a, R.id.category_text));
		// Category 0 has eleven deals: a first page of ten, then one more.
		assertEquals(10, rows(a));
		View footer = list(a).getAdapter().getView(10, null, list(a));
		assertEquals("加载更多", cell(list(a), 10, R.id.loading_more_tv));
		footer.performClick();
		Wait.until(() -> rows(a) == 11);
		assertEquals("【乐购团】山居儿童摄影 亲子照", cell(list(a), 10, R.id.goods_title_tv));
		assertEquals("已经是最后一页了", cell(list(a), 11, R.id.loading_more_tv));

		// Clearing the stored refresh time lets the last assertion see it written again.
		PrefsUtil.putString(a, "tuan_list_refresh_time_type_tag", "tuan_list_refresh_time_key_tag", "");
		a.onRefresh(a.pullRefreshView);
		// Advances the main looper by a second so the delayed refresh runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Wait.until(() -> rows(a) == 10);
		assertEquals("【乐购团】蜀香火锅 双人套餐", cell(list(a), 0, R.id.goods_title_tv));
		assertEquals("加载更多", cell(list(a), 10, R.id.loading_more_tv));
		assertNotEquals("", PrefsUtil.getString(a, "tuan_list_refresh_time_type_tag", "tuan_list_refresh_time_key_tag"));
	}

	@Test
	public void sortReloadsSortedAndDistanceAsksForALocation() throws Exception {
		// With no location, the distance sort can only show a toast.
		MyApplication.location = null;
		TuanListActivity a = open(true, "cateType", "1", "bk", "top");
		a.findViewById(R.id.sort_filter_layout).performClick();
		assertTrue(a.sortPopup.isShowing());
		assertEquals("价格低到高", cell(a.sortPopup.getContentView().findViewById(R.id.sort_listview), 3, R.id.list_item_tv));
		// Position 3 is the price-ascending sort. Picking it reloads the list, so the test waits
		// for it to load.
		click(a.sortPopup, R.id.sort_listview, 3);
		assertEquals("价格低到高", text(a, R.id.sort_name_textview));
		loaded(a);
		assertEquals("￥69", cell(list(a), 0, R.id.sale_price_tv));
		assertEquals("￥98", cell(list(a), 1, R.id.sale_price_tv));
		assertEquals("￥128", cell(list(a), 2, R.id.sale_price_tv));

		a.findViewById(R.id.sort_filter_layout).performClick();
		// Position 1 is distance; its label is set even though no request follows.
		click(a.sortPopup, R.id.sort_listview, 1);
		assertEquals("距离近到远", text(a, R.id.sort_name_textview));
		assertEquals("未获取到您的位置，请稍候再试", ShadowToast.getTextOfLatestToast());
		// no request went out, and the filters stay usable
		assertTrue(a.findViewById(R.id.cate_filter_layout).isEnabled());
		assertTrue(a.findViewById(R.id.area_filter_layout).isEnabled());
	}

	@Test
	public void categoryAndAreaPopupsNarrowTheList() throws Exception {
		TuanListActivity a = open(true, "cateType", "0", "bk", "top");
		a.findViewById(R.id.cate_filter_layout).performClick();
		PopupWindow cates = a.catePopup;
		assertTrue(cates.isShowing());
		ListView first = cates.getContentView().findViewById(R.id.firstlevel_listview);
		assertEquals("美食", cell(first, 1, R.id.list_item_tv));
		// A first-level pick fills the second level instead of reloading; picking position 0 there
		// keeps the whole category.
		click(cates, R.id.firstlevel_listview, 1);
		ListView second = cates.getContentView().findViewById(R.id.secondlevel_listview);
		assertEquals(View.VISIBLE, second.getVisibility());
		assertEquals("火锅", cell(second, 1, R.id.list_item_tv));
		click(cates, R.id.secondlevel_listview, 0);
		assertEquals("美食", text(a, R.id.cate_name_textview));
		assertEquals("美食", text(a, R.id.category_text));
		loaded(a);
		assertEquals(3, rows(a));

		a.findViewById(R.id.area_filter_layout).performClick();
		PopupWindow areas = a.areaPopup;
		assertTrue(areas.isShowing());
		assertEquals("朝阳区", cell(areas.getContentView().findViewById(R.id.firstlevel_listview), 1, R.id.list_item_tv));
		click(areas, R.id.firstlevel_listview, 1);
		assertEquals("国贸", cell(areas.getContentView().findViewById(R.id.secondlevel_listview), 2, R.id.list_item_tv));
		// The area pick narrows the category's three deals to one.
		click(areas, R.id.secondlevel_listview, 2);
		assertEquals("国贸", text(a, R.id.area_name_textview));
		loaded(a);
		assertEquals(1, rows(a));
		assertEquals("【好团网】海港自助餐厅 工作日午餐自助", cell(list(a), 0, R.id.goods_title_tv));
	}

	@Test
	public void filterPopupSendsChosenValues() throws Exception {
		TuanListActivity a = open(true, "cateType", "0", "bk", "top");
		assertEquals(View.VISIBLE, a.findViewById(R.id.filter_textview).getVisibility());
		a.findViewById(R.id.filter_textview).performClick();
		assertTrue(a.filterPopup.isShowing());
		View content = a.filterPopup.getContentView();
		assertEquals("价格:", text(content, R.id.filter_radio_title_textview));
		AdapterView<?> radios = content.findViewById(R.id.radio_gridview);
		assertEquals("不限", cell(radios, 0, R.id.list_item_tv));
		radios.performItemClick(null, 2, 0); // 50到100元
		AdapterView<?> checks = content.findViewById(R.id.checkbox_gridview);
		assertEquals("免预约", cell(checks, 0, R.id.list_item_tv));
		// Check options toggle; this turns the first one on.
		checks.performItemClick(null, 0, 0);
		content.findViewById(R.id.filter_confirm_textview).performClick();
		loaded(a);
		// Both choices are applied on confirm: two deals remain, listed 98 before 69.
		assertEquals(2, rows(a));
		assertEquals("￥98", cell(list(a), 0, R.id.sale_price_tv));
		assertEquals("￥69", cell(list(a), 1, R.id.sale_price_tv));
	}

	@Test
	public void unreachableBackendShowsRetryPanelThenEmptyText() throws Exception {
		TestBackend.start();
		// Entry 1 serves this screen's request. Pointing it at port 1 makes the backend
		// unreachable.
		String url = (String) AppConstants.apiUrls.get(1);
		AppConstants.apiUrls.put(1, url.replaceFirst(":\\d+/", ":1/"));
		TuanListActivity a;
		try {
			// System.nanoTime makes the keyword new on every run.
			a = open(false, "keyword", "无此团购" + System.nanoTime());
			Wait.until(() -> a.findViewById(R.id.loading_failed1_layout).getVisibility() == View.VISIBLE);
		} finally {
			// Restored in finally before the retry, so that the retry reaches the backend.
			AppConstants.apiUrls.put(1, url);
		}
		assertEquals("网络不给力，点击重试", text(a, R.id.loading_failed1_content_tv));
		// Tapping the panel retries. The second layout shows while loading, then the empty-result
		// text replaces the network error.
		a.findViewById(R.id.loading_failed_layout).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.loading_failed2_layout).getVisibility());
		Wait.until(() -> a.findViewById(R.id.loading_failed1_layout).getVisibility() == View.VISIBLE);
		assertEquals("没有找到相关团购", text(a, R.id.loading_failed1_content_tv));
	}
}
