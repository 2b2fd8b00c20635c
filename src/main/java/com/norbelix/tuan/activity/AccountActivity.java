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
	private Contact account = null;
	private String loginUsername = "";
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

	CacheDatabase responseCallback = new CacheDatabase(this);

	Handler handler = new AccountHandler(this);
	private String password = "";
	private String username = "";
	private Invoice bindInfo;

	@Override
	public void onResult(int resultType, Cart result) {
		if ((result == null) || (result.getItemsA() == null)) {
			return;
		}
		if ((result.getItemsA().get(0) instanceof String))
		{
			if (((String)result.getItemsA().get(0)).contains("_SinaBindUser"))
			{
				this.bindInfo = null;
				refreshWeiboBinding();
			}
			if (((String)result.getItemsA().get(0)).contains("_sinabounduser"))
			{
				Toast.makeText(this, ((String)result.getItemsA().get(0)).split("_")[0], 0).show();
			}
		}
		else if ((result.getItemsA().get(0) instanceof Contact))
		{
			this.account = ((Contact)result.getItemsA().get(0));
			fillAccountInfo();
			saveAccountCache();
		} else if ((result.getItemsA().get(0) instanceof Invoice)) {
			this.bindInfo = ((Invoice)result.getItemsA().get(0));
			refreshWeiboBinding();
		} else {
			if ((result.getItemsA().get(0) instanceof Product))
			{
				this.loadingBar.setVisibility(0);
				this.weiboBindIcon.setVisibility(4);
				this.weiboBlock.setEnabled(false);
				this.weiboBindText.setText("微博绑定中...");
				requestBindList();
			}
		}
	}
	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		default:
			break;
		case R.id.left_icon:{
			finish();
			break;
		}
		case R.id.block_addr:{
			Intent localIntent = new Intent(this, AccountEditActivity.class);
			localIntent.putExtra("type", "1");
			localIntent.putExtra("type_name", "收货地址");
			localIntent.putExtra("value", this.account.getStreet());
			startActivityForResult(localIntent, 10);
			break;
		}
		case R.id.block_accepter:{
			Intent localIntent3 = new Intent(this, AccountEditActivity.class);
			localIntent3.putExtra("type", "3");
			localIntent3.putExtra("type_name", "收货人");
			localIntent3.putExtra("value", this.account.getName());
			startActivityForResult(localIntent3, 10);
			break;
		}
		case R.id.block_tel:{
			Intent localIntent2 = new Intent(this, AccountEditActivity.class);
			localIntent2.putExtra("type", "2");
			localIntent2.putExtra("type_name", "电话号码");
			localIntent2.putExtra("value", this.account.getPhone());
			startActivityForResult(localIntent2, 10);
			break;
		}
		case R.id.block_weibo:{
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
			SharedPreferences.Editor localEditor = getSharedPreferences("loginUser", 0).edit();
			localEditor.clear();
			localEditor.commit();
			setResult(-1, new Intent());
			finish();
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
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
		if ((requestCode == 10) && (resultCode == -1)) {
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
		SharedPreferences localSharedPreferences = getSharedPreferences(
				"loginUser", 0);
		this.qid = localSharedPreferences.getString("loginUser.qid", "");
		String str1 = localSharedPreferences.getString("loginUser.loginemail",
				"");
		this.loginUsername = localSharedPreferences.getString(
				"loginUser.username", "");
		if (!"".equals(str1))
			this.usernameView.setText(str1);
		else {
			usernameView.setText(loginUsername);
		}
		this.loadingBar = ((ProgressBar) findViewById(R.id.loading_pb));
		this.weiboBindIcon = ((ImageView) findViewById(R.id.weibo_bind_iv));
		this.weiboBindIcon.setVisibility(4);
		this.weiboBindText = ((TextView) findViewById(R.id.weibo_bind_tv));
		this.weiboBindText.setText("加载中...");
		this.weiboBlock.setEnabled(false);
		TextView localTextView = (TextView) findViewById(R.id.right_icon);
		localTextView.setText("账户中心");
		localTextView.setVisibility(0);
		Drawable localDrawable = getResources()
				.getDrawable(R.drawable.account_icon);
		localDrawable.setBounds(0, 0, localDrawable.getMinimumWidth(),
				localDrawable.getMinimumHeight());
		localTextView.setCompoundDrawables(localDrawable, null, null, null);

		findViewById(R.id.right_icon).setOnClickListener(
				// already on the account screen: nothing else to open
				new AccountCenterClickListener(this, v -> { }));

		this.networkTipBlock = ((LinearLayout) findViewById(R.id.block_network_tip));
		this.networkTipText = ((TextView) findViewById(R.id.network_loadTip));
		this.networkProgressBar = ((ProgressBar) findViewById(R.id.network_progress));
	}

	@Override
	public void afterTextChanged(Editable paramEditable){}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3){}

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
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

	}

	public void fillAccountInfo(){
		if (this.account != null) {
			this.telView.setText(this.account.getPhone());
			this.addressView.setText(this.account.getStreet());
			this.accepterView.setText(this.account.getName());
			this.accountBlock.setVisibility(0);
			this.networkTipBlock.setVisibility(8);
		}else{
			this.networkProgressBar.setVisibility(8);
			this.networkTipText.setText("网络不给力");
			finish();
		}
	}

	public void refreshWeiboBinding()
	{
		this.loadingBar.setVisibility(8);
		if (this.bindInfo != null) {
			this.weiboBindIcon.setVisibility(4);
			this.weiboBlock.setEnabled(false);
			this.weiboBindText.setText(bindInfo.getPhone());
		} else {
			weiboBindText.setText("点击绑定微博");
			this.weiboBlock.setEnabled(true);
			this.weiboBindIcon.setVisibility(0);
		}
	}

	public void loadAccountCache()
	{
		SharedPreferences localSharedPreferences = getSharedPreferences("account", 0);
		if (localSharedPreferences.contains("account.qid")){

		if (StringUtils.isNotEmpty(localSharedPreferences.getString("account.qid", "")))
		{
		this.account = new Contact();
		account.setQid(localSharedPreferences.getString("account.qid", ""));
		account.setName(localSharedPreferences.getString("account.name", ""));
		account.setPhone(localSharedPreferences.getString("account.mobile", ""));
		account.setStreet(localSharedPreferences.getString("account.address", ""));
		}
		}
		if (this.account == null)
		{
			new AccountDelayThread(this).start();
			}
		else
		{
			fillAccountInfo();
		}
	}

	private void requestBindList() {
		HashMap localHashMap = new HashMap();
		localHashMap.put("method", "UserIntf.getBindsByQid");
		localHashMap.put("mid", AppConstants.deviceId);
		localHashMap.put("v", AppConstants.versionName);
		localHashMap.put("from", "mpc_mall_tuan");
		localHashMap.put("format", "json");

		RequestLoader.executeFromContext(this, 20, localHashMap, false, false);
	}

	public void requestUserInfo() {
		// Request signature: characters 10-20 of the digest of the qid and the shared secret
		String str1 = PasswordEncoder.encode(this.qid + "|"
				+ "YOUR_SIGN_SECRET")
				.substring(10, 20);
		HashMap localHashMap = new HashMap();
		localHashMap.put("m", "ui");
		localHashMap.put("id", this.qid);
		localHashMap.put("sign", str1);
		localHashMap.put("bk", "account");
		RequestLoader.executeFromContext(this, 18, localHashMap, true, false);
	}

	final void checkUserAndBind(){
		SharedPreferences localSharedPreferences = getSharedPreferences("login", 0);
		HashMap localHashMap = new HashMap();
		localHashMap.put("method", "UserIntf.checkQihooUserAndBindToAppuid");
		localHashMap.put("bind_app", "Sina");
		localHashMap.put("bind_uid", localSharedPreferences.getString("useIdSina", ""));
		localHashMap.put("bind_uname", localSharedPreferences.getString("nameSina", ""));
		localHashMap.put("oauth_token", localSharedPreferences.getString("oauth_tokenSina", ""));
        localHashMap.put("account", this.username);
        localHashMap.put("password", this.password);
        localHashMap.put("head_type", "s");
        localHashMap.put("is_keep_alive", "0");
        localHashMap.put("fields", "qid,username,nickname,loginemail,head_pic");
        localHashMap.put("mid", AppConstants.deviceId);
        localHashMap.put("v", AppConstants.versionName);
        localHashMap.put("from", "mpc_mall_tuan");
        localHashMap.put("format", "json");
        RequestLoader.executeFromContext(this, 15, localHashMap, true, true);
    }

	public void saveAccountCache() {
		if (this.account != null) {
			SharedPreferences.Editor localEditor = getSharedPreferences(
					"account", 0).edit();
			localEditor.putString("account.qid", this.account.getQid());
			localEditor.putString("account.name", this.account.getName());
			localEditor.putString("account.mobile", this.account.getPhone());
			localEditor.putString("account.address", this.account.getStreet());
			localEditor.commit();
		}
	}
}
