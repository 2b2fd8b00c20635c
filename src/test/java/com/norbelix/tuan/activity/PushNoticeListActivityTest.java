/*
 * Checks the push notice list. Notices stored in CacheDatabase reach the screen as the
 * pushNoticeList extra. Each shows its message and begin time and stays bold while unread; a tap
 * marks it read and opens what its url field points to. For type 1 the url is a query-like string
 * whose m value picks the target screen (list, search, topic or detail). For type 2 it is a plain
 * web address opened in WebViewActivity. Each test inserts its own notices into the same database
 * the screen reads, so inserts must come before open is called.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.model.Voucher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.norbelix.tuan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNoticeListActivityTest {

	/**
	 * Opened on the test application, the same context the activity runs in, so the screen lists
	 * and clears exactly what the test inserts.
	 */
	private final CacheDatabase store = new CacheDatabase(RuntimeEnvironment.getApplication());

	/**
	 * Builds a notice whose message and begin time are derived from its id. The id becomes the
	 * last digit of the day, so only single-digit ids keep the timestamp's shape. Type and content
	 * go into the type id and url fields.
	 */
	private static Voucher notice(String id, String type, String content) {
		Voucher v = new Voucher();
		v.setId(id);
		v.setMsg("消息" + id);
		v.setTypeId(type);
		v.setUrl(content);
		v.setBeginTime("2024-05-0" + id + " 10:00:00");
		return v;
	}

	/** The list as the My tab's notice row opens it: with every stored notice. */
	private PushNoticeListActivity open() {
		// Reads the store at call time, so a later open shows whatever the store holds then,
		// including an emptied store.
		return Robolectric.buildActivity(PushNoticeListActivity.class,
				new Intent().putExtra("pushNoticeList", store.getAllPushes())).setup().get();
	}

	/**
	 * True only when the row's message text has a typeface with the bold bit set; a null typeface
	 * counts as not bold.
	 */
	private static boolean bold(ListView list, int position) {
		TextView text = list.getAdapter().getView(position, null, list).findViewById(R.id.msg_tv);
		return text.getTypeface() != null && (text.getTypeface().getStyle() & Typeface.BOLD) != 0;
	}

	@Test
	public void noticesShowWithTimeAndUnreadMarkAndOpenWhatTheyLinkTo() throws Exception {
		// Inserted with the highest id first; the test expects row 0 to be notice 5.
		store.insertPushes(Arrays.asList(notice("5", "1", "m=list&cid=1&cname=美食"), notice("4", "1", "m=search&kw=火锅"),
				notice("3", "1", "m=topic&id=1&imageurl=http://img.example/a.png"), notice("2", "1", "m=detail&id=3"),
				notice("1", "2", "http://deals.example/deal?id=12")));
		PushNoticeListActivity screen = open();
		ListView list = screen.findViewById(R.id.push_listview);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("消息5", text(row, R.id.msg_tv));
		assertEquals("2024-05-05 10:00:00", text(row, R.id.begin_time_tv));
		assertTrue(bold(list, 0));

		// Tapping the list link maps cid to the cateType extra and cname to cname, and adds
		// bk=push. The tap also marks notice 5 read, which leaves four of the five unread.
		list.performItemClick(row, 0, 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(TuanListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("cateType"));
		assertEquals("美食", open.getStringExtra("cname"));
		assertEquals("push", open.getStringExtra("bk"));
		assertFalse(bold(list, 0));
		assertEquals(4, store.getUnreadPushes().size());

		list.performItemClick(null, 1, 0);
		assertEquals("火锅", shadowOf(screen).getNextStartedActivity().getStringExtra("keyword"));
		list.performItemClick(null, 2, 0);
		open = shadowOf(screen).getNextStartedActivity();
		assertEquals(ThemeListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("themeId"));
		list.performItemClick(null, 3, 0);
		open = shadowOf(screen).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("3", open.getStringExtra("goodsId"));
		// Type 2 is not parsed: the whole content becomes the WebViewActivity url.
		list.performItemClick(null, 4, 0);
		open = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://deals.example/deal?id=12", open.getStringExtra("url"));
	}

	@Test
	public void linkPieceWithoutValueStillOpensTheDeal() throws Exception {
		// The trailing piece has no equals sign; the test expects it to be skipped rather than
		// fail the tap, so id 3 still comes through.
		store.insertPushes(Arrays.asList(notice("1", "1", "m=detail&id=3&push")));
		PushNoticeListActivity screen = open();
		((ListView) screen.findViewById(R.id.push_listview)).performItemClick(null, 0, 0);
		assertEquals("3", shadowOf(screen).getNextStartedActivity().getStringExtra("goodsId"));
	}

	@Test
	public void clearEmptiesListAndStoreAndNoNoticesShowTheTip() throws Exception {
		store.insertPushes(Arrays.asList(notice("1", "2", "http://deals.example/")));
		PushNoticeListActivity screen = open();
		// The right icon empties both the adapter and the stored notices, then shows a toast.
		screen.findViewById(R.id.right_icon).performClick();
		assertEquals("清空完毕", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) screen.findViewById(R.id.push_listview)).getAdapter().getCount());
		assertTrue(store.getAllPushes().isEmpty());

		// Reopening with the now-empty store shows the tip view in place of the list.
		screen = open();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.block_tip).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.push_listview).getVisibility());
	}
}
