/*
 * Lists every shop that a deal applies to, for the id given in the "id" extra. onCreate finds the
 * views, reads the id, wires the back icon and sends a "shops" request through RequestLoader with
 * task id 4. onResult receives a Cart. A String first item is shown as an error toast and leads to
 * retryRequest, which starts a ShopChildTimerThread. An Account first item means the items are the
 * shop list, which showShops displays. The TextWatcher methods are empty.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.adapter.ShopListAdapter;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.model.Account;
import com.norbelix.tuan.model.Cart;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查看全部适用商家
 */
public class ShopChildActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	/**
	 * Null when the extra is absent, and passed into the request parameters as it is.
	 */
	private String shopId;
	TextView titleText;
	private TextView shopNumText;
	private LinearLayout networkTip;
	private ListView shopListView;
	private ShopListAdapter shopAdapter;
	private ArrayList shops;
	TextView backButton;
		
	void initViews()
	{
		titleText = (TextView) findViewById(R.id.category_text);
		titleText.setText("查看全部商家");
		backButton = (TextView)findViewById(R.id.left_icon);
		shopNumText = (TextView) findViewById(R.id.shop_num);
		networkTip = (LinearLayout) findViewById(R.id.network_tip);
	}

	void loadShopId() {
		Intent intent = getIntent();
		shopId = intent.getStringExtra("id");
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void bindBackButton() {
		backButton.setOnClickListener(this);
	}
	
	void requestShops() {
        HashMap params = new HashMap();
		params.put("m", "shops");
		params.put("id", shopId);
		RequestLoader.executeFromContext(this, 4, params, false, false);
	}
	
	/**
	 * A null list closes the screen. Otherwise the count is shown as, for example, 3 giving
	 * "3家店通用". The adapter is created once and refreshed on later calls.
	 */
	void showShops()
	{
		if (shops == null) {
			finish();
		} else {
			int count = shops.size();
			shopNumText.setText(count + "家店通用");
			// The list view is looked up here rather than in initViews.
			shopListView = (ListView) findViewById(R.id.shop_list_view);
			shopListView.setFastScrollEnabled(true);
			if (shopAdapter == null) {
				shopAdapter = new ShopListAdapter(this, shops);
				shopListView.setAdapter(shopAdapter);
			} else {
				shopAdapter.setShops(shops);
				shopAdapter.notifyDataSetChanged();
			}
			// The network tip is hidden once data is on screen.
			networkTip.setVisibility(View.GONE);
			shopListView.setVisibility(View.VISIBLE);
		}
	}
	
	Handler handler = new ShopChildHandler(this);

	@Override
	public void onResult(int taskId, Cart cart) {
		// Only the first item's type decides the branch, so items must be non-empty: get(0) on an
		// empty list throws IndexOutOfBoundsException.
		if (cart != null && cart.getItems() != null) {
			if (cart.getItems().get(0) instanceof String) {
				String errStr = (String) cart.getItems().get(0);
                Toast.makeText(this, errStr, Toast.LENGTH_SHORT).show();
				retryRequest();
			}
			else if (cart.getItems().get(0) instanceof Account) {
				// The whole item list becomes the shop list.
				shops = cart.getItems();
				showShops();
			}
		}
	}
	
	/**
	 * Each call starts a new timer thread.
	 */
	public void retryRequest() {
		ShopChildTimerThread task = new ShopChildTimerThread(this);
		task.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_child);
		initViews();
		loadShopId();
		// Must follow initViews, where backButton is looked up.
		bindBackButton();
		requestShops();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
