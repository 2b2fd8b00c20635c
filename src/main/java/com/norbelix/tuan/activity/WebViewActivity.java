/*
 * Screen that shows a URL from the intent in a WebView, with an optional price bar for deal pages.
 * onCreate first copies the user's login cookies, then reads the extras, builds the views and
 * loads currentUrl, which starts as the intent's url. On goods detail pages, the buy button keeps
 * buyUrl as its tag, and after a login result that URL opens in a new instance of this screen.
 * Page events and progress go to WebPageViewClient and WebProgressChromeClient.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;

/**
 * 使用WebView打开地址
 */
public class WebViewActivity extends BaseActivity {

	WebView webView;
	ProgressBar progressBar;
	private TextView leftIcon;
	TextView rightIcon;

	private LinearLayout goodsInfoLayout;

	private String title = "";
	private String pageName = "";
	private String pageType = "";
	/**
	 * Address that loadPage opens; it starts equal to intentUrl.
	 */
	String currentUrl = "";

	private String salePrice = "";
	private String originalPrice = "";
	private String buyUrl = "";

	private TextView salePriceText;
	private TextView originalPriceText;
	TextView quickBuyButton;

	// The caller activity requested url
	String intentUrl = "";

	// The url of the original site
	String originalUrl = "";

	/**
	 * get Intent parameters
	 */
	private void loadIntentExtras() {
		title = getIntent().getStringExtra("title");
		pageName = getIntent().getStringExtra("page_name");
		pageType = getIntent().getStringExtra("type");

		intentUrl = getIntent().getStringExtra("url");
		currentUrl = intentUrl;

		originalUrl = getIntent().getStringExtra("url_original");
		salePrice = getIntent().getStringExtra("sale_price");
		originalPrice = getIntent().getStringExtra("original_price");
		buyUrl = getIntent().getStringExtra("buy_url");

	}

	/**
	 * 初始化WebView
	 */
	private void setupWebView() {
		// Wide viewport plus overview mode fit the page to the screen width; zoom stays off and
		// JavaScript is on.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebPageViewClient(this));
		webView.setWebChromeClient(new WebProgressChromeClient(this));
	}

	/**
	 * sync cookie for webpage
	 */
	private void syncCookies() {
		// This runs before initViews loads the page, so the first request already carries the
		// cookies.
		CookieSyncManager.createInstance(WebViewActivity.this).sync();
		CookieManager cookieManager = CookieManager.getInstance();
		SharedPreferences user_preference = getSharedPreferences("loginUser", MODE_PRIVATE);
		// Cookies are set only when a non-empty loginUser.qid is stored; otherwise none are added.
		if (user_preference.contains("loginUser.qid") && StringUtils.isNotEmpty(user_preference.getString("loginUser.qid", ""))) {
			// 将当前用户的登录信息添加到cookies中。
			String qStr = "Q=" + PrefsUtil.getString(this, "q_cookie_type_tag", "q_cookie_key_tag");
			// The Q and T values come from preferences and are set for the portal domain, followed
			// by another sync.
			String tStr = "T=" + PrefsUtil.getString(this, "t_cookie_type_tag", "t_cookie_key_tag");
			cookieManager.setCookie("portal.example", qStr + ";domain=portal.example");
			cookieManager.setCookie("portal.example", tStr + ";domain=portal.example");
			CookieSyncManager.getInstance().sync();
		}
	}

	/**
	 * load the web page
	 */
	final void loadPage() {
		webView.loadUrl(currentUrl);

	}

	private void initViews() {
		leftIcon = (TextView) findViewById(R.id.left_icon);
		rightIcon = (TextView) findViewById(R.id.right_icon);

		((TextView) findViewById(R.id.category_text)).setText(title);

		goodsInfoLayout = (LinearLayout) findViewById(R.id.goods_info);

		salePriceText = (TextView) findViewById(R.id.sale_price);
		originalPriceText = (TextView) findViewById(R.id.original_price);
		quickBuyButton = (TextView) findViewById(R.id.quick_buy);

		// The price bar appears only for type goodsdetail, and showGoodsInfo needs the price views
		// found just above.
		if ("goodsdetail".equals(pageType)) {
			goodsInfoLayout.setVisibility(View.VISIBLE);
			showGoodsInfo();
		}

		webView = (WebView) findViewById(R.id.webView);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		setupWebView();

		loadPage();
	}

	/**
	 * bind listeners
	 */
	private void bindListeners() {
		leftIcon.setOnClickListener(this);
	}

	private void showGoodsInfo() {
		// Both prices are shown exactly as the intent gave them, after a currency sign.
		salePriceText.setText("￥" + salePrice);
		originalPriceText.setText("￥" + originalPrice);

		// 设置中划线
		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// The tag keeps buyUrl for onActivityResult; the button is shown only when buyUrl is
		// non-empty.
		quickBuyButton.setTag(buyUrl);

		if (StringUtils.isNotEmpty(buyUrl)) {
			quickBuyButton.setVisibility(View.VISIBLE);
			quickBuyButton.setOnClickListener(new BuyClickListener(this));
		}

		// The original-page toggle is offered only on detail_our pages.
		if (StringUtils.isNotEmpty(pageName) && pageName.equals("detail_our")) {
			showOriginalLink();
		}
	}

	/**
	 * show the link to original url
	 */
	private void showOriginalLink() {
		rightIcon.setText("原始网页");
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setOnClickListener(new WebModeToggleClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// For request 101 with RESULT_OK, a stored non-empty qid counts as logged in, and the buy
		// URL opens in a new screen titled 快速购买.
		if (requestCode == 101 && resultCode == RESULT_OK) {

			SharedPreferences user_preference = getSharedPreferences("loginUser", MODE_PRIVATE);

			if (user_preference.contains("loginUser.qid")
					&& StringUtils.isNotEmpty(user_preference.getString("loginUser.qid", ""))) {

				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("title", "快速购买");
				intent.putExtra("url", quickBuyButton.getTag().toString());
				startActivity(intent);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only left_icon is handled; bindListeners registers just that view with this class.
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cookie management
		syncCookies();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		loadIntentExtras();

		initViews();
		bindListeners();
	}

}
