/*
 * Robolectric tests of the Home tab. openHome() starts the test backend and MainFragmentActivity,
 * and keeps the fragment, hot-deal list and banner pager in fields the helpers read. page() forces
 * a layout pass and returns the pager child scrolled into view, and tapPage() moves to a position
 * and clicks that child. The shadow activity then reports which screen the tap started. Tests wait
 * on loaded data with Wait.until instead of fixed sleeps, and they switch off autoScrollEnabled
 * before tapping so the banner timer cannot move the page between the move and the click.
 */
package com.norbelix.tuan.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.activity.DetailActivity;
import com.norbelix.tuan.activity.LoginActivity;
import com.norbelix.tuan.activity.MainFragmentActivity;
import com.norbelix.tuan.activity.SearchActivity;
import com.norbelix.tuan.activity.SelectCityActivity;
import com.norbelix.tuan.activity.ThemeListActivity;
import com.norbelix.tuan.activity.TuanListActivity;
import com.norbelix.tuan.activity.WebViewActivity;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.model.Coupon;
import com.norbelix.tuan.model.Highlight;
import com.norbelix.tuan.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static com.norbelix.tuan.Screens.logIn;
import static com.norbelix.tuan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
	MainFragmentActivity main;
	HomeFragment home;
	ListView list;
	ViewPager pager;

	/** Opens the main frame as WelcomeActivity does; it starts on the Home tab. */
	void openHome() throws Exception {
		TestBackend.start();
		main = Robolectric.buildActivity(MainFragmentActivity.class, new Intent()).setup().get();
		// Looked up by the tag the main frame gives its Home fragment; every test uses this field
		// after openHome().
		home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("fragment4TGDQ");
		list = main.findViewById(R.id.hot_tuan_list_view);
		pager = main.findViewById(R.id.vp);
	}

	/** The banner page the pager shows, after a layout pass has placed the pages. */
	View page() {
		// Forces a new layout and idles the main looper for 100 ms so the pager places its
		// children before their positions are read.
		pager.requestLayout();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The page in view is the child whose left edge equals the pager's scroll offset. The
			// width check rejects the state before layout, when every value is 0 and the first
			// child would match.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX() && pager.getWidth() > 0) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	Intent tapPage(int position) throws Exception {
		// false jumps without smooth scrolling, so no animation has to finish before the page can
		// be found.
		pager.setCurrentItem(position, false);
		Wait.until(() -> page() != null);
		page().performClick();
		// Null when the click started nothing.
		return shadowOf(main).getNextStartedActivity();
	}

	/** A picture from the backend: its PNGs are 120x90, the loading placeholder is 120x80. */
	boolean fromBackend(Drawable drawable) {
		// Height alone tells them apart: 90 for a decoded backend PNG, 80 for the placeholder, and
		// a drawable of any other class never counts.
		return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null
				&& ((BitmapDrawable) drawable).getBitmap().getHeight() == 90;
	}

	/** The dot is orange (thumb_focus), not grey. */
	boolean focused(int dot) {
		ImageView view = (ImageView) ((ViewGroup) main.findViewById(R.id.dot_layout)).getChildAt(dot);
		// Compares the dot's solid colour with the focused colour 0xFFF26B22.
		return ((GradientDrawable) view.getDrawable()).getColor().getDefaultColor() == 0xFFF26B22;
	}

	@Test
	public void hotDealsShowCityDealsAndOpenTheTappedOne() throws Exception {
		openHome();
		// More than one child means at least one deal row sits under the header.
		Wait.until(() -> list.getChildCount() > 1);
		View row = list.getChildAt(1); // below the header
		assertEquals("【聚优惠】星光影城 2D电影票1张", text(row, R.id.goods_title_tv));
		assertEquals("￥29.9", text(row, R.id.sale_price_tv));
		assertEquals("￥80", text(row, R.id.original_price_tv));
		assertEquals("5230人", text(row, R.id.sale_num_tv));
		// the deal's picture comes from the backend's PNG through the image loader
		Wait.until(() -> fromBackend(row.findViewById(R.id.icon_bg_layout).getBackground()));
		list.performItemClick(list.getChildAt(0), 0, 0); // the header row opens nothing
		assertNull(shadowOf(main).getNextStartedActivity());
		list.performItemClick(row, 1, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		// The goodsId extra carries the backend deal's id as a string.
		assertEquals("3", detail.getStringExtra("goodsId"));
	}

	@Test
	public void bannersTurnWithTheirDotsAndOpenTheirLinks() throws Exception {
		openHome();
		ViewGroup dots = main.findViewById(R.id.dot_layout);
		// Waits for all three dots, a laid-out page and that page's backend picture, so the timer
		// turn below starts from a loaded banner.
		Wait.until(() -> dots.getChildCount() == 3 && page() != null && fromBackend(((ImageView) page()).getDrawable()));
		int first = pager.getCurrentItem();
		// The dot index is the pager position modulo the banner count, so position 151 would light
		// dot 1.
		assertTrue(focused(first % 3));
		Wait.until(() -> pager.getCurrentItem() == first + 1); // the 5 s timer turns the page
		assertTrue(focused((first + 1) % 3) && !focused(first % 3));
		home.autoScrollEnabled = false; // as while a finger rests on the banner

		// With three banners, 150 % 3 = 0 gives the first banner, and 151 and 152 give the second
		// and third.
		Intent topic = tapPage(150); // m=topic&id=1
		assertEquals(ThemeListActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("1", topic.getStringExtra("themeId"));
		assertTrue(topic.getStringExtra("imageurl").endsWith("/img/red.png"));
		Intent detail = tapPage(151); // m=detail&id=3
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("goodsId"));
		Intent web = tapPage(152); // type 3: a web page
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("/deal?id=12"));
	}

	Coupon ad(String type, String url) {
		Coupon ad = new Coupon();
		ad.setType(type);
		ad.setUrl(url);
		return ad;
	}

	@Test
	public void bannerLinksToListSearchAndLoginPage() throws Exception {
		openHome();
		home.autoScrollEnabled = false; // as while a finger rests on the banner
		Wait.until(() -> pager.getAdapter() != null);
		// a single banner is still shown, without dots
		home.banners = new ArrayList(Arrays.asList(ad("1", "m=list&cid=1&cname=美食")));
		home.handler.sendEmptyMessage(2);
		Wait.until(() -> page() != null);
		assertEquals(View.GONE, main.findViewById(R.id.dot_layout).getVisibility());
		// The position is tapped as it stands, since with one banner every position maps to it by
		// the same modulo rule.
		Intent cate = tapPage(pager.getCurrentItem());
		assertEquals(TuanListActivity.class.getName(), cate.getComponent().getClassName());
		assertEquals("1", cate.getStringExtra("cateType"));
		assertEquals("美食", cate.getStringExtra("cname"));

		home.banners = new ArrayList(Arrays.asList(ad("1", "m=search&kw=火锅&cid=&hot"), ad("2", "http://web.example/a")));
		home.handler.sendEmptyMessage(2);
		// After the two-banner list is applied, the pager is expected at 100, where 100 % 2 = 0 is
		// the search banner and 101 is the page link.
		Wait.until(() -> pager.getCurrentItem() == 100);
		Intent search = tapPage(100); // an empty value is read as empty, a name without a value too
		assertEquals("火锅", search.getStringExtra("keyword"));
		// cid is present with an empty value, and no cateType extra comes from it.
		assertFalse(search.hasExtra("cateType"));
		// type 2 asks for a login first, then opens the page
		tapPage(101);
		IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The user is logged in before the result arrives; the RESULT_OK reply then makes the
		// fragment open the page it held back.
		logIn("7");
		shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
		assertEquals("http://web.example/a", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void categoryTilesOpenTheirListsAndCountTheClick() throws Exception {
		openHome();
		int[] tiles = { R.id.todaynew_layout, R.id.meishi_layout, R.id.yule_layout, R.id.dianying_layout, R.id.lvyou_layout,
				R.id.shenghuo_layout, R.id.jiudian_layout, R.id.wanggou_layout };
		// Category ids in tile order, so tile i must open cids[i]; only the first tile, at i == 0,
		// also sets today to "1".
		String[] cids = { "0", "1", "2", "203", "501", "3", "502", "4" };
		for (int i = 0; i < tiles.length; i++) {
			// The counter text is taken before each click, so the check after the click proves
			// that this click changed it.
			String counts = MyApplication.counters.toDisplayString();
			main.findViewById(tiles[i]).performClick();
			Intent open = shadowOf(main).getNextStartedActivity();
			assertEquals(TuanListActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(cids[i], open.getStringExtra("cateType"));
			assertEquals("top", open.getStringExtra("bk"));
			assertEquals(i == 0 ? "1" : null, open.getStringExtra("today"));
			assertFalse(counts.equals(MyApplication.counters.toDisplayString()));
		}
	}

	@Test
	public void changingCityShowsRemembersAndReloadsIt() throws Exception {
		openHome();
		Wait.until(() -> list.getChildCount() > 1 && pager.getAdapter() != null);
		// Kept by reference so the wait below can tell that a new banner list object was assigned.
		Object banners = home.banners;
		main.findViewById(R.id.city_layout).performClick();
		IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(SelectCityActivity.class.getName(), pick.intent.getComponent().getClassName());
		Highlight before = MyApplication.city, city = new Highlight();
		city.setCode("shang_hai");
		city.setName("上海");
		MyApplication.city = city; // as SelectCityActivity does before RESULT_OK
		// MyApplication.city is static, so the finally block puts the previous city back for later
		// tests.
		try {
			shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
			// The city label is shown with a leading space.
			assertEquals(" 上海", text(main, R.id.city_textview));
			assertEquals("shang_hai", PrefsUtil.getString(main, "lasttime_city_type_tag", "lasttime_city_key_tag"));
			assertEquals("上海", PrefsUtil.getString(main, "lasttime_city_type_tag", "lasttime_city_name_tag"));
			// The first row's title becomes a deal the backend returns for the new city and the
			// banner list object changes, so both loads ran again.
			Wait.until(() -> text(list.getChildAt(1), R.id.goods_title_tv).equals("【好团网】水润保湿面膜 10片装")
					&& home.banners != banners);
		} finally {
			MyApplication.city = before;
		}
	}

	@Test
	public void searchIconOpensSearch() throws Exception {
		openHome();
		main.findViewById(R.id.right_icon).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reconnectReloadsDealsAndBanners() throws Exception {
		openHome();
		Wait.until(() -> list.getChildCount() > 1 && pager.getAdapter() != null);
		// what a start without network leaves: no deals, no banners
		home.items = null;
		home.banners = new ArrayList();
		// With no adapter left, the wait below can only pass once the reload has set a new one.
		pager.setAdapter(null);
		// Only this broadcast is sent; the shadowed network state itself is not changed.
		main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		Wait.until(() -> home.items != null && pager.getAdapter() != null);
		// The backend's three banners are back after the reload.
		assertEquals(3, home.banners.size());
	}
}
