/*
 * Builds a viewing history by opening deals 1, 2 and 3 in turn. It then checks that the history
 * screen lists them newest first and that tapping a row opens that deal. A long press deletes a
 * row, and the back icon returns the remaining count in the result intent. In a fresh instance,
 * the clear icon hides the list and shows the empty tip, and the count becomes 0.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.ListView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.cache.CacheDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.norbelix.tuan.Screens.cell;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	@Test
	public void viewedDealsNewestFirstOpenDeleteClearAndCount() throws Exception {
		for (String id : new String[] { "1", "2", "3" }) {
			DetailActivity d = DetailActivityTest.open(id);
			// Each open adds one cached row, so waiting for the count to equal the id (1, 2, 3)
			// fixes the order of entries before the next deal is opened.
			Wait.until(() -> new CacheDatabase(d).queryGoodsList("").size() == Integer.parseInt(id));
		}
		HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ListView list = h.findViewById(R.id.history_list_view);
		Wait.until(() -> list.getChildCount() == 3);
		// Row 0 holds deal 3, the last one opened, and row 2 holds deal 1, the first.
		assertEquals("星光影城 2D电影票1张", cell(list, 0, R.id.goods_title_tv));
		assertEquals("蜀香火锅 双人套餐", cell(list, 2, R.id.goods_title_tv));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Tapping row 0 starts the detail screen for deal 3.
		assertEquals("3", shadowOf(h).getNextStartedActivity().getStringExtra("goodsId"));

		// A long press on row 1 (deal 2) deletes it, which moves deal 1 up to row 1.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		Wait.until(() -> list.getChildCount() == 2);
		assertEquals("蜀香火锅 双人套餐", cell(list, 1, R.id.goods_title_tv));
		h.findViewById(R.id.left_icon).performClick();
		// The count is passed back as the string "2", not as an int.
		assertEquals("2", shadowOf(h).getResultIntent().getStringExtra("history_num"));

		HistoryActivity again = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		// The right icon clears the whole history, so the back icon then reports "0".
		again.findViewById(R.id.right_icon).performClick();
		assertEquals(View.GONE, again.findViewById(R.id.history_list_view).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.history_clear_tip).getVisibility());
		again.findViewById(R.id.left_icon).performClick();
		assertEquals("0", shadowOf(again).getResultIntent().getStringExtra("history_num"));
	}
}
