/*
 * Exercises the search screen. A typed keyword, the hot-word grid and the history list each lead
 * to TuanListActivity, DetailActivity or WebViewActivity, checked through the next started intent.
 * Hot words come from the test backend on the first visit and from CacheDatabase afterwards. Each
 * search is counted in the keyword table, and the history list reads that table with the most-used
 * words first.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.Screens;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.model.Rating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/** Opens the search screen as Home's search icon does and waits until the hot words show. */
	static SearchActivity open() throws Exception {
		// The backend must be running before setup, because the screen asks for hot words while it
		// is being created.
		TestBackend.start();
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// Waits on child views rather than the adapter count, so the words are laid out as well as
		// loaded.
		Wait.until(() -> ((AdapterView) a.findViewById(R.id.keyword_gridview)).getChildCount() > 0);
		return a;
	}

	/**
	 * Fails unless the next started intent targets the given class. Reading the intent consumes
	 * it, so each call sees the following one.
	 */
	static Intent next(SearchActivity a, Class<?> screen) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Hot-word and history rows are plain TextViews, so the row itself is cast.
	 */
	static String text(View row) {
		return ((TextView) row).getText().toString();
	}

	@Test
	public void keywordOpensListAndCountsOnce() throws Exception {
		SearchActivity a = open();
		EditText box = a.findViewById(R.id.search_edittext);
		View button = a.findViewById(R.id.search_textview);
		// With an empty box the button only shows a toast and starts nothing.
		button.performClick();
		assertEquals("请输入要查询的关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		// The surrounding spaces are trimmed before the keyword is sent; the intent carries it
		// without them.
		box.setText(" 火锅 ");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Intent found = next(a, TuanListActivity.class);
		assertEquals("火锅", found.getStringExtra("keyword"));
		TuanListActivity list = Robolectric.buildActivity(TuanListActivity.class, found).setup().get();
		TuanListActivityTest.loaded(list);
		assertEquals("搜索：火锅", Screens.text(list, R.id.category_text));
		assertEquals(1, TuanListActivityTest.rows(list));
		assertEquals("【乐购团】蜀香火锅 双人套餐", Screens.cell(TuanListActivityTest.list(list), 0, R.id.goods_title_tv));
		// The button repeats the same search. Together with the Enter search this counts the
		// keyword twice, which the last assertion reads.
		button.performClick();
		assertEquals("火锅", next(a, TuanListActivity.class).getStringExtra("keyword"));
		assertEquals(2, new CacheDatabase(a).queryKeyword("火锅").getCount());
	}

	@Test
	public void hotWordsComeFromBackendThenDatabaseAndOpenTheirTargets() throws Exception {
		SearchActivity a = open();
		AdapterView grid = a.findViewById(R.id.keyword_gridview);
		// Seven words come from the backend; positions 0, 1, 5 and 6 cover the search, list,
		// detail and web targets.
		assertEquals(7, grid.getCount());
		assertEquals("火锅", text(grid.getChildAt(0)));

		grid.performItemClick(null, 0, 0);
		Intent search = next(a, TuanListActivity.class);
		assertEquals("火锅", search.getStringExtra("keyword"));
		assertEquals("search", search.getStringExtra("bk"));
		grid.performItemClick(null, 1, 0);
		Intent list = next(a, TuanListActivity.class);
		assertEquals("203", list.getStringExtra("cateType"));
		assertEquals("电影", list.getStringExtra("cname"));
		grid.performItemClick(null, 5, 0);
		assertEquals("5", next(a, DetailActivity.class).getStringExtra("goodsId"));
		grid.performItemClick(null, 6, 0);
		Intent web = next(a, WebViewActivity.class);
		assertEquals("西湖游船", web.getStringExtra("title"));
		// The web word's url is joined to the backend address held in the tuan.backend system
		// property.
		assertEquals(System.getProperty("tuan.backend") + "/deal?id=23", web.getStringExtra("url"));

		// a second visit reads them from the database at once
		SearchActivity b = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals(7, ((AdapterView) b.findViewById(R.id.keyword_gridview)).getCount());
	}

	@Test
	public void hotWordWithEmptyCategoryOpensItsSearch() throws Exception {
		// Inserted straight into the database with no backend running, so the grid shows only this
		// word.
		Rating word = new Rating();
		word.setKeyword("火锅");
		word.setType(1);
		// The cid piece has an empty value; the test expects a keyword search with no cateType
		// extra at all.
		word.setUrl("m=search&kw=火锅&cid=");
		new CacheDatabase(RuntimeEnvironment.getApplication()).insertHotKeywords(Arrays.asList(word));
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((AdapterView) a.findViewById(R.id.keyword_gridview)).performItemClick(null, 0, 0);
		Intent search = next(a, TuanListActivity.class);
		assertEquals("火锅", search.getStringExtra("keyword"));
		assertNull(search.getStringExtra("cateType"));
	}

	@Test
	public void historyShowsFiveMostUsedSearchesAndClears() throws Exception {
		SearchActivity a = open();
		CacheDatabase db = new CacheDatabase(a);
		// Counts 1 to 6 rank 词6 highest, and only the top five appear, in descending order.
		for (int i = 1; i <= 6; i++) {
			Rating r = new Rating();
			r.setKeyword("词" + i);
			r.setCount(i);
			db.insertKeyword(r);
		}
		EditText box = a.findViewById(R.id.search_edittext);
		// Touching the box hides the hot-word grid and shows the history list.
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		ListView history = a.findViewById(R.id.keyword_list_view);
		// Six children are the five top words plus a last row that clears the history.
		Wait.until(() -> history.getChildCount() == 6);
		assertEquals(View.GONE, a.findViewById(R.id.keyword_gridview_layout).getVisibility());
		for (int i = 0; i < 5; i++) {
			assertEquals("词" + (6 - i), text(history.getChildAt(i)));
		}
		// Position 1 is the second most used word, 词5.
		history.performItemClick(null, 1, 0);
		assertEquals("词5", next(a, TuanListActivity.class).getStringExtra("keyword"));

		View clear = a.findViewById(R.id.right_delete_icon);
		box.setText("词");
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", box.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());

		// The last row deletes the history from the database and brings the grid back.
		history.getChildAt(5).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.keyword_gridview_layout).getVisibility());
		assertEquals(View.GONE, history.getVisibility());
		assertEquals(0, db.getTopKeywords().size());
	}
}
