/*
 * Checks that JsonResultParser.parseDealList turns one goods reply into a Cart whose deals,
 * category tree, area tree and filter groups match the backend's data file. Expected values come
 * from stubs/backend/data.json through data and deal, so most checks follow the file rather than
 * fixed copies. The reply is fetched with TestBackend.get for cid 2 in city bei_jing.
 */
package com.norbelix.tuan.loader;

import android.content.Context;

import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Category;
import com.norbelix.tuan.model.Deal;
import com.norbelix.tuan.model.Reservation;
import com.norbelix.tuan.model.SearchFilter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonResultParserTest {

	/** The backend replacement's data. */
	static JSONObject data() throws Exception {
		// The path is relative to the working directory, so the test must run from the project
		// root; the file is read again on every call.
		return new JSONObject(new String(Files.readAllBytes(new File("stubs/backend/data.json").toPath()), "UTF-8"));
	}

	static JSONObject deal(String id) throws Exception {
		JSONArray deals = data().getJSONArray("deals");
		// The loop has no end test: an id missing from deals makes getJSONObject throw
		// JSONException once i passes the end, which fails the test.
		for (int i = 0; ; i++) if (deals.getJSONObject(i).getString("id").equals(id)) return deals.getJSONObject(i);
	}

	@Test
	public void dealListReadsBackRowsCategoriesAreasAndFilters() throws Exception {
		TestBackend.start();
		Context context = RuntimeEnvironment.getApplication();
		Cart cart = JsonResultParser.parseDealList(TestBackend.get("/api/m.php", "m", "goods", "cid", "2", "lid", "", "kw", "", "o", "0", "filter", "1", "p", "0", "pn", "10",
				"city", "bei_jing", "bk", "list", "today", "0"), context);
		// The expected 2 rows depend on how many deals in data.json match this query; editing the
		// file can change it.
		assertEquals(2, cart.getItems().size());
		for (Object row : cart.getItems()) {
			Deal deal = (Deal) row;
			JSONObject d = deal(deal.getDealId());
			assertEquals(d.getString("title"), deal.getTitle());
			assertEquals(d.getString("price"), deal.getSalePrice());
			assertEquals(d.getString("orig"), deal.getOriginalPrice());
			assertEquals(d.getString("sales"), deal.getSaleNum());
			assertEquals(d.getString("brief"), deal.getBriefName());
			assertEquals(d.getString("site"), deal.getSiteName());
			assertEquals(d.getInt("kq"), deal.getKqFlag());
			assertEquals(d.getInt("my"), deal.getMyFlag());
			// Photo URLs are expected to end in /img/<first image name>.png.
			assertTrue(deal.getPhotos().get(0).endsWith("/img/" + d.getJSONArray("imgs").getString(0) + ".png"));
		}
		JSONArray cates = data().getJSONArray("categories");
		assertEquals(cates.length(), cart.getCategories().size());
		for (int i = 0; i < cates.length(); i++) {
			Category c = (Category) cart.getCategories().get(i);
			JSONObject want = cates.getJSONObject(i);
			assertEquals(want.getString("cateid"), c.getId());
			assertEquals(want.getString("name"), c.getName());
			// A leaf may have no sons in the file and a null child list in the Cart; both count as
			// zero children.
			assertEquals(want.has("sons") ? want.getJSONArray("sons").length() : 0, c.getChildren() == null ? 0 : c.getChildren().size());
		}
		// These two fixed values tie the test to the current data: the second category has count
		// "2" and its second child is named KTV.
		assertEquals("2", ((Category) cart.getCategories().get(1)).getCount());
		assertEquals("KTV", ((Category) ((Category) cart.getCategories().get(1)).getChildren().get(1)).getName());
		JSONArray areas = data().getJSONArray("cities").getJSONObject(0).getJSONArray("areas");
		assertEquals(areas.length(), cart.getAreas().size());
		for (int i = 0; i < areas.length(); i++) {
			SearchFilter a = (SearchFilter) cart.getAreas().get(i);
			// Every area must have a sons array with at least one entry, or getJSONArray or
			// getJSONObject throws.
			JSONObject want = areas.getJSONObject(i), son = want.getJSONArray("sons").getJSONObject(0);
			assertEquals(want.getString("name"), a.getName());
			// Area keys join the name and classid with a dash; for example, a name Foo with
			// classid 5 gives Foo-5.
			assertEquals(want.getString("name") + "-" + want.getString("classid"), a.getKey());
			assertEquals(son.getString("name") + "-" + son.getString("classid"), ((SearchFilter) a.getChildren().get(0)).getKey());
		}
		JSONArray filters = data().getJSONArray("smallFilter");
		assertEquals(filters.length(), cart.getFilters().size());
		for (int i = 0; i < filters.length(); i++) {
			Reservation group = (Reservation) cart.getFilters().get(i);
			JSONObject want = filters.getJSONObject(i);
			JSONArray items = want.getJSONArray("items");
			assertEquals(want.getString("name"), group.getName());
			// single-choice groups (type 1) start with "不限"
			List options = group.getOptions();
			// first is the offset of the file's items within the options. For example, a type 1
			// group with three items must yield four options, and items[j] is compared with
			// options[j + 1].
			int first = want.getInt("type") == 1 ? 1 : 0;
			assertEquals(items.length() + first, options.size());
			if (first == 1) assertEquals("不限", ((Reservation) options.get(0)).getName());
			for (int j = 0; j < items.length(); j++) {
				Reservation option = (Reservation) options.get(j + first);
				assertEquals(items.getJSONObject(j).getString("name"), option.getName());
				assertEquals(items.getJSONObject(j).getString("id"), option.getId());
				assertEquals(items.getJSONObject(j).getString("value"), option.getValue());
			}
		}
	}
}
