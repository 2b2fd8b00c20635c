/*
 * Tests the category pager of MovieListActivity. The first page lists the 美食 deals of 北京 with a
 * footer row, and tapping its first row opens deal 1. Clicking the second title moves the pager to
 * page 1, whose list then loads the 娱乐 category. TestBackend is started first so that each page's
 * list has a server to load from.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieListActivityTest {

	@Test
	public void tabsListTheirCategorysDealsAndARowOpensTheDeal() throws Exception {
		TestBackend.start();
		MovieListActivity a = Robolectric.buildActivity(MovieListActivity.class).setup().get();
		ViewPager pager = a.findViewById(R.id.vPager);
		// getItem gives the page fragment, and its view holds the list and the category label.
		View page = ((Fragment) ((MovieListPagerAdapter) pager.getAdapter()).getItem(0)).getView();
		ListView list = page.findViewById(R.id.tuan_list_view);
		Wait.until(() -> list.getAdapter() != null);
		assertEquals("美食", ((TextView) page.findViewById(R.id.cate_name_textview)).getText().toString());
		// The count is three deals plus one, because the footer is counted as an item.
		assertEquals(3 + 1, list.getAdapter().getCount()); // 美食 deals of 北京, and the footer
		assertEquals("【乐购团】蜀香火锅 双人套餐", com.norbelix.tuan.Screens.cell(list, 0, R.id.goods_title_tv));
		// A null view is passed at position 0; the click listener only needs the position.
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("goodsId"));

		a.findViewById(R.id.title_tv2).performClick();
		// Clicking the second title switches the pager to index 1.
		assertEquals(1, pager.getCurrentItem());
		View page2 = ((Fragment) ((MovieListPagerAdapter) pager.getAdapter()).getItem(1)).getView();
		// The second page loads on its own, so the test waits for its adapter before reading the
		// category label.
		Wait.until(() -> ((ListView) page2.findViewById(R.id.tuan_list_view)).getAdapter() != null);
		assertEquals("娱乐", ((TextView) page2.findViewById(R.id.cate_name_textview)).getText().toString());
	}
}
