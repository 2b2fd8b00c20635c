/*
 * Shows a shop's address, tappable phone numbers and a map marker at its coordinates, with a title
 * button that opens route guidance. onCreate gets the AMap from the map fragment, finds the
 * address and phone views, reads the Merchant from the "goodsdetail" extra and then calls
 * showShopInfo. showShopInfo fills the title bar, lays the phone numbers out two per row and
 * places the marker when MapHelper reports the map ready. onClick handles the back icon and the
 * route button, which counts the click before starting RouteActivity with the shop.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.norbelix.tuan.R;
import com.norbelix.tuan.activity.route.RouteActivity;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.MapHelper;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.model.Merchant;

public class ShopAddrActivity extends BaseMapActivity {

    private TextView addrText;
    private LatLng shopLatLng;
    private AMap map;
    private Merchant goodsDetail;
    private LinearLayout telBlock;
    private LinearLayout telLayout;
    private Marker shopMarker;
    
    void loadShopDetail() {
        Intent intent = getIntent();
        goodsDetail = (Merchant) intent.getSerializableExtra("goodsdetail");
    }

    /**
     * Requires goodsDetail and its shop to be present, and lat and lng to be numeric strings,
     * because all of them are used here without checks.
     */
    void showShopInfo() {
        findViewById(R.id.left_icon).setOnClickListener(this);

        ((TextView) findViewById(R.id.right_icon)).setText("打开导航");
        // Bounds are set first because setCompoundDrawables draws with the drawable's existing
        // bounds.
        Drawable drawable =  getResources().getDrawable(R.drawable.route_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) findViewById(R.id.right_icon)).setCompoundDrawables(drawable, null, null, null);
        findViewById(R.id.right_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.right_icon).setOnClickListener(this);

        ((TextView) findViewById(R.id.category_text)).setText("商户地址");
        findViewById(R.id.category_text).setVisibility(View.VISIBLE);

        addrText.setText(goodsDetail.getShop().getAddress());

        
        if (StringUtils.isNotEmpty(goodsDetail.getShop().getTel())) {
            // Numbers are separated by spaces, so "111 222 333" gives three entries.
            String[] tels = goodsDetail.getShop().getTel().split(" ");
            LinearLayout layout = null;
            for (int i = 0; i < tels.length; i++) {
                TextView textView = new TextView(this);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setText(tels[i]);
                textView.setTextColor(Color.rgb(30, 99, 203));
                textView.setTextSize(14);
                textView.setPadding(10, 0, 0, 0);
                textView.setTag(tels[i]);
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tel_selector));
                textView.setOnClickListener(new ShopTelClickListener(this));
                // 每行放两个电话
                if (i == 0 || ((i != 0) && (i % 2 == 0))) {
                    layout = new LinearLayout(this);
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    telLayout.addView(layout);
                }
                layout.addView(textView);
            }
        } else {
            // Without a phone number the whole phone block is hidden.
            telBlock.setVisibility(View.GONE);
        }
        
        // Double.parseDouble throws NumberFormatException on non-numeric text and
        // NullPointerException on null.
        shopLatLng = new LatLng(Double.parseDouble(goodsDetail.getShop().getLat()), Double.parseDouble(goodsDetail.getShop().getLng()));
        // When the map is not ready, neither a marker nor a camera move happens.
        if (MapHelper.isMapReady(this, map)) {
        	addShopMarker(shopLatLng, R.drawable.my_location);
        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_addr_view);
        // Runs after setContentView so the fragment with id map exists. showShopInfo comes last
        // because it needs both the views and goodsDetail.
        initMap();
        addrText = (TextView) findViewById(R.id.addr_tv);
        telBlock = (LinearLayout) findViewById(R.id.block_tel);
        telLayout = (LinearLayout) findViewById(R.id.block_tel_layout);
        loadShopDetail();
        showShopInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_icon:
                try {
                    // The counter is read and written back with one added. A failure is printed
                    // and does not block the route.
                    MyApplication.counters.setRouteClickCount(MyApplication.counters.getRouteClickCount() + 1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                
                // A null MyApplication.location is treated as having no user location, so a toast
                // is shown instead of opening the route.
                if (MyApplication.location != null) {
                	Intent routeIntent = new Intent(this, RouteActivity.class);
                    routeIntent.putExtra("shop", goodsDetail.getShop());
                    startActivity(routeIntent);
                } else {
                    Toast.makeText(this, "未定位到您的位置", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.left_icon:
                finish();
                break;
        }
    }
    
    private void initMap() {
	    // The map is fetched only once; later calls keep the existing instance.
	    if (map == null) {
		    map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	    }
    }
    
    private void addShopMarker(LatLng latlng, int drawable) {
    	// Used as the marker snippet when the shop has no name.
    	String snippet = "商家位置";
    	if (goodsDetail != null && goodsDetail.getShop() != null && StringUtils.isNotEmpty(goodsDetail.getShop().getName())) {
    		snippet = goodsDetail.getShop().getName();
    	}
    	shopMarker = map.addMarker(new MarkerOptions().position(latlng).snippet(snippet).icon(BitmapDescriptorFactory.fromResource(drawable)));
    	map.getUiSettings().setZoomControlsEnabled(true);
    	// Centres on the shop at zoom level 16. moveCamera jumps there without animation.
    	CameraPosition cp = new CameraPosition.Builder().target(latlng).zoom(16).build();
		map.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
		// Marker clicks are delivered to this activity.
		map.setOnMarkerClickListener(this);
    }
    
}
