/*
 * Tests the older main frame, which holds every tab in one activity. The tests cover stored ads
 * without a list, which leave one placeholder ad, and the around tab listing deals near a location
 * set beforehand. They also cover the search tab showing earlier keywords and the my tab rejecting
 * a wrong password before accepting the right one. The last test checks that a refused or failed
 * SMS request re-enables its button. start() launches TestBackend before building the activity, so
 * every request made while the activity runs has a server to answer it.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.GeoPoint;

import net.tsz.afinal.c.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static com.norbelix.tuan.Screens.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The older all-in-one frame, started directly as Android would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity start() throws Exception {
		TestBackend.start();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void storedAdsWithoutListShowThePlaceholderAd() throws Exception {
		// The map holds the parameters of the ads request for the current city and version, and it
		// is paired with an empty Cart before the activity starts. With that entry present, the
		// activity is expected to end up with exactly one ad item.
		HashMap key = new HashMap();
		key.put("m", "ads");
		key.put("city", MyApplication.city.getCode());
		key.put("ver", AppConstants.versionName);
		a.a(RuntimeEnvironment.getApplication()).a(key, new Cart());
		try {
			assertEquals(1, start().adItems.size());
		} finally {
			a.a(RuntimeEnvironment.getApplication()).b();
		}
	}

	@Test
	public void aroundTabShowsTheDealsNearTheUser() throws Exception {
		// at the first shop of the backend's first deal
		MyApplication.location = new GeoPoint();
		MyApplication.location.setLatitude(39.9368);
		MyApplication.location.setLongitude(116.4551);
		MainActivity main = start();
		main.findViewById(R.id.tab_around_layout).performClick();
		ListView list = (ListView) main.aroundView.findViewById(R.id.tuan_list_view);
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// The row is built straight from the adapter, so the check does not depend on the list
		// having been laid out.
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.goods_title_tv)).getText().toString().contains("蜀香火锅 双人套餐"));
		// Once data arrives, the list layout is shown and the loading-state layout is hidden.
		assertEquals(View.VISIBLE, main.listLayout.getVisibility());
		assertEquals(View.GONE, main.loadStateLayout.getVisibility());
	}

	@Test
	public void searchTabShowsTheKeywordHistory() throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.tab_search_layout).performClick();
		main.searchEditText.setText("火锅");
		// The search records "火锅". Leaving the tab and coming back makes it show the keyword
		// history list in place of the keyword grid.
		main.searchView.findViewById(R.id.search_textview).performClick();
		main.findViewById(R.id.tab_tuandq_layout).performClick();
		main.findViewById(R.id.tab_search_layout).performClick();
		assertEquals(View.GONE, main.searchView.findViewById(R.id.keyword_gridview_layout).getVisibility());
		assertTrue(main.keywordListView.isShown());
		assertEquals("火锅", cell(main.keywordListView, 0, R.id.list_item_tv));
	}

	@Test
	public void myTabLogsIn() throws Exception {
		MainActivity main = start();
		a.a(main).a("key", "value");
		main.findViewById(R.id.tab_mytuan_layout).performClick();
		// After a write through a.a, the cache-size label on the my tab must show something other
		// than "0B".
		assertNotEquals("0B", main.cacheSizeTv.getText().toString());
		main.myTuanView.findViewById(R.id.no_login_login_btn).performClick();
		((EditText) main.myTuanView.findViewById(R.id.login_username_et)).setText("demo");
		// a refused login leaves the nearby list on its second page
		main.pageIndex = 1;
		((EditText) main.myTuanView.findViewById(R.id.login_pwd_et)).setText("654321");
		main.myTuanView.findViewById(R.id.to_login_login_btn).performClick();
		Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login must not reset pageIndex, so the value of 1 set before the attempt
		// survives it.
		assertEquals(1, main.pageIndex);
		((EditText) main.myTuanView.findViewById(R.id.login_pwd_et)).setText("123456");
		main.myTuanView.findViewById(R.id.to_login_login_btn).performClick();
		// After the correct password, the logged-in block shows the username and the block that
		// asks the user to log in is hidden.
		Wait.until(() -> main.blockLoginLayout.getVisibility() == View.VISIBLE);
		assertEquals("demo", ((TextView) main.myTuanView.findViewById(R.id.username)).getText().toString());
		assertEquals(View.GONE, main.blockToLoginLayout.getVisibility());
	}

	@Test
	public void refusedOrFailedSmsRequestFreesItsButton() throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.tab_mytuan_layout).performClick();
		main.myTuanView.findViewById(R.id.no_login_register_btn).performClick();
		Cart refused = new Cart();
		// A Cart whose only item is an error message stands for a refusal, and a null result for a
		// failed request. Both must re-enable the button.
		refused.setItems(new ArrayList(Arrays.asList("请输入正确的手机号")));
		main.getSmsCodeTv.setEnabled(false);
		main.onResult(12, refused);
		assertTrue(main.getSmsCodeTv.isEnabled());
		main.getSmsCodeTv.setEnabled(false);
		main.onResult(12, null);
		assertTrue(main.getSmsCodeTv.isEnabled());
	}
}
