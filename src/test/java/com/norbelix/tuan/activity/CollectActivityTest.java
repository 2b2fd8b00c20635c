/*
 * Tests the favourites screen in both its modes: kept on the phone in GoodsCollectDao when logged
 * out, and kept on the backend per qid when logged in. Favourites are added through the detail
 * screen or straight on the backend with addcollect; then the list is opened, rows opened and
 * deleted, all cleared, reloaded and paged, and the stored counts checked in the DAO or with
 * listcollect.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.cache.GoodsCollectDao;
import com.norbelix.tuan.model.Cart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.norbelix.tuan.Screens.cell;
import static com.norbelix.tuan.Screens.logIn;
import static com.norbelix.tuan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

	/**
	 * The array hands the activity back to the caller along with the list. One more child than
	 * rows is awaited, so 3 rows mean 4 children; for 0 rows the empty tip showing is enough.
	 */
	static ListView open(CollectActivity[] a, int rows) throws Exception {
		a[0] = Robolectric.buildActivity(CollectActivity.class).setup().get();
		ListView list = a[0].findViewById(R.id.history_list_view);
		Wait.until(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == rows + 1
				|| rows == 0 && a[0].findViewById(R.id.history_empty_tip).getVisibility() == View.VISIBLE);
		return list;
	}

	/** Long press on a row, then its close button. */
	static void delete(ListView list, int row) {
		list.getChildAt(row).findViewById(R.id.list_item).performLongClick();
		list.getChildAt(row).findViewById(R.id.close).performClick();
	}

	@Test
	public void phoneFavouritesOpenDeleteOneClearAndCount() throws Exception {
		TestBackend.start();
		for (String id : new String[] { "1", "2" }) {
			// Logged out, the detail screen's favourite button keeps each deal on the phone.
			DetailActivityTest.open(id).findViewById(R.id.right_icon).performClick();
		}
		CollectActivity[] a = new CollectActivity[1];
		ListView list = open(a, 2);
		assertEquals("蜀香火锅 双人套餐", cell(list, 0, R.id.goods_title_tv));
		list.getChildAt(1).findViewById(R.id.list_item).performClick();
		// Row 1 is deal 2, and it is started for a result.
		assertEquals("2", shadowOf(a[0]).getNextStartedActivityForResult().intent.getStringExtra("goodsId"));

		ShadowToast.reset();
		delete(list, 0);
		// A phone delete shows its one toast at once, with no wait.
		assertEquals(1, ShadowToast.shownToastCount());
		Wait.until(() -> list.getChildCount() == 2);
		assertEquals("海港自助餐厅 工作日午餐自助", cell(list, 0, R.id.goods_title_tv));
		assertEquals(1, new GoodsCollectDao(a[0]).queryGoods("", "").size());

		// The right icon clears every favourite.
		a[0].findViewById(R.id.right_icon).performClick();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, a[0].findViewById(R.id.history_empty_tip).getVisibility());
		assertEquals(0, new GoodsCollectDao(a[0]).queryGoods("", "").size());
		a[0].findViewById(R.id.left_icon).performClick();
		// The back button's result carries the new count, here "0".
		assertEquals("0", shadowOf(a[0]).getResultIntent().getStringExtra("collect_num"));
	}

	@Test
	public void serverFavouritesDeleteOnlyOneThenClearAll() throws Exception {
		TestBackend.start();
		// A fresh qid each run keeps favourites from earlier runs out of this list.
		String qid = "j11-" + System.nanoTime();
		logIn(qid);
		TestBackend.get("/api/m.php", "m", "addcollect", "qid", qid, "id", "1,2,3");
		CollectActivity[] a = new CollectActivity[1];
		ListView list = open(a, 3);
		assertEquals("星光影城 2D电影票1张", cell(list, 0, R.id.goods_title_tv));

		ShadowToast.reset();
		delete(list, 0);
		// A backend delete is asynchronous, so the toast is waited for.
		Wait.until(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		Wait.until(() -> list.getChildCount() == 3);
		assertEquals("海港自助餐厅 工作日午餐自助", cell(list, 0, R.id.goods_title_tv));
		// Only the one row was removed on the backend: two remain.
		assertTrue(TestBackend.get("/api/m.php", "m", "listcollect", "qid", qid).contains("\"count\":\"2\""));

		a[0].findViewById(R.id.right_icon).performClick();
		Wait.until(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(View.VISIBLE, a[0].findViewById(R.id.history_empty_tip).getVisibility());
		assertTrue(TestBackend.get("/api/m.php", "m", "listcollect", "qid", qid).contains("\"count\":\"0\""));
		// Reopened with nothing on the backend, the screen shows the empty text.
		open(a, 0);
		assertEquals(a[0].getString(R.string.collect_empty_text), text(a[0], R.id.history_empty_tip));
	}

	@Test
	public void anEmptyListReloadedWithAFavouriteShowsItAndOffersClearing() throws Exception {
		CollectActivity[] a = new CollectActivity[1];
		ListView list = open(a, 0);
		new GoodsCollectDao(a[0]).insertGoods(DetailActivityTest.merchant("1"));
		// -1 is RESULT_OK; with a favourite now on the phone the reload must show the list and
		// enable clearing.
		a[0].onActivityResult(1, -1, null);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, a[0].findViewById(R.id.block_tip).getVisibility());
		assertTrue(a[0].findViewById(R.id.right_icon).isEnabled());
	}

	@Test
	public void aReloadAfterTheNextPageStartsAgainFromPageOne() throws Exception {
		TestBackend.start();
		String qid = "j24-" + System.nanoTime();
		logIn(qid);
		// Twelve favourites: a first page of 10 and a second of 2.
		TestBackend.get("/api/m.php", "m", "addcollect", "qid", qid, "id", "1,2,3,4,5,6,7,8,9,10,11,12");
		CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
		Wait.until(() -> a.adapter != null && a.adapter.getCount() == 10);
		a.loadNextPage();
		Wait.until(() -> a.adapter.getCount() == 12);
		a.onActivityResult(1, -1, null);
		// Waits for the reload to change the count; it must fall back to page one rather than add
		// to 12.
		Wait.until(() -> a.adapter.getCount() != 12);
		assertEquals(10, a.adapter.getCount());
	}

	@Test
	public void emptyPageShowsEmptyTextAndFailureShowsNetworkError() throws Exception {
		CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
		TextView tip = a.findViewById(R.id.history_empty_tip);
		Cart empty = new Cart();
		empty.setItems(new ArrayList<Object>());
		// onResult is called directly with code 27: an empty item list gives the empty text, a
		// null reply the network error text.
		a.onResult(27, empty);
		assertEquals(a.getString(R.string.collect_empty_text), tip.getText().toString());
		a.onResult(27, null);
		assertEquals(a.getString(R.string.network_error_text), tip.getText().toString());
	}
}
