/*
 * Reads the shop from the intent, fills the header and address, hides the phone block, then puts
 * two markers on the map and frames them both. The map work runs only when MapHelper.isMapReady
 * accepts the map; otherwise the screen shows the address alone. The back icon is the only
 * registered listener, and it closes the activity.
 */
package com.norbelix.tuan.activity.route;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.norbelix.tuan.R;
import com.norbelix.tuan.activity.BaseMapActivity;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.model.Account;
import com.norbelix.tuan.util.MapHelper;

/**
 * Shows the phone's position and the shop's (extra "shop") on one map. Started by
 * ShopAddrActivity only when MyApplication.location is known.
 */
public class RouteActivity extends BaseMapActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_addr_view);
		// The extra must be present, because its address, lat and lng are read straight away
		// without a null check.
		Account shop = (Account) getIntent().getSerializableExtra("shop");
		findViewById(R.id.left_icon).setOnClickListener(this);
		((TextView) findViewById(R.id.category_text)).setText("路线");
		((TextView) findViewById(R.id.addr_tv)).setText(shop.getAddress());
		// The phone row of this layout is hidden, so only the address shows above the map.
		findViewById(R.id.block_tel).setVisibility(View.GONE);

		AMap map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		if (MapHelper.isMapReady(this, map)) {
			LatLng me = new LatLng(MyApplication.location.getLatitude(), MyApplication.location.getLongitude());
			// lat and lng must be decimal text, because Double.parseDouble throws
			// NumberFormatException on anything else.
			LatLng shopLatLng = new LatLng(Double.parseDouble(shop.getLat()), Double.parseDouble(shop.getLng()));
			map.addMarker(new MarkerOptions().position(me).title("我的位置").icon(BitmapDescriptorFactory.fromResource(R.drawable.my_location)));
			map.addMarker(new MarkerOptions().position(shopLatLng).snippet(shop.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon)));
			map.getUiSettings().setZoomControlsEnabled(true);
			// Centres between the two points: zoom 16 up to 1 km apart, one level less per doubling.
			float distance = AMapUtils.calculateLineDistance(me, shopLatLng);
			// Example: 4000 m gives 16 - log2(4) = 14, and 8000 m gives 13. 500 m is raised to
			// 1000 m and gives 16.
			float zoom = (float) (16 - Math.log(Math.max(distance, 1000) / 1000) / Math.log(2));
			// The camera target is the plain average of the two latitudes and of the two
			// longitudes.
			LatLng center = new LatLng((me.latitude + shopLatLng.latitude) / 2, (me.longitude + shopLatLng.longitude) / 2);
			map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(center).zoom(zoom).build()));
		}
	}

	/** Only the back icon is registered. */
	@Override
	public void onClick(View v) {
		finish();
	}
}
