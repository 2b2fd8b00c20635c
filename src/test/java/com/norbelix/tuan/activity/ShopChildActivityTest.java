/*
 * Follows a deal's phone, branch and map links from DetailActivity. Phone taps start dial intents,
 * and the branch link opens ShopChildActivity with a row per branch. A branch's map opens
 * ShopAddrActivity, whose route icon depends on MyApplication.location. Each following screen is
 * built from the intent the previous one started. A second test checks that the branch list for an
 * unknown deal shows a toast and closes itself.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.activity.route.RouteActivity;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.model.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.norbelix.tuan.Screens.next;
import static com.norbelix.tuan.Screens.text;
import static com.norbelix.tuan.activity.DetailActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopChildActivityTest {

	@Test
	public void detailPhonesDialAndBranchesListWithPhoneAndMapAndRoute() throws Exception {
		DetailActivity detail = open("1");
		detail.findViewById(R.id.shop_tel).performClick();
		assertEquals("tel:010-64150001", next(detail).getDataString());
		// The hotline block wraps its entries in a child layout; entry 1 is the second number.
		ViewGroup hotlines = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.block_hotline_layout)).getChildAt(0);
		hotlines.getChildAt(1).performClick();
		Intent dial = next(detail);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65050002", dial.getDataString());

		detail.findViewById(R.id.shop_child).performClick();
		ShopChildActivity shops = Robolectric.buildActivity(ShopChildActivity.class, next(detail)).setup().get();
		ListView list = shops.findViewById(R.id.shop_list_view);
		// The list is shown only once the branch request has been answered.
		Wait.until(list::isShown);
		assertEquals("2家店通用", text(shops, R.id.shop_num));
		// Robolectric does not lay out list children by itself; this creates them so that
		// getChildAt returns rows.
		shadowOf(list).populateItems();
		View row = list.getChildAt(1);
		assertEquals("蜀香火锅(国贸店)", text(row, R.id.name));
		assertEquals("朝阳区建国门外大街1号", text(row, R.id.addr));
		row.findViewById(R.id.shop_tel).performClick();
		assertEquals("tel:010-65050002", next(shops).getDataString());

		row.findViewById(R.id.shop_map).performClick();
		ShopAddrActivity map = Robolectric.buildActivity(ShopAddrActivity.class, next(shops)).setup().get();
		assertEquals("朝阳区建国门外大街1号", text(map, R.id.addr_tv));
		// With no location the route icon only shows a toast. A GeoPoint of any value lets it
		// start RouteActivity.
		MyApplication.location = null;
		map.findViewById(R.id.right_icon).performClick();
		assertEquals("未定位到您的位置", ShadowToast.getTextOfLatestToast());
		MyApplication.location = new GeoPoint();
		try {
			map.findViewById(R.id.right_icon).performClick();
			RouteActivity route = Robolectric.buildActivity(RouteActivity.class, next(map)).setup().get();
			assertEquals("朝阳区建国门外大街1号", text(route, R.id.addr_tv));
		} finally {
			// Reset in finally so that the shared static field carries no location into later
			// tests.
			MyApplication.location = null;
		}

		// The detail screen's own map link shows the main shop's address, not the branch's.
		detail.findViewById(R.id.shop_map).performClick();
		map = Robolectric.buildActivity(ShopAddrActivity.class, next(detail)).setup().get();
		assertEquals("朝阳区三里屯路19号", text(map, R.id.addr_tv));
		ViewGroup tels = (ViewGroup) ((ViewGroup) map.findViewById(R.id.block_tel_layout)).getChildAt(0);
		tels.getChildAt(0).performClick();
		assertEquals("tel:010-64150001", next(map).getDataString());
	}

	@Test
	public void failedLoadToastsThenCloses() throws Exception {
		com.norbelix.tuan.TestBackend.start();
		// An id the backend does not know, so the branch request fails.
		ShopChildActivity shops = Robolectric.buildActivity(ShopChildActivity.class, new Intent().putExtra("id", "no-such-deal")).setup().get();
		Wait.until(() -> {
			// Each poll advances the main looper by 100 ms, so delayed work such as the close gets
			// to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shops.isFinishing();
		});
		assertEquals("该团购不存在", ShadowToast.getTextOfLatestToast());
	}
}
