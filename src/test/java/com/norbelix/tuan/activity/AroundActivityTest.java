package com.norbelix.tuan.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.model.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AroundActivityTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		MyApplication.settings = point(39.93, 116.455);
	}

	static GeoPoint point(double lat, double lng) {
		GeoPoint p = new GeoPoint();
		p.setLatitude(lat);
		p.setLongitude(lng);
		return p;
	}

	/** The screen as the 美食 cell of the Around grid opens it. */
	static AroundActivity openFood() {
		return Robolectric.buildActivity(AroundActivity.class, new Intent().putExtra("cateType", "1").putExtra("cateName", "美食")).setup().get();
	}

	/** Brief names of the deal rows shown. */
	static List<String> rows(AroundActivity a) {
		List<String> names = new ArrayList<>();
		if (a.findViewById(R.id.main_pull_refresh_view).getVisibility() == View.VISIBLE && a.listAdapter != null) {
			for (int i = 0; i < a.listAdapter.getCount(); i++) {
				names.add(((TextView) a.listAdapter.getView(i, null, a.tuanListView).findViewById(R.id.shop_name_tv)).getText().toString());
			}
		}
		return names;
	}

	static void waitRows(AroundActivity a, String... names) throws Exception {
		Wait.until(() -> rows(a).equals(Arrays.asList(names)));
	}

	static String text(AroundActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void popupsReloadTheListAndARowOpensTheDeal() throws Exception {
		AroundActivity a = openFood();
		waitRows(a, "蜀香火锅");
		assertEquals(View.VISIBLE, a.filterText.getVisibility());
		assertEquals("已经是最后一页了", ((TextView) a.tuanListView.findViewById(R.id.loading_more_tv)).getText().toString());

		a.findViewById(R.id.area_filter_layout).performClick();
		ListView distances = a.distancePopup.getContentView().findViewById(R.id.distance_listview);
		distances.performItemClick(null, 3, 3);
		assertEquals("5千米", text(a, R.id.area_name_textview));
		waitRows(a, "蜀香火锅", "海港自助", "王府牛排");

		a.findViewById(R.id.sort_filter_layout).performClick();
		((ListView) a.sortPopup.getContentView().findViewById(R.id.sort_listview)).performItemClick(null, 2, 2);
		assertEquals("价格高到低", text(a, R.id.sort_name_textview));
		waitRows(a, "海港自助", "蜀香火锅", "王府牛排");

		// 服务: 免预约 (a tag), then 确定
		a.filterText.performClick();
		View filters = a.filterPopup.getContentView();
		((GridView) filters.findViewById(R.id.checkbox_gridview)).performItemClick(null, 0, 0);
		filters.findViewById(R.id.filter_confirm_textview).performClick();
		waitRows(a, "蜀香火锅", "王府牛排");

		// 美食 opens its subcategories; 西餐 reloads
		a.findViewById(R.id.cate_filter_layout).performClick();
		View cates = a.catePopup.getContentView();
		ListView first = cates.findViewById(R.id.firstlevel_listview);
		assertEquals("全部", ((com.norbelix.tuan.model.Category) first.getAdapter().getItem(0)).getName());
		assertEquals("美食", ((com.norbelix.tuan.model.Category) first.getAdapter().getItem(1)).getName());
		first.performItemClick(null, 1, 1);
		ListView second = cates.findViewById(R.id.secondlevel_listview);
		assertEquals(View.VISIBLE, second.getVisibility());
		assertEquals("西餐", ((com.norbelix.tuan.model.Category) second.getAdapter().getItem(3)).getName());
		second.performItemClick(null, 3, 3);
		assertEquals("西餐", text(a, R.id.cate_name_textview));
		waitRows(a, "王府牛排");

		a.tuanListView.performItemClick(null, 0, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5", detail.getStringExtra("goodsId"));
	}
}
