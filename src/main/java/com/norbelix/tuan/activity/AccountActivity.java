/*
 * Shows and manages the signed-in user's account: contact details, Weibo binding state and logout.
 * onCreate reads intent extras, then initViews loads the qid and display name from the loginUser
 * preferences, so the requests that follow can use that qid. Online, it asks for user info and the
 * bind list; offline, it reads the account cache. Every reply arrives in onResult, which picks a
 * branch by the type of the first item rather than by request id. Field edits happen in
 * AccountEditActivity under request code 10, and a successful edit triggers a fresh user info
 * request.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.loader.HttpUtil;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Contact;
import com.norbelix.tuan.model.Invoice;
import com.norbelix.tuan.model.Product;
import com.norbelix.tuan.social.WeiboLogin;
import com.norbelix.tuan.util.PasswordEncoder;
import com.norbelix.tuan.util.StringUtils;

import java.util.HashMap;

public class AccountActivity extends BaseActivity implements TextWatcher, View.OnClickListener{
	/**
	 * Null until a user info reply or a non-empty cache fills it; fillAccountInfo treats null as a
	 * failed load and closes the screen.
	 */
	private Contact account = null;
	private String loginUsername = "";
	/**
	 * Read from the loginUser preferences in initViews and empty if none is stored;
	 * requestUserInfo uses it as both id and signature input.
	 */
	private String qid = "";

	private TextView titleView;
	private TextView leftIconView;

	private LinearLayout networkTipBlock;
	private TextView networkTipText;
	private ProgressBar networkProgressBar;

	private ImageView weiboBindIcon;
	private LinearLayout accountBlock;
	private LinearLayout usernameBlock;
	private LinearLayout weiboBlock;
	private LinearLayout telBlock;
	private LinearLayout addressBlock;
	private LinearLayout accepterBlock;
	private LinearLayout exitBlock;
	private TextView usernameView;
	private TextView addressView;
	private TextView telView;
	private TextView accepterView;
	private TextView weiboBindText;
	private ProgressBar loadingBar;

	CacheDatabase cacheDatabase = new CacheDatabase(this);

	Handler handler = new AccountHandler(this);
	/**
	 * Both are set from intent extras in readIntentExtras and are null when those extras are
	 * absent; checkUserAndBind sends them as account and password.
	 */
	private String password = "";
	private String username = "";
	/**
	 * Null means no Weibo binding is known, which refreshWeiboBinding shows as an enabled prompt
	 * to bind.
	 */
	private Invoice bindInfo;

	@Override
	public void onResult(int requestId, Cart result) {
		// Only the first item is inspected, and its runtime type selects the branch.
		if ((result == null) || (result.getItems() == null)) {
			return;
		}
		if ((result.getItems().get(0) instanceof String))
		{
			// A string containing _SinaBindUser clears the binding and shows the unbound prompt.
			// One containing _sinabounduser toasts the text before its first underscore, so
			// "name_sinabounduser" shows "name". Both checks are case-sensitive and independent.
			if (((String)result.getItems().get(0)).contains("_SinaBindUser"))
			{
				this.bindInfo = null;
				refreshWeiboBinding();
			}
			if (((String)result.getItems().get(0)).contains("_sinabounduser"))
			{
				Toast.makeText(this, ((String)result.getItems().get(0)).split("_")[0], Toast.LENGTH_SHORT).show();
			}
		}
		else if ((result.getItems().get(0) instanceof Contact))
		{
			// A Contact is the user info reply: it is shown and then written to the account
			// preferences for offline use.
			this.account = ((Contact)result.getItems().get(0));
			fillAccountInfo();
			saveAccountCache();
		} else if ((result.getItems().get(0) instanceof Invoice)) {
			this.bindInfo = ((Invoice)result.getItems().get(0));
			refreshWeiboBinding();
		} else {
			// A Product reply puts the Weibo row into a busy, disabled state and requests the bind
			// list again; a later Invoice reply ends in refreshWeiboBinding.
			if ((result.getItems().get(0) instanceof Product))
			{
				this.loadingBar.setVisibility(View.VISIBLE);
				this.weiboBindIcon.setVisibility(View.INVISIBLE);
				this.weiboBlock.setEnabled(false);
				this.weiboBindText.setText("微博绑定中...");
				requestBindList();
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.left_icon:{
			finish();
			break;
		}
		// Each edit row opens AccountEditActivity with a type code (1 address, 3 receiver, 2
		// phone), its label and the current value. All use request code 10, which onActivityResult
		// checks.
		case R.id.block_addr:{
			Intent intent = new Intent(this, AccountEditActivity.class);
			intent.putExtra("type", "1");
			intent.putExtra("type_name", "收货地址");
			intent.putExtra("value", this.account.getAddress());
			startActivityForResult(intent, 10);
			break;
		}
		case R.id.block_accepter:{
			Intent intent = new Intent(this, AccountEditActivity.class);
			intent.putExtra("type", "3");
			intent.putExtra("type_name", "收货人");
			intent.putExtra("value", this.account.getName());
			startActivityForResult(intent, 10);
			break;
		}
		case R.id.block_tel:{
			Intent intent = new Intent(this, AccountEditActivity.class);
			intent.putExtra("type", "2");
			intent.putExtra("type_name", "电话号码");
			intent.putExtra("value", this.account.getPhone());
			startActivityForResult(intent, 10);
			break;
		}
		case R.id.block_weibo:{
			// The WebView cookie store is emptied before the Weibo login starts, and the login is
			// given this activity's handler.
			CookieSyncManager.createInstance(getApplicationContext());
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeAllCookie();
			WeiboLogin.login(this, this.handler);
			break;
		}
		case R.id.block_exit:{
			CookieSyncManager.createInstance(getApplicationContext());
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeAllCookie();
			// Logging out clears every key in loginUser, including the qid and names initViews
			// reads, and reports RESULT_OK to the caller.
			SharedPreferences.Editor editor = getSharedPreferences("loginUser", MODE_PRIVATE).edit();
			editor.clear();
			editor.commit();
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		readIntentExtras();
		initViews();
		setListeners();
		if (!HttpUtil.checkNetwork(this))
		{
			loadAccountCache();
		}
		else
		{
			requestUserInfo();
			requestBindList();
		}
	}

	private void readIntentExtras() {
		this.password = getIntent().getStringExtra("pwd");
		this.username = getIntent().getStringExtra("username");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the edit screen refreshes the account; backing out without a save
		// leaves the views as they are.
		if ((requestCode == 10) && (resultCode == RESULT_OK)) {
			requestUserInfo();
		}
	}

	public void initViews()
	{
		accountBlock = (LinearLayout) findViewById(R.id.block_acount);
		leftIconView = (TextView) findViewById(R.id.left_icon);
		titleView = (TextView) findViewById(R.id.category_text);
		titleView.setText("账户管理");
		usernameBlock = (LinearLayout) findViewById(R.id.block_username);
		weiboBlock = (LinearLayout) findViewById(R.id.block_weibo);
		telBlock = (LinearLayout) findViewById(R.id.block_tel);
		addressBlock = (LinearLayout) findViewById(R.id.block_addr);
		accepterBlock = (LinearLayout) findViewById(R.id.block_accepter);
		exitBlock = (LinearLayout) findViewById(R.id.block_exit);
		usernameView = (TextView) findViewById(R.id.username);
		addressView = (TextView) findViewById(R.id.addr);
		telView = (TextView) findViewById(R.id.tel);
		accepterView = (TextView) findViewById(R.id.accepter_name);
		SharedPreferences prefs = getSharedPreferences(
				"loginUser", MODE_PRIVATE);
		this.qid = prefs.getString("loginUser.qid", "");
		String loginEmail = prefs.getString("loginUser.loginemail",
				"");
		this.loginUsername = prefs.getString(
				"loginUser.username", "");
		// The login email is preferred; with none stored, the username is shown, which may itself
		// be empty.
		if (!"".equals(loginEmail))
			this.usernameView.setText(loginEmail);
		else {
			usernameView.setText(loginUsername);
		}
		this.loadingBar = ((ProgressBar) findViewById(R.id.loading_pb));
		this.weiboBindIcon = ((ImageView) findViewById(R.id.weibo_bind_iv));
		// The Weibo row starts disabled, with a loading label and no icon, until a bind list reply
		// decides its state.
		this.weiboBindIcon.setVisibility(View.INVISIBLE);
		this.weiboBindText = ((TextView) findViewById(R.id.weibo_bind_tv));
		this.weiboBindText.setText("加载中...");
		this.weiboBlock.setEnabled(false);
		TextView accountCenterView = (TextView) findViewById(R.id.right_icon);
		accountCenterView.setText("账户中心");
		accountCenterView.setVisibility(View.VISIBLE);
		Drawable accountIcon = getResources()
				.getDrawable(R.drawable.account_icon);
		// setCompoundDrawables draws by the drawable's own bounds, so they are first set to its
		// minimum size; otherwise the icon would have zero size.
		accountIcon.setBounds(0, 0, accountIcon.getMinimumWidth(),
				accountIcon.getMinimumHeight());
		accountCenterView.setCompoundDrawables(accountIcon, null, null, null);

		findViewById(R.id.right_icon).setOnClickListener(
				// already on the account screen: nothing else to open
				new AccountCenterClickListener(this, v -> { }));

		this.networkTipBlock = ((LinearLayout) findViewById(R.id.block_network_tip));
		this.networkTipText = ((TextView) findViewById(R.id.network_loadTip));
		this.networkProgressBar = ((ProgressBar) findViewById(R.id.network_progress));
	}

	@Override
	public void afterTextChanged(Editable s){}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after){}

	public void setListeners()
	{
		this.leftIconView.setOnClickListener(this);
		this.usernameBlock.setOnClickListener(this);
		this.weiboBlock.setOnClickListener(this);
		this.telBlock.setOnClickListener(this);
		this.addressBlock.setOnClickListener(this);
		this.accepterBlock.setOnClickListener(this);
		this.exitBlock.setOnClickListener(this);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * With an account, this fills the three detail rows, reveals the account block and hides the
	 * network tip. With none, it marks the tip as a network failure and closes the screen.
	 */
	public void fillAccountInfo(){
		if (this.account != null) {
			this.telView.setText(this.account.getPhone());
			this.addressView.setText(this.account.getAddress());
			this.accepterView.setText(this.account.getName());
			this.accountBlock.setVisibility(View.VISIBLE);
			this.networkTipBlock.setVisibility(View.GONE);
		}else{
			this.networkProgressBar.setVisibility(View.GONE);
			this.networkTipText.setText("网络不给力");
			finish();
		}
	}

	/**
	 * The loading bar is hidden in both cases. A known binding shows the bound user name and keeps
	 * the row disabled so it cannot be bound again; otherwise the row becomes a tappable prompt
	 * with its icon.
	 */
	public void refreshWeiboBinding()
	{
		this.loadingBar.setVisibility(View.GONE);
		if (this.bindInfo != null) {
			this.weiboBindIcon.setVisibility(View.INVISIBLE);
			this.weiboBlock.setEnabled(false);
			this.weiboBindText.setText(bindInfo.getBindUserName());
		} else {
			weiboBindText.setText("点击绑定微博");
			this.weiboBlock.setEnabled(true);
			this.weiboBindIcon.setVisibility(View.VISIBLE);
		}
	}

	public void loadAccountCache()
	{
		SharedPreferences prefs = getSharedPreferences("account", MODE_PRIVATE);
		// A Contact is built only when the qid key exists and holds a non-empty string; the other
		// fields default to empty strings.
		if (prefs.contains("account.qid")){

		if (StringUtils.isNotEmpty(prefs.getString("account.qid", "")))
		{
		this.account = new Contact();
		account.setQid(prefs.getString("account.qid", ""));
		account.setName(prefs.getString("account.name", ""));
		account.setPhone(prefs.getString("account.mobile", ""));
		account.setAddress(prefs.getString("account.address", ""));
		}
		}
		// With no usable cache, AccountDelayThread is started with this activity instead of
		// filling the views.
		if (this.account == null)
		{
			new AccountDelayThread(this).start();
			}
		else
		{
			fillAccountInfo();
		}
	}

	/**
	 * Sent under request id 20, with device id and app version; onResult handles the reply by its
	 * item type.
	 */
	private void requestBindList() {
		HashMap params = new HashMap();
		params.put("method", "UserIntf.getBindsByQid");
		params.put("mid", AppConstants.deviceId);
		params.put("v", AppConstants.versionName);
		params.put("from", "mpc_mall_tuan");
		params.put("format", "json");

		RequestLoader.executeFromContext(this, 20, params, false, false);
	}

	/**
	 * substring(10, 20) on the encoded digest throws if it is shorter than 20 characters. The
	 * request goes out under id 18, and its Contact reply is shown and cached by onResult.
	 */
	public void requestUserInfo() {
		// Request signature: characters 10-20 of the digest of the qid and the shared secret
		String sign = PasswordEncoder.encode(this.qid + "|"
				+ "YOUR_SIGN_SECRET")
				.substring(10, 20);
		HashMap params = new HashMap();
		params.put("m", "ui");
		params.put("id", this.qid);
		params.put("sign", sign);
		params.put("bk", "account");
		RequestLoader.executeFromContext(this, 18, params, true, false);
	}

	/**
	 * Reads the stored Weibo uid, name and token from the login preferences, sending empty strings
	 * for missing keys. It sends them with the intent's username and password under request id 15.
	 */
	final void checkUserAndBind(){
		SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
		HashMap params = new HashMap();
		params.put("method", "UserIntf.checkQihooUserAndBindToAppuid");
		params.put("bind_app", "Sina");
		params.put("bind_uid", prefs.getString("useIdSina", ""));
		params.put("bind_uname", prefs.getString("nameSina", ""));
		params.put("oauth_token", prefs.getString("oauth_tokenSina", ""));
        params.put("account", this.username);
        params.put("password", this.password);
        params.put("head_type", "s");
        params.put("is_keep_alive", "0");
        params.put("fields", "qid,username,nickname,loginemail,head_pic");
        params.put("mid", AppConstants.deviceId);
        params.put("v", AppConstants.versionName);
        params.put("from", "mpc_mall_tuan");
        params.put("format", "json");
        RequestLoader.executeFromContext(this, 15, params, true, true);
    }

	/**
	 * Writes the same four keys loadAccountCache reads, with the phone under account.mobile.
	 * commit writes synchronously, and nothing is written when account is null.
	 */
	public void saveAccountCache() {
		if (this.account != null) {
			SharedPreferences.Editor editor = getSharedPreferences(
					"account", MODE_PRIVATE).edit();
			editor.putString("account.qid", this.account.getQid());
			editor.putString("account.name", this.account.getName());
			editor.putString("account.mobile", this.account.getPhone());
			editor.putString("account.address", this.account.getAddress());
			editor.commit();
		}
	}
}
