/*
 * Runs the login and registration screens: password login, SMS-code registration, a check on
 * whether an outside app account is bound, and the logged-in summary. Each network action fills a
 * HashMap of parameters and passes it to RequestLoader.executeFromContext with a request id.
 * Replies arrive in onResult, which branches on the class of the first item: a String is an error
 * text or an unbound-account marker, Order, Payment, Product and Refund carry user fields saved
 * into the "loginUser" preferences, and Placeholder starts the SMS countdown. refreshLoginState
 * reads those preferences to pick which block to show. syncCollectsToServer pushes locally
 * collected ids once a qid is stored.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.cache.GoodsCollectDao;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.loader.ResponseListener;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Merchant;
import com.norbelix.tuan.model.Order;
import com.norbelix.tuan.model.Payment;
import com.norbelix.tuan.model.Placeholder;
import com.norbelix.tuan.model.Product;
import com.norbelix.tuan.model.Refund;
import com.norbelix.tuan.util.PasswordEncoder;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class LoginActivity extends BaseActivity implements ResponseListener {
	Cart lastResponse;
	private RelativeLayout accountBtn, historyBtn,
			noticeBtn, noticeBtnNologin, orderBtn;
	private TextView usernameView, emailLabel, loginEmail;
	private ImageView headPic;
	/**
	 * Created in onCreate before initViews, because initViews ends with refreshLoginState, which
	 * may call display on it.
	 */
	FinalBitmap imageLoader = null;
	/**
	 * login() sends whatever loginUsername and loginPassword hold, so both must be filled before
	 * it is called.
	 */
	String loginUsername = "";
	String loginPassword = "";
	CacheDatabase historyStore = new CacheDatabase(this);
	ArrayList notices;
	private LinearLayout tiyanOpen;
	TextView tiyanStatusButton;
	TextView tiyanStatusButtonNologin;

	LinearLayout blockNoLogin;
	LinearLayout blockToLogin, blockToLoginLogin, blockToLoginRegister;
	LinearLayout blockLogin;
	// 从页面1（未登录）到登录页面
	TextView noLoginLoginBtn, noLoginRegisterBtn;
	// 页面2（直接登录页面）的按钮
	TextView toLoginLoginBtn, toLoginRegisterBtn;

	// 注册输入框
	EditText registerMobile, registerSmsCode, registerUsername, registerPassword;
	// 验证码按钮
	TextView getSmsCodeBtn;
	/**
	 * sendSmsCode resets this to 120 before each request. startCountdown hands the activity to a
	 * CountdownRunnable on a new thread.
	 */
	int smsCountdown = 120;
	/**
	 * startCountdown sets this flag to false and onDestroy sets it to true.
	 */
	boolean countdownCancelled = false;
	String smsButtonLabel = "获取验证码";
	String sinaUid = "";
	String renrenUid = "";
	TextView sinaLoginTv, renrenLoginTv;
	/**
	 * getStringExtra returns null when the extra is absent, so these three may hold null after
	 * onCreate.
	 */
	String fromFlag = "";
	String title = "";
	String url = "";

	/**
	 * Sends the password login as request 11. A reply whose first item is Order is saved as the
	 * logged-in user by onResult.
	 */
	final void login() {
		HashMap params = new HashMap();
		params.put("method", "UserIntf.login");
		params.put("username", loginUsername);
		// The password goes out in encoded form; loginUsername is sent as it is.
		params.put("password", PasswordEncoder.encode(loginPassword));
		params.put("head_type", "s");
		params.put("fields", "qid,username,nickname,loginemail,head_pic");
		params.put("is_keep_alive", "1");
		params.put("v", AppConstants.versionName);
		params.put("sc", "");
		params.put("uc", "");
		params.put("from", "mpc_mall_tuan");
		params.put("format", "json");
		params.put("ignore_captcha", "1");
		RequestLoader.executeFromContext(this, 11,
				params, true, true);
	}

	Handler handler = new LoginHandler(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 is the bound-user screen started from onResult. On return, collects are
		// pushed and the screen is redrawn from the stored login.
		if (requestCode == 10) {
			syncCollectsToServer();
			refreshLoginState();
		} else if (requestCode == 12) {
			// 更新未登录状态下的浏览历史显示
			String historyNum = data.getStringExtra("history_num");
			((TextView) findViewById(R.id.nologin_history_num))
					.setText(historyNum);
		} else if (requestCode == 13) {
			// Failures here are printed and otherwise ignored, leaving the previous count on
			// screen.
			try {
				((TextView) findViewById(R.id.notice_num_nologin))
						.setText("0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the same user fields as login but without keep-alive. The request id depends on the
	 * app name: 14 for the one named in the test, 17 for anything else.
	 */
	void checkAppUidBound(String loginUid, String loginApp) {
		HashMap parameters = new HashMap();
		parameters.put("method", "UserIntf.isAppuidAlreadyBoundQihoo");
		parameters.put("bind_app", loginApp);
		parameters.put("bind_uid", loginUid);
		parameters.put("head_type", "s");
		parameters.put("is_keep_alive", "0");
		parameters.put("fields", "qid,username,nickname,loginemail,head_pic");
		parameters.put("mid", AppConstants.deviceId);
		parameters.put("v", AppConstants.versionName);
		parameters.put("from", "mpc_mall_tuan");
		parameters.put("format", "json");
		// Calling equalsIgnoreCase on the literal means a null loginApp does not throw and falls
		// to request 17.
		if ("Sina".equalsIgnoreCase(loginApp)) {
			RequestLoader.executeFromContext(this, 14,
					parameters, true, true);
		} else {
			RequestLoader.executeFromContext(this, 17,
					parameters, true, true);
		}
	}

	/**
	 * The button stays disabled until onResult toasts an error or gets no reply. Each send resets
	 * the countdown to 120.
	 */
	final void sendSmsCode() {
		getSmsCodeBtn.setEnabled(false);
		smsCountdown = 120;
		HashMap parameters = new HashMap();
		parameters.put("method", "CommonAccount.sendSmsCode");
		parameters.put("account", registerMobile.getText().toString().trim());
		parameters.put("condition", "2");
		parameters.put("mid", AppConstants.deviceId);
		parameters.put("v", AppConstants.versionName);
		parameters.put("from", "mpc_mall_tuan");
		parameters.put("format", "json");
		RequestLoader.executeFromContext(this, 12,
				parameters, true, true);
	}

	/**
	 * Runs when onResult gets a Placeholder, which is the reply to the SMS request. It starts the
	 * countdown and moves focus to the code field.
	 */
	private void promptSmsCodeWait() {
		Toast.makeText(this, "请耐心等待短信，然后输入短信中的验证码",
				Toast.LENGTH_SHORT).show();
		startCountdown();
		registerSmsCode.requestFocus();
	}

	private void startCountdown() {
		// The flag is cleared before the thread starts, so an earlier cancellation does not carry
		// over to the new countdown.
		countdownCancelled = false;
		new Thread(new CountdownRunnable(this)).start();
	}

	/**
	 * Sends registration as request 13, using the trimmed mobile number, SMS code and user name.
	 */
	final void register() {
		HashMap parameters = new HashMap();
		parameters.put("method", "CommonAccount.register");
		parameters.put("account", registerMobile.getText().toString().trim());
		parameters.put("type", "2");
		parameters
				.put("smscode", registerSmsCode.getText().toString().trim());
		// The password is not trimmed, so leading or trailing spaces become part of it before
		// encoding.
		String password = registerPassword.getText().toString();
		parameters.put("password", PasswordEncoder.encode(password));
		parameters.put("pwdmethod", "1");
		parameters.put("userName", registerUsername.getText().toString()
				.trim());
		parameters.put("fields", "qid,username,nickname,loginemail,head_pic");
		parameters.put("mid", AppConstants.deviceId);
		parameters.put("v", AppConstants.versionName);
		parameters.put("from", "mpc_mall_tuan");
		parameters.put("format", "json");
		RequestLoader.executeFromContext(this, 13,
				parameters, true, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytuan_view);
		// The intent extras are read before initViews, so they are set by the time any listener
		// runs.
		fromFlag = getIntent().getStringExtra("fromFlag");
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		imageLoader = FinalBitmap.create(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks the countdown as cancelled after the activity is torn down.
		countdownCancelled = true;
	}

	void initViews() {
		((TextView) findViewById(R.id.category_text)).setText("登录");
		// 顶部按钮(返回和账户中心)
		findViewById(R.id.left_icon).setVisibility(View.VISIBLE);

		findViewById(R.id.left_icon).setOnClickListener(
				new HideKeyboardFinishListener(this));

		findViewById(R.id.right_icon).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.right_icon)).setText("账户中心");
		// Bounds are set from the minimum size for the same reason as in the history screen:
		// setCompoundDrawables uses the drawable's bounds.
		Drawable rightDrawable = getResources().getDrawable(
				R.drawable.account_icon);
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
				rightDrawable.getMinimumHeight());

		((TextView) findViewById(R.id.right_icon)).setCompoundDrawables(
				rightDrawable, null, null, null);
		findViewById(R.id.right_icon).setOnClickListener(
				new AccountCenterClickListener(this, new AccountOpenListener(this)));

		blockNoLogin = (LinearLayout) findViewById(R.id.block_no_login);
		// 点击去登陆后的登陆界面（input形式，正常的登陆页面）
		blockToLogin = (LinearLayout) findViewById(R.id.block_to_login);
		blockToLoginLogin = (LinearLayout) findViewById(R.id.block_to_login_login);
		blockToLoginRegister = (LinearLayout) findViewById(R.id.block_to_login_register);
		// 从no_login页面点击登陆后页面。显示的是用户账户信息。
		blockLogin = (LinearLayout) findViewById(R.id.block_login);

		historyBtn = (RelativeLayout) findViewById(R.id.history_btn);
		noticeBtn = (RelativeLayout) findViewById(R.id.notice_btn);
		noticeBtnNologin = (RelativeLayout) findViewById(R.id.notice_btn_nologin);
		orderBtn = (RelativeLayout) findViewById(R.id.order_btn);
		accountBtn = (RelativeLayout) findViewById(R.id.account_btn);
		usernameView = (TextView) findViewById(R.id.username);
		emailLabel = (TextView) findViewById(R.id.email);
		loginEmail = (TextView) findViewById(R.id.email_2);
		headPic = (ImageView) findViewById(R.id.headpic);
		tiyanOpen = (LinearLayout) findViewById(R.id.tiyan_open);
		tiyanStatusButton = (TextView) findViewById(R.id.tiyan_status_button);
		tiyanStatusButtonNologin = (TextView) findViewById(R.id.tiyan_status_button_nologin);

		// The logged-in block stays hidden until refreshLoginState, at the end of this method,
		// decides which block to show.
		blockLogin.setVisibility(View.GONE);

		// 首个页面（未登录）中的登陆按钮
		noLoginLoginBtn = (TextView) findViewById(R.id.no_login_login_btn);
		// 首个页面（未登录）中的注册按钮
		noLoginRegisterBtn = (TextView) findViewById(R.id.no_login_register_btn);

		// Only the stored value "close" selects the closed background for both buttons. A missing
		// value or any other value shows the open one.
		if ("close".equals(PrefsUtil.getString(this, "tiyan_status_open_close_type_tag", "tiyan_status_open_close_key_tag"))) {
			tiyanStatusButton.setBackgroundResource(R.drawable.button_close);
			tiyanStatusButtonNologin
					.setBackgroundResource(R.drawable.button_close);
		} else {
			tiyanStatusButton.setBackgroundResource(R.drawable.button_open);
			tiyanStatusButtonNologin
					.setBackgroundResource(R.drawable.button_open);
		}

		notices = historyStore.getUnreadPushes();
		TextView noticeNumNoLogin = (TextView) findViewById(R.id.notice_num_nologin);
		// A null list from the store shows "0" rather than failing on size().
		if (notices != null) {

			noticeNumNoLogin.setText(notices.size() + "");
		} else {

			noticeNumNoLogin.setText("0");
		}

		sinaLoginTv = (TextView) findViewById(R.id.sina_login_tv);
		renrenLoginTv = (TextView) findViewById(R.id.renren_login_tv);
		findViewById(R.id.block_login_weibo).setOnClickListener(
				new SinaLoginListener(this));
		findViewById(R.id.block_login_renren).setOnClickListener(
				new RenrenLoginListener(this));

		// 首个页面（直接登录页面）中的登陆按钮
		toLoginLoginBtn = (TextView) findViewById(R.id.to_login_login_btn);
		// 首个页面（直接登录页面）中的注册按钮
		toLoginRegisterBtn = (TextView) findViewById(R.id.to_login_register_btn);

		// 切换登陆界面和注册界面的点击事件
		noLoginLoginBtn.setOnClickListener(new LoginTabListener(this));
		final EditText usernameEdit = (EditText) findViewById(R.id.login_username_et); // 输入账号
		final EditText passwordEdit = (EditText) findViewById(R.id.login_pwd_et); // 输入密码

		// This local holds the same view as the blockToLogin field. It is passed to the listeners
		// that switch between the login and register panels.
		final LinearLayout blockToLogin = (LinearLayout) findViewById(R.id.block_to_login);
		blockToLogin.setOnClickListener(new HideKeyboardListener(this));

		noLoginRegisterBtn
				.setOnClickListener(new RegisterTabListener(this, blockToLogin));
		toLoginLoginBtn.setOnClickListener(new PasswordLoginSubmitListener(this,
				usernameEdit, passwordEdit));
		// --------------------------------------
		registerMobile = (EditText) findViewById(R.id.register_mobile_et); // 输入手机号
		registerSmsCode = (EditText) findViewById(R.id.register_yzm_et); // 输入验证码
		registerUsername = (EditText) findViewById(R.id.register_username_et); // 输入用户名
		registerPassword = (EditText) findViewById(R.id.register_pwd_et); // 输入密码
		TextView submitRegisterBtn = (TextView) findViewById(R.id.register);
		submitRegisterBtn.setOnClickListener(new RegisterSubmitListener(this));

		getSmsCodeBtn = (TextView) findViewById(R.id.get_yzm_tv);
		getSmsCodeBtn.setOnClickListener(new SendCodeListener(this));
		toLoginRegisterBtn.setOnClickListener(new ShowRegisterListener(this,
				blockToLogin));

		historyBtn.setOnClickListener(new HistoryOpenListener(this));
		noticeBtn.setOnClickListener(new PushNoticeOpenListener(this));
		noticeBtnNologin.setOnClickListener(new PushNoticeOpenAltListener(this));
		orderBtn.setOnClickListener(new OrderOpenListener(this));
		accountBtn.setOnClickListener(new AccountOpenListener(this));
		tiyanStatusButton
				.setOnClickListener(new TiyanToggleListener(this));
		tiyanStatusButtonNologin
				.setOnClickListener(new TiyanAltToggleListener(this));
		/**
		 * 刷新登录状态，未登录用户显示block-to-login, 已登录显示block-login
		 */

		refreshLoginState();
	}

	@Override
	public void onResult(int requestId, Cart result) {
		// A null or empty result skips every branch. The only thing done then is freeing the SMS
		// button for request 12.
		if (result != null && result.getItems() != null
				&& result.getItems().size() > 0) {
			if (result.getItems().get(0) instanceof String) {
				// The string markers mean the outside account is not yet bound. The saved uid is
				// passed to BoundQihooUserActivity under request code 10, whose return
				// onActivityResult handles.
				if (((String) result.getItems().get(0))
						.contains("_sinabounduser")) {
					// 表示该账户没有绑定
					SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
					sinaUid = prefs.getString("useIdSina", null);
					Intent intent = new Intent(this, BoundQihooUserActivity.class);
					intent.putExtra("bind_app", "Sina");
					intent.putExtra("bind_uid", sinaUid);

					startActivityForResult(intent, 10);
				} else if (((String) result.getItems().get(0))
						.contains("_renrenbounduser")) {
					// 表示该账户没有绑定
					SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
					renrenUid = prefs.getString("useIdRenRen", null);
					Intent intent = new Intent(LoginActivity.this, BoundQihooUserActivity.class);
					intent.putExtra("bind_app", "RenRen");
					intent.putExtra("bind_uid", renrenUid);

					startActivityForResult(intent, 10);
				} else if (((String) result.getItems().get(0))
						.equals(getResources().getString(
								R.string.result_null_text))
						|| ((String) result.getItems().get(0))
								.equals(getResources().getString(
										R.string.network_error_click_text))
						|| requestId == 27
						|| requestId == 26){
					// 这些情况不提示
				} else {
					Toast.makeText(this, (String) result.getItems().get(0),
							Toast.LENGTH_SHORT).show();
					// 请求失败时，验证码按钮重置为可用
					if (getSmsCodeBtn != null && !getSmsCodeBtn.isEnabled()) {
						getSmsCodeBtn.setEnabled(true);
					}
				}
			} else if (result.getItems().get(0) instanceof Order) {
				// Within onResult, only this branch calls syncCollectsToServer. Payment, Product
				// and Refund save the same keys and then only refresh.
				Order user = (Order) result.getItems().get(0);

				SharedPreferences.Editor editor = getSharedPreferences(
						"loginUser", MODE_PRIVATE).edit();
				editor.putString("loginUser.qid", user.getQid());
				editor.putString("loginUser.username", user.getUsername());
				editor.putString("loginUser.nickname", user.getNickname());
				editor.putString("loginUser.loginemail", user.getLoginEmail());
				editor.putString("loginUser.headpic", user.getHeadPic());
				editor.putInt("loginUser.headflag", user.getHeadFlag());
				// commit writes synchronously, so the refreshLoginState call below sees the new
				// qid.
				editor.commit();

				syncCollectsToServer();

				// 刷新登录状态
				refreshLoginState();
			} else if (result.getItems().get(0) instanceof Placeholder) {
				promptSmsCodeWait();
			} else if (result.getItems().get(0) instanceof Payment) {
				Payment user = (Payment) result.getItems().get(0);
				SharedPreferences.Editor editor = getSharedPreferences(
						"loginUser", MODE_PRIVATE).edit();
				editor.putString("loginUser.qid", user.getQid());
				editor.putString("loginUser.username", user.getUsername());
				editor.putString("loginUser.nickname", user.getNickname());
				editor.putString("loginUser.loginemail", user.getLoginEmail());
				editor.putString("loginUser.headpic", user.getHeadPic());
				editor.putInt("loginUser.headflag", user.getHeadFlag());
				editor.commit();
				refreshLoginState();
			} else if (result.getItems().get(0) instanceof Product) {
				Product user = (Product) result.getItems().get(0);
				SharedPreferences.Editor editor = getSharedPreferences(
						"loginUser", MODE_PRIVATE).edit();
				editor.putString("loginUser.qid", user.getQid());
				editor.putString("loginUser.username", user.getUsername());
				editor.putString("loginUser.nickname", user.getNickname());
				editor.putString("loginUser.loginemail", user.getLoginEmail());
				editor.putString("loginUser.headpic",
						user.getHeadPic());
				editor.putInt("loginUser.headflag", user.getHeadFlag());
				editor.commit();
				refreshLoginState();
			} else if (result.getItems().get(0) instanceof Refund) {
				Refund user = (Refund) result.getItems().get(0);
				SharedPreferences.Editor editor = getSharedPreferences(
						"loginUser", MODE_PRIVATE).edit();
				editor.putString("loginUser.qid", user.getQid());
				editor.putString("loginUser.username", user.getUsername());
				editor.putString("loginUser.nickname", user.getNickname());
				editor.putString("loginUser.loginemail", user.getLoginEmail());
				editor.putString("loginUser.headpic", user.getHeadPic());
				editor.putInt("loginUser.headflag", user.getHeadFlag());
				editor.commit();
				refreshLoginState();
			}
		} else if (requestId == 12 && getSmsCodeBtn != null) {
			// An SMS request with no reply frees the code button too.
			getSmsCodeBtn.setEnabled(true);
		}
	}

	void refreshLoginState() {
		SharedPreferences loginPrefs = getSharedPreferences("loginUser", MODE_PRIVATE);
		// A user counts as logged in only when "loginUser.qid" exists and is non-empty;
		// syncCollectsToServer uses the same test.
		if (loginPrefs.contains("loginUser.qid")
				&& StringUtils.isNotEmpty(loginPrefs.getString(
						"loginUser.qid", ""))) {

			// 已经登陆
			setResult(RESULT_OK);
			// finish only schedules the close, so the view updates below still run before the
			// activity goes away.
			finish();

			blockNoLogin.setVisibility(View.GONE);
			blockToLogin.setVisibility(View.GONE);
			blockLogin.setVisibility(View.VISIBLE);

			findViewById(R.id.left_icon).setVisibility(View.GONE);
			findViewById(R.id.right_icon).setVisibility(View.GONE);

			((TextView) findViewById(R.id.category_text)).setText("我的团购");

			usernameView.setText(loginPrefs.getString("loginUser.username", ""));
			// 邮箱分别显示在上方和右侧
			String loginEmailText = "";
			if (!"".equals(loginPrefs.getString("loginUser.loginemail", ""))) {
				loginEmailText = loginPrefs.getString("loginUser.loginemail",
						"");
			} else {
				loginEmailText = "未设置360账户信息";
			}
			emailLabel.setText("(" + loginEmailText + ")");
			loginEmail.setText(loginPrefs.getString("loginUser.loginemail", ""));
			String headpicUrl = loginPrefs.getString("loginUser.headpic", "");
			// The head picture is loaded only when a URL is stored; otherwise the image view keeps
			// its current content.
			if (StringUtils.isNotEmpty(headpicUrl)) {
				imageLoader.display(headPic, headpicUrl);
			}

			notices = historyStore.getUnreadPushes();
			// As in initViews, no list from the store shows 0.
			((TextView) findViewById(R.id.notice_num_nologin)).setText((notices != null ? notices
					.size() : 0) + "");

		} else {
			// 未登陆
			blockNoLogin.setVisibility(View.GONE);

			((TextView) findViewById(R.id.category_text)).setText("登录");

			blockToLogin.setVisibility(View.VISIBLE);
			blockLogin.setVisibility(View.GONE);

			findViewById(R.id.left_icon).setVisibility(View.VISIBLE);
			findViewById(R.id.right_icon).setVisibility(View.VISIBLE);

		}

		// Runs in both states. If the query throws, the error is printed and the history count
		// keeps its previous text.
		try {
			ArrayList historyList = historyStore.queryGoodsList("");
			((TextView) findViewById(R.id.nologin_history_num))
					.setText(historyList.size() + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 查看本地是否有收藏，如果有，那么将收藏推送到服务端。
	 */
	void syncCollectsToServer() {
		// The ids are joined with commas and no trailing separator. Example: ids 3, 8 and 15 give
		// "3,8,15". With no local collects nothing is sent.
		GoodsCollectDao collectDao = new GoodsCollectDao(this);
		ArrayList localCollectList = collectDao.queryGoods("", "");
		String collectIds = "";
		if (localCollectList.size() > 0) {
			for (int i = 0; i < localCollectList.size(); i++) {
				collectIds = collectIds
						+ ((Merchant) localCollectList.get(i)).getId();
				if (i < localCollectList.size() - 1) {
					collectIds = collectIds + ",";
				}
			}
			// 在此将收藏ids推送到服务端。

			SharedPreferences loginPrefs = getSharedPreferences("loginUser", MODE_PRIVATE);
			// Uses the same qid test as refreshLoginState, so nothing is pushed before a user is
			// stored.
			if (loginPrefs.contains("loginUser.qid")
					&& StringUtils.isNotEmpty(loginPrefs.getString(
							"loginUser.qid", ""))) {
				// 将收藏的商品推送给服务端
				HashMap pushCollectsParameters = new HashMap();
				pushCollectsParameters.put("qid", loginPrefs.getString(
						"loginUser.qid", ""));
				pushCollectsParameters.put("m", "addcollect");
				pushCollectsParameters.put("id", collectIds);
				// Sent as request 26, whose string replies onResult does not toast.
				RequestLoader.executeFromContext(this, 26,
						pushCollectsParameters, false, false);
			}
		}
	}

}
