/*
 * Shows shops around the user on an AMap map and, when a shop marker is tapped, slides in a panel
 * with either that shop's details or a list of shops clustered near it. onCreate loads the
 * animations, gets the map and places the own-position marker through initLocation, binds the
 * views, then calls requestShops. The loader answers through onResult, which stores the Branch
 * list in dealList and calls refreshMap to redraw every marker. Each shop marker carries a
 * '#'-separated snippet that showMarkerInfo splits again, and shopMap keeps one Deal per id for
 * the nearby search in updateNearbyShops. Tapping empty map hides the panel.
 */
package com.norbelix.tuan.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.norbelix.tuan.R;
import com.norbelix.tuan.adapter.MapGoodsAdapter;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.MapHelper;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.util.ToastUtil;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.model.Cart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class MapListActivity extends BaseMapActivity {

	/**
	 * Loaded once in onCreate: the open/close pair slides the detail panel in and out,
	 * rightInLeftOutAnim replays when the panel is already shown, and the two bottom slides move
	 * the loading banner.
	 */
	Animation openFromRightAnim, closeToRightAnim,
	rightInLeftOutAnim, slideOutBottomAnim, slideInBottomAnim;
	/**
	 * Set true by requestShops and back to false when onResult arrives; the shown code only writes
	 * it.
	 */
	boolean loading;

	TextView myLocationText;
	/**
	 * Kept so onMarkerClick can tell the user's own marker apart from shop markers and ignore taps
	 * on it.
	 */
	private Marker myLocationMarker;
	RelativeLayout mapItemLayout;
	LinearLayout mapOneItemLayout;
	ListView mapItemsListView;
	LinearLayout iconBgLayout;
	TextView shopNameText, goodsTitleText, salePriceText, originalPriceText,saleNumText;
	LinearLayout kuaisuLayout , clockLayout;	
	ImageView iconView;

	LinearLayout loadingCenterLayout;

	/**
	 * Sent unchanged as the "ra" request parameter, already in string form.
	 */
	private String searchRadius = "1500";
	private AMap aMap = null;
	/**
	 * Last successful load; onResult replaces it only when the first item is a Branch, and
	 * addShopMarkers casts every entry to Branch.
	 */
	private ArrayList dealList = new ArrayList();
	/**
	 * Centre sent with each query and used as the camera target; it is (0,0) when no location was
	 * known at start-up.
	 */
	LatLng queryCenter  = null;
	/**
	 * One Deal per deal id, rebuilt by addShopMarkers; a duplicate id overwrites the earlier
	 * entry, so updateNearbyShops sees it once even though two markers are drawn.
	 */
	HashMap shopMap = new HashMap();
	FinalBitmap imageLoader = null;

	/**
	 * The same list object is passed to the adapter on every tap, so it is cleared and refilled
	 * rather than replaced.
	 */
	ArrayList nearbyShops = new ArrayList();
	MapGoodsAdapter listAdapter = null;

	/**
	 * Keeps every deal whose straight-line distance from the tapped point is under 60 screen
	 * pixels at the current zoom, stores that distance on the deal, sorts with
	 * MapListDistanceComparator, and shows the list only when more than one deal qualifies.
	 * Example: at 2 metres per pixel the cut-off is 120 m, so a shop 150 m away is dropped. The
	 * tapped shop lies at distance 0, so a single match is normally that shop alone.
	 */
	private void updateNearbyShops(Marker shopMarker, double lat, double lon){
		nearbyShops.clear();
		float metresPerPixel =aMap.getScalePerPixel();  //屏幕一像素实际距离是多少米
		Iterator iter = shopMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			com.norbelix.tuan.model.Deal deal = (com.norbelix.tuan.model.Deal)entry.getValue();
			// Coordinates are stored as strings; a malformed one makes Double.valueOf throw and
			// ends the scan.
			LatLng latLng = new LatLng(Double.valueOf( deal.getLat()),Double.valueOf( deal.getLng()));
			float distance =AMapUtils.calculateLineDistance(latLng , new LatLng(lat,lon));
			deal.setDistance(distance);
			if(distance < metresPerPixel * 60f){
				nearbyShops.add(deal);
			}
		}
		MapListDistanceComparator comparator = new MapListDistanceComparator(MapListActivity.this);      
		Collections.sort(nearbyShops, comparator);
		if(nearbyShops!=null && nearbyShops.size()>1){
			showMarkerInfo(shopMarker,true);
		}else{
			showMarkerInfo(shopMarker,false);
		}
	}    
	/**
	 * With showList false it fills the single-item card from the marker's title and snippet; with
	 * true it binds nearbyShops to the list and resizes it. Either way it then brings the panel on
	 * screen and shows exactly one of the card and the list.
	 */
	private void showMarkerInfo(Marker shopMarker, boolean showList) {
		if(!showList){
			goodsTitleText.setText(shopMarker.getTitle());
			String info [] = shopMarker.getSnippet().split("#", -1);
			// The deal id rides on the card as its tag for the card's click listener.
			mapOneItemLayout.setTag(info[0]);
			shopNameText.setText(info[1]);
			salePriceText.setText("￥" + info[2]);
			if ("1".equals(info[4])){
				kuaisuLayout.setVisibility(View.VISIBLE);
			}else {
				kuaisuLayout.setVisibility(View.GONE);
			}
			if ("1".equals(info[5])) {
				clockLayout.setVisibility(View.VISIBLE);
			}else{
				clockLayout.setVisibility(View.GONE);
			}
			if(info.length > 5){
				String imgUrl = info[3];
					// A size segment is inserted after ".com/": the width is 3/7 of the screen
					// width and the height is that width times 16/27, in integer math. Example: on
					// a 1080 px screen the width is 462 and the height 273, so ".com/" becomes
					// ".com/dr/462_273_/".
					if(imgUrl.contains(".com/")){
						imgUrl = imgUrl.replace(".com/", ".com/dr/" + (AppConstants.screenWidth*3/7) 
								+ "_" + (AppConstants.screenWidth*3/7*16/27) + "_/");
					}
				// The picture goes into iconBgLayout through FinalBitmap, not into iconView.
				imageLoader.display(iconBgLayout,imgUrl);
			}
		}else{

			// The adapter is created on the first list tap only; later taps rebind the refilled
			// list and notify it.
			if (listAdapter ==null){
				listAdapter =new MapGoodsAdapter(this,nearbyShops);
				mapItemsListView.setAdapter(listAdapter);
			}else{
				listAdapter.setItems(nearbyShops);
				listAdapter.notifyDataSetChanged();
			}
			// Recomputed after every rebind because the row count changes from tap to tap.
			setListViewHeight(mapItemsListView);

		}

		// If the panel is already on screen it plays the swap animation instead of sliding in
		// again; otherwise it slides in from the right and is made visible.
		if (mapItemLayout != null && mapItemLayout.isShown()) {
			if (rightInLeftOutAnim != null) {
				mapItemLayout.startAnimation(rightInLeftOutAnim);
			}
		} else {
			if (openFromRightAnim != null) {
				mapItemLayout.startAnimation(openFromRightAnim);
			}
			mapItemLayout.setVisibility(View.VISIBLE);
		}
		if(showList){
			mapOneItemLayout.setVisibility(View.GONE);
			mapItemsListView.setVisibility(View.VISIBLE);
			mapItemLayout.setVisibility(View.VISIBLE);
		}else{
			mapOneItemLayout.setVisibility(View.VISIBLE);
			mapItemsListView.setVisibility(View.GONE);
			mapItemLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Runs only once MapHelper reports the map ready: it hides the zoom buttons, shows the scale
	 * bar, and sends marker and map clicks to this activity and camera moves to
	 * MapListCameraListener. It then drops the own-position marker, which needs queryCenter to be
	 * set already.
	 */
	private void setupMap() {
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setScaleControlsEnabled(true);
		aMap.setOnMarkerClickListener( this);	
		aMap.setOnMapClickListener(this);
		aMap.setOnCameraChangeListener(new MapListCameraListener(this));
		addMyLocationMarker();
	}

	/**
	 * queryCenter must be set before setupMap runs, because addMyLocationMarker uses it as the
	 * camera target. The map is fetched only while aMap is still null.
	 */
	private void initLocation() {

		if(MyApplication.getInstance() != null && MyApplication.getInstance().location != null) {
			queryCenter =new LatLng(MyApplication.getInstance().location.getLatitude(),MyApplication.getInstance().location.getLongitude());
		}
		else
			queryCenter =new LatLng(0,0);

		if (aMap == null) {
			aMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			if(MapHelper.isMapReady(this, aMap)) {
				setupMap();
			}
		}

	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.left_icon)).setText("返回");
		findViewById(R.id.left_icon).setPadding(10, 0, 10, 0);
		((TextView) findViewById(R.id.left_icon)).setOnClickListener(new MapListCloseClickListener(this));
		((TextView) findViewById(R.id.category_text)).setText("附近团购");

		myLocationText = (TextView) findViewById(R.id.my_location_tv);

		myLocationText.setOnClickListener(new MapListLocateClickListener(this));
		loadingCenterLayout = (LinearLayout) findViewById(R.id.loading_current_center_layout);
		// An alpha of 230 out of 255 leaves the loading banner slightly see-through; it stays
		// hidden until requestShops shows it.
		loadingCenterLayout.getBackground().setAlpha(230);
		loadingCenterLayout.setVisibility(View.GONE);

		initViews();
	}

	/**
	 * Binds the detail panel. The original price and sale count are hidden for every shop, and the
	 * panel starts hidden until the first marker tap.
	 */
	private void initViews() {
		mapItemLayout = (RelativeLayout) findViewById(R.id.map_item_layout);
		mapOneItemLayout = (LinearLayout) findViewById(R.id.map_one_item_layout);
		mapItemsListView = (ListView) findViewById(R.id.map_items_list_view);

		iconBgLayout = (LinearLayout) findViewById(R.id.icon_bg_layout);
		iconView = (ImageView) findViewById(R.id.icon);

		shopNameText = (TextView) findViewById(R.id.shop_name_tv);
		goodsTitleText = (TextView) findViewById(R.id.goods_title_tv);
		salePriceText = (TextView) findViewById(R.id.sale_price_tv);
		kuaisuLayout =(LinearLayout)findViewById(R.id.kuaisu_layout);
		clockLayout =(LinearLayout)findViewById(R.id.clock_layout);
		originalPriceText = (TextView) findViewById(R.id.original_price_tv);
		// INVISIBLE keeps the price's space in the layout, unlike the GONE used on its label.
		originalPriceText.setVisibility(View.INVISIBLE);
		findViewById(R.id.original_price_pre_tv).setVisibility(View.GONE);
		saleNumText = (TextView) findViewById(R.id.sale_num_tv);
		saleNumText.setVisibility(View.GONE);

		mapItemLayout.setVisibility(View.GONE);
		mapOneItemLayout.setOnClickListener(new MapListDetailClickListener(this));
		mapItemsListView.setOnItemClickListener(new MapListItemClickListener(this));

	}   

	private void addMyLocationMarker() {
		// The marker stands at the phone's position; queryCenter is the centre of the last query.
		LatLng myPosition = MyApplication.location == null ? queryCenter
				: new LatLng(MyApplication.location.getLatitude(), MyApplication.location.getLongitude());
		myLocationMarker = aMap.addMarker(new MarkerOptions()
		.position(myPosition).snippet("我的位置")
		.icon(BitmapDescriptorFactory
		.fromResource(R.drawable.my_location)));
		// The camera targets queryCenter, not the marker, at zoom 16 over 1000 ms. addShopMarkers
		// calls this method on every refresh, so each reload re-centres the map.
		CameraPosition cp =new CameraPosition.Builder().target(queryCenter).zoom(16f).build();
		aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp),1000,null);
	}

	/**
	 * Called right after aMap.clear(), so it first redraws the own marker, then rebuilds shopMap
	 * and adds one marker per Branch by copying it into a Deal. Each deal needs at least one
	 * photo, because the snippet reads photos.get(0). A '#' inside a brief name would shift the
	 * fields that showMarkerInfo reads.
	 */
	private void addShopMarkers() {
		addMyLocationMarker();
		shopMap.clear();
		for (int i = 0; i < dealList.size(); i++) {
			// Each shop starts from the default icon, so an unknown category does not keep the
			// previous shop's icon.
			int markerIcon = R.drawable.map_icon_chi;

			com.norbelix.tuan.model.Branch branch = (com.norbelix.tuan.model.Branch) dealList.get(i);
			com.norbelix.tuan.model.Deal deal = new com.norbelix.tuan.model.Deal();
			deal.setBriefName(branch.getBriefName());
			deal.setCid(branch.getCid());
			deal.setCloseTime(branch.getCloseTime());
			deal.setDealId(branch.getId());
			deal.setPhotos(branch.getPhotos());
			deal.setKqFlag(branch.getKqFlag());
			deal.setLat(branch.getLat());//gps_lat
			deal.setLng(branch.getLng());//gps_lon
			deal.setMyFlag(branch.getMyFlag());
			deal.setOriginalPrice(branch.getOriginalPrice());
			deal.setRebate(branch.getRebate());
			deal.setSiteName(branch.getSiteName());
			deal.setSaleNum(branch.getSaleNum());
			deal.setSalePrice(branch.getSalePrice());
			deal.setTitle(branch.getTitle());
			deal.setTopCid(branch.getTopCid());
			shopMap.put(deal.getDealId(), deal);

			// Top category ids are compared as exact strings; a null or unlisted id keeps the
			// default icon.
			if ("1".equals(deal.getTopCid())) {
				markerIcon = R.drawable.map_icon_chi;
			} else if ("2".equals(deal.getTopCid())|| "203".equals(deal.getTopCid())) {
				markerIcon = R.drawable.map_icon_wan;
			} else if ("5".equals(deal.getTopCid())|| "501".equals(deal.getTopCid())) {
				markerIcon = R.drawable.map_icon_lv;
			} else if ("502".equals(deal.getTopCid())) {
				markerIcon = R.drawable.map_icon_zhu;
			}else if ("7".equals(deal.getTopCid())||"3".equals(deal.getTopCid())) {
				markerIcon = R.drawable.map_icon_mei;
			}else if ("4".equals(deal.getTopCid())) {
				markerIcon = R.drawable.map_icon_gou;
			}

			// A non-empty site name is put in front of the marker title inside 【】, so site "A" and
			// title "B" give "【A】B".
			String showTitle = "";
			String rating = deal.getSiteName();
			if(StringUtils.isNotEmpty(rating))
				showTitle = "【" + rating + "】";


			// snippet 用#分隔，点击标记时在 showMarkerInfo 中解析
			aMap.addMarker(new MarkerOptions()
			.position(new LatLng(Double.valueOf( deal.getLat()), Double.valueOf( deal.getLng()) ))
			.title(showTitle+deal.getTitle())
			.snippet(deal.getDealId()+"#"+deal.getBriefName() + "#" + deal.getSalePrice()+ "#" 
					+ deal.getPhotos().get(0) +"#"+deal.getKqFlag()+"#"+deal.getMyFlag())
					.icon(BitmapDescriptorFactory
					.fromResource(markerIcon)));
		}
	}

	//加载数据回调接口
	@Override
	public void onResult(int loaderId, Cart cart) {
		// Loader callback: clears loading and hides the banner. A String first item is a message
		// shown as a toast; a Branch first item replaces dealList and redraws the map; a null or
		// empty cart leaves the map unchanged.
		loading = false;
		loadingCenterLayout.setAnimation(slideInBottomAnim);
		if(loadingCenterLayout.isShown())
			loadingCenterLayout.setVisibility(View.GONE);
		if(cart!=null && cart.getItems()!= null && cart.getItems().size()>0){
			if(cart.getItems().get(0) instanceof String) {
				ToastUtil.show(this, (String) cart.getItems().get(0));
			} else if(cart.getItems().get(0) instanceof com.norbelix.tuan.model.Branch) {
				dealList = cart.getItems();
				refreshMap();
			}
		}
	}

	/**
	 * Measures each row with an unspecified size (measure(0,0)), sums the row heights plus one
	 * divider between each pair of rows, and caps the total at a quarter of the screen height.
	 * Example: three 120 px rows with 2 px dividers give 364; on a 1280 px screen the cap is 320,
	 * so 320 is used. The list's layout params must be MarginLayoutParams for the cast below.
	 */
	public void setListViewHeight(ListView listView) { 
		ListAdapter listAdapter = listView.getAdapter(); 
		if (listAdapter == null) { 
			return; 
		} 
		int totalHeight = 0; 
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目 
			View listItem = listAdapter.getView(i, null, listView); 
			listItem.measure(0, 0); //计算子项View 的宽高 
			totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度 
		} 

		ViewGroup.LayoutParams params = listView.getLayoutParams(); 
		params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1)); 
		if(params.height >AppConstants.screenHeight/4){
			params.height = AppConstants.screenHeight/4;
		}
		//listView.getDividerHeight()获取子项间分隔符占用的高度 
		((ViewGroup.MarginLayoutParams)params).setMargins(10, 10, 10, 10);
		listView.setLayoutParams(params); 

	} 

	/**
	 * The base class handles the click first; the panel then slides out to the right and is
	 * hidden, if it was showing.
	 */
	@Override
	public void onMapClick(LatLng point) {
		super.onMapClick(point);
		if (mapItemLayout != null && mapItemLayout.isShown()) {
			if (closeToRightAnim != null) {
				mapItemLayout.startAnimation(closeToRightAnim);
			}
			mapItemLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * marker点击时跳动一下
	 */
	public void bounceMarker(final Marker marker) {
		// The start point is the marker's screen position moved 100 px up and converted back to a
		// LatLng at the current zoom. MarkerAnimRunnable gets both points, the start time and a
		// BounceInterpolator, and is posted on a Handler bound to the calling thread.
		final LatLng target = marker.getPosition();
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		Projection proj = aMap.getProjection();
		Point startPoint = proj.toScreenLocation(target);
		startPoint.offset(0, -100);
		final LatLng startLatLng = proj.fromScreenLocation(startPoint);

		final BounceInterpolator interpolator = new BounceInterpolator();
		handler.post(new MarkerAnimRunnable(MapListActivity.this,start,interpolator,target,startLatLng,marker,handler));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		// Taps on the own-position marker do nothing.
		if(!marker.equals(myLocationMarker))
		{
			// 更新附近服务网点
			updateNearbyShops(marker, marker.getPosition().latitude, marker.getPosition().longitude);  
			bounceMarker(marker);  
		}

		// Returning true marks the click as handled, so the map's default marker behaviour does
		// not run.
		return true;
	}

	/**
	 * Shows the loading banner and asks RequestLoader (loader id 3) for the first page of up to 50
	 * results around queryCenter within searchRadius; the reply comes back in onResult. cancelable
	 * and showDialog are passed straight through.
	 */
	void requestShops(boolean cancelable, boolean showDialog) {
		if (!loadingCenterLayout.isShown()) {
			loadingCenterLayout.setVisibility(View.VISIBLE);
		}
		loadingCenterLayout.setAnimation(slideOutBottomAnim);
		loading = true;
		HashMap params = new HashMap();
		params.put("m", "goods");
		params.put("lat", "" + queryCenter.latitude);
		params.put("lng", "" + queryCenter.longitude);
		params.put("ra", searchRadius);
		params.put("p", "0");
		params.put("pn", "50");
		params.put("bk", "around_map");

		RequestLoader.executeFromContext(this, 3, params, cancelable, showDialog);

	}

	/**
	 * clear() removes every marker, the own marker included, which is why addShopMarkers re-adds
	 * it.
	 */
	public void refreshMap() {
		if(MapHelper.isMapReady(this, aMap)) {
			aMap.clear();
			addShopMarkers();
		}
	}



	/**
	 * Order matters: the animations must exist before requestShops uses slideOutBottomAnim,
	 * initLocation must set queryCenter before the request, and initTitleBar must bind
	 * loadingCenterLayout before requestShops shows it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.around_map_view);
		imageLoader = FinalBitmap.create(this);
		 
		openFromRightAnim = AnimationUtils.loadAnimation(this,
				R.anim.activity_open_in_from_right);
		closeToRightAnim = AnimationUtils.loadAnimation(this,
				R.anim.activity_close_out_to_right);

		rightInLeftOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.right_in_left_out);

		slideOutBottomAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_from_bottom);

		slideInBottomAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_to_bottom);

		initLocation();
		initTitleBar();
		requestShops(true, false);
	}


}
