/*
 * Tests the map mode of the around screen. It opens the map from the around screen, waits for
 * markers for the two nearby deals and the user's own position, and checks where each marker sits.
 * Tapping a lone marker opens a single-deal panel that leads to that deal. When zoomed out, a tap
 * near several markers shows a list with the nearest first. Panning far enough reloads deals
 * around the new centre, and the my-location button brings the map back to the fix. The helpers
 * read the map and mapView fields, which the test sets once the fragment exists.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.common.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.norbelix.tuan.Screens.cell;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapListActivityTest {

	/**
	 * These are set after the activity is built; the helpers below fail until then.
	 */
	AMap map;
	View mapView;

	@SuppressWarnings("unchecked")
	List<Marker> markers() throws Exception {
		// AMap keeps its markers in a private field, so reflection reads it. The list is copied so
		// that a later change to the map cannot disturb an iteration in progress.
		Field f = AMap.class.getDeclaredField("markers");
		f.setAccessible(true);
		return new ArrayList<>((List<Marker>) f.get(map));
	}

	/**
	 * Returns the first marker whose snippet starts with the prefix, or null if none does. "1#"
	 * matches deal 1's marker but not deal 16's.
	 */
	Marker marker(String snippetStart) throws Exception {
		for (Marker m : markers()) {
			if (m.getSnippet().startsWith(snippetStart)) {
				return m;
			}
		}
		return null;
	}

	/** Taps the map there and lets a tapped marker's bounce end. */
	void tap(LatLng at) {
		// The projection turns the position into a screen point, and a lone ACTION_UP there is
		// what the test sends as a tap.
		Point p = map.getProjection().toScreenLocation(at);
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
		// Idling two seconds of main-looper time lets a tapped marker's bounce animation run to
		// its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	void camera(LatLng target, float zoom) {
		map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(target).zoom(zoom).build()));
	}

	@Test
	public void mapModeShowsNearbyDealsWhereTheyAreAndOpensThem() throws Exception {
		TestBackend.start();
		MyApplication.location = AroundActivityTest.point(39.93, 116.455);
		AroundActivity around = AroundActivityTest.openFood();
		around.findViewById(R.id.right_icon).performClick();
		Intent next = shadowOf(around).getNextStartedActivity();
		assertEquals(MapListActivity.class.getName(), next.getComponent().getClassName());
		MapListActivity a = Robolectric.buildActivity(MapListActivity.class, next).setup().get();
		SupportMapFragment fragment = (SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map);
		map = fragment.getMap();
		mapView = fragment.getView();

		// within 1500 m: 蜀香火锅 (id 1) and 型男美发 (id 6), each at its own place
		Wait.until(() -> markers().size() == 3);
		assertEquals(39.9368, marker("1#").getPosition().latitude, 1e-9);
		assertEquals(116.4551, marker("1#").getPosition().longitude, 1e-9);
		assertEquals(39.9341, marker("6#").getPosition().latitude, 1e-9);
		assertEquals(116.4532, marker("6#").getPosition().longitude, 1e-9);

		// A tap on a marker standing alone shows the single-deal panel, and clicking the panel
		// opens deal 6.
		tap(marker("6#").getPosition());
		assertEquals(View.VISIBLE, a.mapOneItemLayout.getVisibility());
		assertEquals("型男美发", a.shopNameText.getText().toString());
		a.mapOneItemLayout.performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("6", detail.getStringExtra("goodsId"));

		// zoomed out, both lie within 60 px of a tapped marker: a list, nearest first
		camera(new LatLng(39.93, 116.455), 14);
		tap(marker("1#").getPosition());
		ListView list = a.mapItemsListView;
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("蜀香火锅", cell(list, 0, R.id.goods_title_tv));
		assertEquals("型男美发", cell(list, 1, R.id.goods_title_tv));

		// a pan of more than 1 km reloads around the new centre; "my location" stays at the fix
		camera(new LatLng(39.945, 116.455), 16);
		// The pan moves 0.015 degrees of latitude, which is about 1.7 km at roughly 111 km per
		// degree. That is over 1 km, so the deals are reloaded and the test waits for loading to
		// end.
		Wait.until(() -> !a.loading);
		assertEquals(39.93, marker("我的位置").getPosition().latitude, 1e-9);
		a.findViewById(R.id.my_location_tv).performClick();
		Wait.until(() -> !a.loading);
		// The map centre is read back from the middle pixel of the view and must be within 1e-4
		// degrees of the fix.
		LatLng centre = map.getProjection().fromScreenLocation(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2));
		assertEquals(39.93, centre.latitude, 1e-4);
		assertEquals(39.93, marker("我的位置").getPosition().latitude, 1e-9);
	}
}
