package com.norbelix.tuan.loader;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Deal;
import com.norbelix.tuan.model.Order;
import com.norbelix.tuan.util.PasswordEncoder;
import com.norbelix.tuan.util.PrefsUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class RequestLoaderTest {

	/** A tab (as MyTuanFragment) and a screen (as TuanListActivity) that take the loader's results. */
	public static class Tab extends Fragment implements ResponseListener {
		Cart cart;

		public void onResult(int code, Cart data) {
			cart = data;
		}
	}

	public static class Screen extends FragmentActivity implements ResponseListener {
		Cart cart;

		public void onResult(int code, Cart data) {
			cart = data;
		}
	}

	@Test
	public void logsInAndListsACategory() throws Exception {
		TestBackend.start();
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		Tab tab = new Tab();
		screen.getSupportFragmentManager().beginTransaction().add(tab, "my").commitNow();
		HashMap params = new HashMap();
		params.put("method", "UserIntf.login");
		params.put("username", "demo");
		params.put("password", PasswordEncoder.encode("123456"));
		params.put("fields", "qid,username,nickname,loginemail,head_pic");
		params.put("from", "mpc_mall_tuan");
		params.put("format", "json");
		RequestLoader.execute(tab, 11, params, true, true);
		Wait.until(() -> tab.cart != null);
		Order user = (Order) tab.cart.getItemsA().get(0);
		assertEquals("100001", user.getOrderId());
		assertEquals("demo", user.getTitle());
		assertNotNull(PrefsUtil.getString(screen, "q_cookie_type_tag", "q_cookie_key_tag"));

		params = new HashMap();
		String[][] list = {{"m", "goods"}, {"cid", "1"}, {"lid", ""}, {"kw", ""}, {"o", "0"}, {"filter", "1"}, {"p", "0"}, {"pn", "10"},
				{"city", MyApplication.city.getTitle()}, {"bk", "list"}, {"today", "0"}};
		for (String[] kv : list) params.put(kv[0], kv[1]);
		RequestLoader.executeFromContext(screen, 1, params, true, true);
		Wait.until(() -> screen.cart != null);
		List<String> got = new ArrayList<>(), want = new ArrayList<>();
		for (Object deal : screen.cart.getItemsA()) got.add(((Deal) deal).getDealId());
		// category 1 and its sub-categories, in the city sent
		String cate = JsonResultParserTest.data().getJSONArray("categories").getJSONObject(0).toString();
		JSONArray deals = JsonResultParserTest.data().getJSONArray("deals");
		for (int i = 0; i < deals.length(); i++) {
			JSONObject d = deals.getJSONObject(i);
			if (d.getString("city").equals("bei_jing") && cate.contains("\"cateid\":\"" + d.getString("cid") + "\"")) want.add(d.getString("id"));
		}
		assertEquals(want, got);
		assertEquals(want.size(), screen.cart.getCount());
	}
}
