/*
 * Drives the order history screen against the test backend. A user with no orders first sees the
 * empty-record tip. After eleven purchases the list shows ten rows plus a load-more footer, and
 * clicking the footer fetches the eleventh order. Row buttons and item clicks are checked through
 * the intents they start, which Screens.next returns.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.norbelix.tuan.Screens.cell;
import static com.norbelix.tuan.Screens.next;
import static com.norbelix.tuan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

	@Test
	public void listsOrdersTenAPageAndOpensTheDeal() throws Exception {
		// A new user id is created so that the first screen starts with no orders to show.
		String qid = BoundQihooUserActivityTest.newUser("RenRen", "");
		OrderActivity none = Robolectric.buildActivity(OrderActivity.class).setup().get();
		Wait.until(() -> text(none, R.id.loading_failed1_content_tv).equals("没有查到购买记录，快去抢购吧！"));

		// Ten purchases of deal 1 and a last one of deal 2 make eleven orders, one more than the
		// first page holds.
		for (int i = 0; i < 11; i++) TestBackend.get("/buy", "id", i == 10 ? "2" : "1", "qid", qid);
		OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.order_list_view);
		// A count of 11 is the ten first-page orders plus the footer row.
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
		assertEquals(View.GONE, a.findViewById(R.id.loading_failed_layout).getVisibility());
		assertTrue(cell(list, 0, R.id.ordername).startsWith("【") && cell(list, 0, R.id.ordername).contains("】"));
		assertEquals("￥98", cell(list, 1, R.id.price));
		assertTrue(cell(list, 0, R.id.orderdate).matches("\\d{4}年\\d\\d月\\d\\d日"));
		assertEquals("已付款", cell(list, 0, R.id.status));
		View order = list.getAdapter().getView(0, null, list).findViewById(R.id.status_info);
		assertEquals("查看订单", ((TextView) order).getText().toString());
		order.performClick();
		assertTrue(next(a).getStringExtra("url").contains("/order?id="));
		// Position 10 is the footer, which sits after the ten order rows.
		View more = list.getAdapter().getView(10, null, list);
		assertEquals("加载更多", text(more, R.id.loading_more_tv));
		more.performClick();
		// The footer click appends the eleventh order, so the count with the footer becomes
		// twelve. The same footer view then reads as the last page.
		Wait.until(() -> list.getAdapter().getCount() == 12);
		assertEquals("已经是最后一页了", text(more, R.id.loading_more_tv));

		// Clicking row 1 itself, not its status button, opens the deal page for that row's deal,
		// id 1.
		list.performItemClick(null, 1, 0);
		Intent deal = next(a);
		assertEquals(DetailActivity.class.getName(), deal.getComponent().getClassName());
		assertEquals("1", deal.getStringExtra("goodsId"));
	}
}
