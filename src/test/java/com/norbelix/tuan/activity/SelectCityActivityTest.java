/*
 * Follows city selection from the main screen. First the database service fills the city table and
 * a located city name is stored in prefs. The picker then shows that city, lists a hot-city
 * section followed by lettered sections, jumps to a letter from the side bar and filters by typed
 * text. Picking a filtered city finishes the picker with RESULT_OK and sets MyApplication.city.
 */
package com.norbelix.tuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.model.HighlightView;
import com.norbelix.tuan.service.CheckAndUpdateDatabaseService;
import com.norbelix.tuan.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norbelix.tuan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

	/**
	 * Items are either HighlightView objects, read through their name field, or plain strings.
	 * Either way this returns the name that is shown.
	 */
	static String name(ListView list, int i) {
		Object item = list.getAdapter().getItem(i);
		return item instanceof HighlightView ? ((HighlightView) item).name : (String) item;
	}

	@Test
	public void citiesListHotFirstThenLettersAndAPickIsReturned() throws Exception {
		MainFragmentActivity main = MainFragmentActivityTest.open();
		// Runs the update service once to fill the city table; the wait then requires more than
		// forty cities.
		Robolectric.buildService(CheckAndUpdateDatabaseService.class).create().startCommand(0, 1);
		Wait.until(() -> new CacheDatabase(main).getAllCities().size() > 40);
		// where a fix in 杭州 leaves the phone
		MyApplication.location = AroundActivityTest.point(30.26, 120.16);
		// The stored name is what the located-city row shows.
		PrefsUtil.putString(main, "coordinate_info_type_tag", "coordinate_info_key_tag", "杭州");

		main.findViewById(R.id.city_layout).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		SelectCityActivity a = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
		View located = a.findViewById(R.id.locatedCity);
		Wait.until(() -> located.getVisibility() == View.VISIBLE);
		assertEquals("杭州", text(located, R.id.nameTextView));

		ListView list = a.findViewById(R.id.listView);
		List<String> top = new ArrayList<>();
		for (int i = 0; i < 11; i++) {
			top.add(name(list, i));
		}
		// Eleven entries: the hot header, eight hot cities, the A header and the first A city.
		assertEquals(Arrays.asList("热门城市", "北京", "上海", "广州", "深圳", "杭州", "南京", "成都", "天津", "A", "安庆"), top);

		// the letter bar: 热门, A..Z; touching S jumps to the S section
		ViewGroup bar = a.findViewById(R.id.container);
		// Child 19 is S: index 0 is the hot entry and A to Z follow from index 1, so S, the 19th
		// letter, sits at 19.
		View s = bar.getChildAt(19);
		assertEquals("S", ((TextView) s).getText().toString());
		// The touch is aimed at the vertical middle of the S child. Idling the looper lets the
		// posted scroll and the message update run.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, s.getTop() + s.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("S", text(a, R.id.categorizerMessage));
		assertEquals("S", name(list, list.getFirstVisiblePosition()));

		((EditText) a.findViewById(R.id.search_edit)).setText("su");
		ListView filtered = a.findViewById(R.id.filteredCitys);
		assertEquals(View.VISIBLE, filtered.getVisibility());
		assertEquals(1, filtered.getAdapter().getCount());
		// The picked city ends the picker and becomes the app-wide current city.
		filtered.performItemClick(filtered.getAdapter().getView(0, null, filtered), 0, 0);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("su_zhou", MyApplication.city.getCode());
		assertEquals("苏州", MyApplication.city.getName());
	}
}
