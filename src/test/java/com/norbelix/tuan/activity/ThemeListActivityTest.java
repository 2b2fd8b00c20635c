/*
 * Tests the topic deal list. ThemeListActivity loads a topic by themeId and shows its image in a
 * header row above the deals, with a load-more footer below. Footer taps append the next page,
 * refresh reloads the first page, and a deal row opens DetailActivity. The second test uses the
 * backend log to check that two quick footer taps make only one topic request.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.norbelix.tuan.Screens.cell;
import static com.norbelix.tuan.Screens.text;
import static com.norbelix.tuan.activity.TuanListActivityTest.showsImage;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeListActivityTest {

	/** Rows shown, without the header image and the load-more footer. */
	static int rows(ListView lv) {
		// Example: ten deals give an adapter count of 12.
		return lv.getAdapter().getCount() - 2;
	}

	@Test
	public void topicShowsHeaderImageAndDealsWithPagingRefreshAndOpening() throws Exception {
		TestBackend.start();
		AppConstants.pageIndex = 2;
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ThemeListActivity.class)
				.putExtra("themeId", "3").putExtra("bk", "push");
		ThemeListActivity a = Robolectric.buildActivity(ThemeListActivity.class, it).setup().get();
		ListView lv = a.findViewById(R.id.theme_list_view);
		View header = a.findViewById(R.id.theme_img_layout);
		Wait.until(() -> a.findViewById(R.id.loading_failed_layout).getVisibility() == View.GONE);
		assertEquals("团购精选", text(a, R.id.category_text));
		assertEquals(10, rows(lv));
		assertEquals("【乐购团】蜀香火锅 双人套餐", cell(lv, 1, R.id.goods_title_tv));
		showsImage(header, "blue"); // the topic's "img"

		// Position 11 is the footer: the header is at 0 and the deals at 1 to 10.
		lv.getAdapter().getView(11, null, lv).performClick();
		Wait.until(() -> rows(lv) == 12);
		// With twelve deals the footer moves to position 13.
		assertEquals("已经是最后一页了", cell(lv, 13, R.id.loading_more_tv));

		a.onRefresh(a.pullRefreshView);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Wait.until(() -> rows(lv) == 10);
		assertEquals("加载更多", cell(lv, 11, R.id.loading_more_tv));

		// Position 2 is the second deal, whose id is 2.
		lv.performItemClick(null, 2, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("goodsId"));
	}

	@Test
	public void aSecondFooterTapWhileThePageLoadsAsksForNoFurtherPage() throws Exception {
		TestBackend.start();
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ThemeListActivity.class).putExtra("themeId", "4");
		ThemeListActivity a = Robolectric.buildActivity(ThemeListActivity.class, it).setup().get();
		ListView lv = a.findViewById(R.id.theme_list_view);
		Wait.until(() -> a.findViewById(R.id.loading_failed_layout).getVisibility() == View.GONE);
		View footer = lv.getAdapter().getView(11, null, lv);
		// The log text is searched afterwards for topic requests made while this block ran.
		String log = TestBackend.log(() -> {
			footer.performClick();
			footer.performClick();
			Wait.until(() -> rows(lv) >= 20);
			Thread.sleep(1000); // time for a second request and its reply
			shadowOf(Looper.getMainLooper()).idle();
		});
		// Splitting on m=topic gives one more piece than there are matches, so this asserts
		// exactly one request.
		assertEquals(1, log.split("m=topic").length - 1);
		assertEquals(20, rows(lv));
		// Twenty deals plus the header put the footer at 21, and it still offers more.
		assertEquals("加载更多", cell(lv, 21, R.id.loading_more_tv));
	}
}
