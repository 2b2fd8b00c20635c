/*
 * Tests the deal detail screen against the backend: the content shown, the 30-entry view history,
 * empty and offline cases, buying and the web pages, favourites on the phone and on the backend,
 * sharing, and the photo viewer. open starts the backend, builds the screen with a goodsId and
 * waits until the list, the empty panel or finishing shows the reply was handled; merchant builds
 * a bare Merchant for filling the phone's history and favourites. To make the detail request fail,
 * entry 2 of AppConstants.apiUrls is pointed at a closed port and always put back.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.cache.GoodsCollectDao;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.model.Account;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Merchant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static com.norbelix.tuan.Screens.logIn;
import static com.norbelix.tuan.Screens.next;
import static com.norbelix.tuan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	/** Opens the detail screen as the lists do and waits until the reply is shown (or the screen closes). */
	static DetailActivity open(String id) throws Exception {
		TestBackend.start();
		DetailActivity a = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("goodsId", id)).setup().get();
		// Any of the three ends the wait, so callers check which one happened.
		Wait.until(() -> a.findViewById(R.id.main_pull_refresh_view).isShown() || a.isFinishing() || a.findViewById(R.id.detail_empty_layout).isShown());
		return a;
	}

	/** A deal as the phone's history and favourites keep it. */
	public static Merchant merchant(String id) {
		Merchant m = new Merchant();
		m.setId(id);
		// Only the id matters; photos and shop are set, empty.
		m.setPhotos(new ArrayList<String>());
		m.setShop(new Account());
		return m;
	}

	@Test
	public void viewsDealAndKeepsThirtyInHistory() throws Exception {
		CacheDatabase history = new CacheDatabase(RuntimeEnvironment.getApplication());
		// Thirty old deals fill the history to its limit before deal 1 is viewed.
		for (int i = 0; i < 30; i++) history.insertGoodsDetail(merchant("old" + i));
		DetailActivity a = open("1");
		assertEquals("蜀香火锅 双人套餐", text(a, R.id.goods_title));
		assertEquals("￥98", text(a, R.id.sale_price));
		assertEquals("￥218", text(a, R.id.original_price));
		// The days left depend on the run date, so only the form is checked.
		assertTrue(text(a, R.id.lack_time).matches("剩下\\d+天"));
		assertEquals("1520人购买", text(a, R.id.sale_num));
		assertTrue(text(a, R.id.desc).startsWith("鸳鸯锅底1份"));
		assertTrue(text(a, R.id.detail_tip).contains("免预约"));
		assertEquals("乐购团", text(a, R.id.sitename));
		assertTrue(text(a, R.id.limit_date).matches("\\d{4}-\\d\\d-\\d\\d"));
		assertEquals("蜀香火锅(三里屯店)", text(a, R.id.shop_name));
		assertEquals("朝阳区三里屯路19号", text(a, R.id.shop_addr));
		assertEquals("查看全部2家分店", text(a, R.id.shop_count));
		// History is written in the background; wait until deal 1 is newest.
		Wait.until(() -> history.queryGoodsList("desc").get(0).getId().equals("1"));
		ArrayList<Merchant> kept = history.queryGoodsList("desc");
		assertEquals(30, kept.size());
		// Still 30 entries: old0, the oldest, was dropped, so old1 is now last.
		assertEquals("old1", kept.get(29).getId());
	}

	@Test
	public void anotherReplyShowsTheHotlinesOnceAndOneWithoutExpiryOrSiteLinkNoDatesOrSupportPage() throws Exception {
		DetailActivity a = open("1");
		ViewGroup hotlines = a.findViewById(R.id.block_hotline_layout);
		assertEquals(1, hotlines.getChildCount());
		a.goods.setCloseTime(""); // a reply without its close_time and out_url
		a.goods.setOutUrl(null);
		Cart reply = new Cart();
		reply.setItems(new ArrayList<Object>(Arrays.asList(a.goods)));
		// Handing the screen the same deal again through onResult must not add a second hotline
		// row.
		a.onResult(2, reply);
		assertEquals(1, hotlines.getChildCount());
		// With an empty close time neither the days left nor the end date show.
		assertEquals("", text(a, R.id.lack_time));
		assertEquals("", text(a, R.id.limit_date));
		a.findViewById(R.id.support_detail).performClick();
		// Without an out_url the support link starts nothing.
		assertNull(next(a));
	}

	@Test
	public void unknownDealShowsEmptyPanelAndNoNetworkToastsAndCloses() throws Exception {
		// An id the backend does not know shows the empty panel instead of closing.
		assertTrue(open("no-such-deal").findViewById(R.id.detail_empty_layout).isShown());
		Object url = AppConstants.apiUrls.put(2, "http://127.0.0.1:1/api/m.php");
		try {
			DetailActivity a = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("goodsId", "5")).setup().get();
			// the message shows for a second before the screen closes
			Wait.until(() -> {
				// Moving the looper on 100 ms per poll lets the one-second delay before finishing
				// pass.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return a.isFinishing();
			});
			assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
		} finally {
			AppConstants.apiUrls.put(2, url);
		}
	}

	/** Logged out, the buy goes through the login first: LoginActivityTest. */
	@Test
	public void buyOpensTheBuyPageWhenLoggedInAndDealPageOffersQuickBuyAndOriginalPage() throws Exception {
		logIn("j10buyer");
		DetailActivity a = open("1");
		a.findViewById(R.id.quick_buy).performClick();
		Intent buy = next(a);
		assertEquals(WebViewActivity.class.getName(), buy.getComponent().getClassName());
		String buyUrl = buy.getStringExtra("url");
		// Buying opens a web view on the deal's buy URL.
		assertTrue(buyUrl.contains("/buy?id=1"));

		a.findViewById(R.id.block_more_detail).performClick();
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next(a)).setup().get();
		assertEquals("￥98", text(page, R.id.sale_price));
		assertEquals("￥218", text(page, R.id.original_price));
		page.findViewById(R.id.quick_buy).performClick();
		// The buy button on the deal page opens the same URL.
		assertEquals(buyUrl, next(page).getStringExtra("url"));
		page.findViewById(R.id.right_icon).performClick();
		// After the toggle the button offers the optimised page again, and the web view has loaded
		// the original URL.
		assertEquals("优化网页", text(page, R.id.right_icon));
		assertEquals(page.originalUrl, shadowOf(page.webView).getLastLoadedUrl());

		a.findViewById(R.id.support_detail).performClick();
		// With an out_url the support link opens the deal's page.
		assertTrue(next(a).getStringExtra("url").contains("/deal?id=1"));
	}

	@Test
	public void favouritesOnThePhoneUpToFiveThenOffersLogin() throws Exception {
		GoodsCollectDao dao = new GoodsCollectDao(RuntimeEnvironment.getApplication());
		// Four deals kept already, so deal 2 makes five, the most the phone keeps.
		for (int i = 0; i < 4; i++) dao.insertGoods(merchant("other" + i));
		DetailActivity a = open("2");
		View button = a.findViewById(R.id.right_icon);
		button.performClick();
		assertEquals("已收藏", text(a, R.id.right_icon));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// Lets two seconds of delayed work run before the next click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A second click removes it, back to four.
		button.performClick();
		assertEquals("收藏", text(a, R.id.right_icon));
		assertEquals(4, dao.queryGoods("", "").size());

		// Five are kept now, so the next add is refused with a dialog offering login.
		dao.insertGoods(merchant("other4"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		button.performClick();
		// The dialog's cancle button is the one labelled 登录.
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.cancle);
		assertEquals("登录", ((TextView) dialog).getText().toString());
		dialog.performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void favouritesThroughTheBackendWhenLoggedIn() throws Exception {
		logIn("j10fav");
		DetailActivity a = open("3");
		assertEquals("收藏", text(a, R.id.right_icon));
		a.findViewById(R.id.right_icon).performClick();
		// Logged in, the favourite goes through the backend, and the label changes when it
		// replies.
		Wait.until(() -> text(a, R.id.right_icon).equals("已收藏"));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		DetailActivity again = open("3");
		// Reopening reads the favourite back from the backend.
		assertEquals("已收藏", text(again, R.id.right_icon));
		again.findViewById(R.id.right_icon).performClick();
		Wait.until(() -> text(again, R.id.right_icon).equals("收藏"));
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharesTheShortLinkBySmsMailAndTheSdks() throws Exception {
		DetailActivity a = open("4");
		// The short link comes separately from the deal; sharing needs it.
		Wait.until(() -> !a.shortUrl.isEmpty());
		a.findViewById(R.id.share_btn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.sms_share_layout).performClick();
		Intent sms = next(a);
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The SMS body ends with >>> and the short link.
		assertTrue(sms.getStringExtra("sms_body").endsWith(">>>" + a.shortUrl));
		assertTrue(!popup.isShowing());

		a.findViewById(R.id.share_btn).performClick();
		popup.getContentView().findViewById(R.id.email_share_layout).performClick();
		// The started intent wraps the send intent in EXTRA_INTENT, as a chooser does.
		Intent mail = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(">>>" + a.shortUrl));

		a.findViewById(R.id.share_btn).performClick();
		popup.getContentView().findViewById(R.id.weixinfriend_share_layout).performClick();
		// With no WeChat client installed a toast asks for it.
		assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

		// the short link comes from the cache the second time
		DetailActivity again = open("4");
		assertEquals(a.shortUrl, again.shortUrl);

		// a link longer than 136 characters is still shared whole, also for a deal without a description
		again.shortUrl += "/" + "x".repeat(140);
		again.goods.setDescription(null);
		again.findViewById(R.id.share_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sms_share_layout).performClick();
		// Even with over 140 extra characters and no description the body still ends with the
		// whole link.
		assertTrue(next(again).getStringExtra("sms_body").endsWith(">>>" + again.shortUrl));
	}

	@Test
	public void photosOpenWithDotsAndCloseOnTap() throws Exception {
		DetailActivity a = open("1");
		a.findViewById(R.id.top_image_layout).performClick();
		PhotoViewPagerActivity photos = Robolectric.buildActivity(PhotoViewPagerActivity.class, next(a)).setup().get();
		ViewGroup dots = photos.findViewById(R.id.dot_layout);
		// Deal 1 has two photos, one dot each.
		assertEquals(2, dots.getChildCount());
		assertTrue(dots.isShown());
		ViewGroup pager = photos.findViewById(R.id.vp);
		View photo = pager.getChildAt(0);
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A tap: down and up at the same point with no movement.
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
		// A second of looper time lets the delayed close after the tap run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(photos.isFinishing());
	}
}
