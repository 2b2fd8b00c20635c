/*
 * Base for the map screens: it takes the AMap info-window, marker, map-click and view-click
 * callbacks and the loader's result callback, all as do-nothing defaults, so a subclass overrides
 * only the ones it needs. On creation it registers itself with MyApplication both as a tracked
 * activity and as the current one. On pause and on resume it forwards to MobclickAgent unless the
 * stored analytics switch reads "0".
 */
package com.norbelix.tuan.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.loader.ResponseListener;
import com.norbelix.tuan.model.Cart;
import com.umeng.analytics.MobclickAgent;

public class BaseMapActivity extends FragmentActivity implements
		View.OnClickListener, ResponseListener, AMap.InfoWindowAdapter,
		AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener {

	@Override
	public View getInfoContents(Marker marker) {
		// With both adapter methods returning null, the map falls back to its own default info
		// window.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		MyApplication.setCurrentActivity(this);
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	@Override
	public void onMapClick(LatLng latLng) {

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves the click unconsumed, so the map still runs its default marker
		// handling.
		return false;
	}
	
    @Override
    protected void onPause() {
        super.onPause();
        // Session tracking stays on for any stored value other than "0", so only an explicit "0"
        // turns it off.
        if (!"0".equals(PrefsUtil.getString(this, "open_umlog_type_tag", "open_umlog_key_tag"))) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the same test as in onPause, so the pause and resume calls to MobclickAgent stay
        // paired.
        if (!"0".equals(PrefsUtil.getString(this, "open_umlog_type_tag", "open_umlog_key_tag"))) {
            MobclickAgent.onResume(this);
        }
    }

	@Override
	public void onResult(int requestCode, Cart cart) {

	}

}
