/*
 * Drives the personal page, which shows either a logged-out block or a logged-in block depending
 * on whether the "loginUser" preferences hold a non-empty qid, and fills in collect, history and
 * unread-notice counts from local stores and the server. Account actions (password login, SMS
 * code, registration and bound-account checks) build parameter maps and send them through
 * RequestLoader with this fragment as listener. onResult routes each reply by the runtime type of
 * its first item. Replies that carry user fields write the same six loginUser keys and then call
 * refreshLoginState, which re-reads those preferences to redraw the page. onCreateView must set
 * rootView, noticeStore and imageLoader before setupViews, because setupViews and
 * refreshLoginState use all three.
 */
package com.norbelix.tuan.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.activity.AccountCenterClickListener;
import com.norbelix.tuan.activity.BoundQihooUserActivity;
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
import com.norbelix.tuan.util.DateUtil;
import com.norbelix.tuan.util.PasswordEncoder;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * Implements ResponseListener so that every RequestLoader call made here reports back to onResult;
 * the request code of each call comes back there too, but replies are routed by item type rather
 * than by code.
 */
public class MyTuanFragment extends Fragment  implements ResponseListener  {
	
    /**
     * Root of the inflated layout. refreshLoginState, setCollectNum and onActivityResult look up
     * views through it, so it must be set in onCreateView before any of them runs.
     */
    private View rootView;
    
    private RelativeLayout historyBtn, myCollectBlock, noticeBtn, orderBtn, accountBtn, noLoginMyTuanBlock, noLoginMyCollectBlock, noLoginMyHistoryBlock, noLoginNoticeBtn;
    
    /**
     * Count labels come in logged-in and logged-out pairs; history counts are always written to
     * both labels of a pair, while collect counts are written separately.
     */
    private TextView loginHistoryNumTv, noLoginHistoryNumTv, loginCollectNumTv, noLoginCollectNumTv, emailTv; 
    
    TextView experienceToggleBtn, noLoginExperienceToggleBtn;
    
    private TextView email2Tv;
    
    
    /**
     * refreshLoginState makes loggedInBlock visible and noLoginBlock gone when logged in, and the
     * reverse otherwise; toLoginBlock is kept gone in both cases.
     */
    LinearLayout noLoginBlock, toLoginBlock, toLoginLoginBlock, toLoginRegisterBlock, loggedInBlock;
    
    private ImageView headPicIv;
    
	/**
	 * Created in onCreateView; refreshLoginState uses it to load the head picture URL, so it is
	 * null before that point.
	 */
	FinalBitmap imageLoader = null;
	
	/**
	 * Credentials read by login(). They start empty and must be filled in before login() is
	 * called, because login() reads only these fields and not the input views.
	 */
	String username = "";
	String password = "";
	/**
	 * Countdown state shared with the CountdownRunnable thread, which receives this fragment:
	 * sendSmsCode resets the seconds to 120, startCountdown clears the stop flag and onDestroyView
	 * sets it.
	 */
	int countdownSeconds = 120;
	boolean countdownStopped = false;
	String getSmsCodeText = "获取验证码";
	/**
	 * Third-party user ids read from the "login" preferences in onResult just before the
	 * bound-user activity starts. The default passed to getString here is null, so an absent id is
	 * handed on as a null extra.
	 */
	String sinaUid = "";
	String renrenUid = "";

	EditText mobileEdit, smsCodeEdit, usernameEdit, passwordEdit;
	TextView noLoginLoginBtn, noLoginRegisterBtn, toLoginLoginBtn,
			toLoginRegisterBtn , getSmsCodeBtn, sinaLoginTv , renrenLoginTv ;
	
	/**
	 * Asks the server whether a third-party account id is already bound to a local user. The bind
	 * app name picks the request code: a case-insensitive match on the first literal sends code
	 * 14, and anything else, including null, sends 17. Unlike login, it sets is_keep_alive to "0".
	 */
	void checkBoundQihooUser(String bindUid, String bindApp) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "UserIntf.isAppuidAlreadyBoundQihoo");
		params.put("bind_app", bindApp);
		params.put("bind_uid", bindUid);
		params.put("head_type", "s");
		params.put("is_keep_alive", "0");
		params.put("fields", "qid,username,nickname,loginemail,head_pic");
		params.put("mid", AppConstants.deviceId);
		params.put("v", AppConstants.versionName);
		params.put("from", "mpc_mall_tuan");
		params.put("format", "json");

		if ("Sina".equalsIgnoreCase(bindApp)) {
			RequestLoader.execute(this, 14, params, true,
					true);
		} else {
			RequestLoader.execute(this, 17, params, true,
					true);
		}
	}

	
	/**
	 * Sends a password login with request code 11. The password goes through
	 * PasswordEncoder.encode before it is put in the map, and ignore_captcha is set to "1". The sc
	 * and uc keys are sent with empty values rather than left out.
	 */
	final void login() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "UserIntf.login");
		params.put("username", username);
		params.put("password", PasswordEncoder.encode(password));
		params.put("head_type", "s");
		params.put("fields", "qid,username,nickname,loginemail,head_pic");
		params.put("is_keep_alive", "1");
		params.put("v", AppConstants.versionName);
		params.put("sc", "");
		params.put("uc", "");
		params.put("from", "mpc_mall_tuan");
		params.put("format", "json");
		params.put("ignore_captcha", "1");

		RequestLoader.execute(this, 11, params, true,
				true);
	}

	/**
	 * Requests an SMS code for the trimmed mobile number with request code 12. The button is
	 * disabled first so the request cannot be sent twice while one is pending, and the seconds are
	 * reset so each send restarts the full countdown. onResult enables the button again when a
	 * plain message comes back, and a Placeholder reply moves on to showSmsWaitHint.
	 */
	final void sendSmsCode() {
		getSmsCodeBtn.setEnabled(false);
		countdownSeconds = 120;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "CommonAccount.sendSmsCode");
		params.put("account", mobileEdit
				.getText().toString().trim());
		params.put("condition", "2");
		params.put("mid", AppConstants.deviceId);
		params.put("v", AppConstants.versionName);
		params.put("from", "mpc_mall_tuan");
		params.put("format", "json");
		RequestLoader.execute(this, 12, params, true,
				true);
	}

	/**
	 * Runs on a Placeholder reply: tells the user to wait for the SMS, starts the countdown thread
	 * and moves focus to the code field.
	 */
	private void showSmsWaitHint() {
		Toast.makeText(getActivity(), "请耐心等待短信，然后输入短信中的验证码", Toast.LENGTH_SHORT)
				.show();
		startCountdown();
		smsCodeEdit.requestFocus();
	}

	/**
	 * Clears the stop flag before starting a new thread so each send begins with the flag unset. A
	 * new thread is started on every call, even if an earlier one is still running.
	 */
	private void startCountdown() {
		countdownStopped = false;
		new Thread(new CountdownRunnable(this)).start();
	}

	/**
	 * Registers a mobile account with request code 13. The account, SMS code and user name are
	 * trimmed, but the password is encoded exactly as typed, so leading or trailing spaces stay
	 * part of it.
	 */
	final void register() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "CommonAccount.register");
		params.put("account", mobileEdit
				.getText().toString().trim());
		params.put("type", "2");
		params.put("smscode", smsCodeEdit
				.getText().toString().trim());

		params.put("password",
				PasswordEncoder.encode(passwordEdit
						.getText().toString()));
		params.put("pwdmethod", "1");
		params.put("userName", usernameEdit
				.getText().toString().trim());
		params.put("fields", "qid,username,nickname,loginemail,head_pic");
		params.put("mid", AppConstants.deviceId);
		params.put("v", AppConstants.versionName);
		params.put("from", "mpc_mall_tuan");
		params.put("format", "json");

		RequestLoader.execute(this, 13, params, true,
				true);
	}	


	
	/**
	 * Fills the logged-out collect count from the local collect table and both history counts from
	 * the cache. A null collect list shows "0". If the history query throws, the error is printed
	 * and both history labels keep their previous text.
	 */
	void refreshCounts() {
		// 刷新收藏数量
		ArrayList<Merchant> collects = new GoodsCollectDao(getActivity())
				.queryGoods("", "");
		if (collects != null) {
			noLoginCollectNumTv.setText(new StringBuilder(String
					.valueOf(collects.size())).toString());
		} else {
			noLoginCollectNumTv.setText("0");
		}

		// 刷新浏览历史数量
		try {
			ArrayList goodsInfos = noticeStore
					.queryGoodsList("");
			loginHistoryNumTv.setText("" + goodsInfos.size());
			noLoginHistoryNumTv.setText("" + goodsInfos.size());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	
	
	/**
	 * Built during field initialisation, so it exists from construction onward, before any view is
	 * created.
	 */
	Handler handler = new FragmentHandler(this);

	
	
	/**
	 * Local cache opened in onCreateView. It supplies the unread pushes and the history list, and
	 * both setupViews and refreshCounts call it, so it must be created before they run.
	 */
	CacheDatabase noticeStore;

	/**
	 * The last unread-push list read. setupViews and refreshLoginState reassign it; it may be
	 * null, which both show as 0.
	 */
	ArrayList noticeList;

	
	/**
	 * Writes the logged-in collect count, first looking the label up from rootView if the field is
	 * still null; both branches then set the same text.
	 */
	void setCollectNum(int count) {
		if (loginCollectNumTv == null) {
			loginCollectNumTv = (TextView) rootView
					.findViewById(R.id.my_collect_num_login);
			loginCollectNumTv.setText(new StringBuilder(String
					.valueOf(count)).toString());
		} else {
			loginCollectNumTv.setText(new StringBuilder(String
					.valueOf(count)).toString());
		}
	}
	
	Cart pendingResponse;

	/**
	 * Ignores null or empty replies, then picks a branch by the runtime type of the first item,
	 * checked in a fixed order. String items are messages. Order, Payment, Product and Refund
	 * items carry user fields that are saved as the logged-in user. Placeholder leads to the SMS
	 * wait hint, and Merchant carries the collect count. requestCode matters only in the message
	 * branch.
	 */
	@Override
	public void onResult(int requestCode, Cart response) {
		if (response != null && response.getItems() != null
				&& response.getItems().size() > 0) {

			if (response.getItems().get(0) instanceof String) {
				String msg = (String) response.getItems().get(0);

				// A message containing this marker leads to account binding: the stored uid is
				// read and the bound-user activity is started with code 10. onActivityResult
				// handles code 10 by uploading local collects and redrawing the login state.
				if (msg.contains("_sinabounduser")) {
					SharedPreferences sharedPreferences = getActivity()
							.getSharedPreferences("login",
									Context.MODE_PRIVATE);
					sinaUid = sharedPreferences
							.getString("useIdSina", null);
					Intent intent = new Intent(getActivity(),
							BoundQihooUserActivity.class);
					intent.putExtra("bind_app", "Sina");
					intent.putExtra("bind_uid", sinaUid);
					startActivityForResult(intent, 10);
				} else if (msg.contains("_renrenbounduser")) {
					SharedPreferences sharedPreferences = getActivity()
							.getSharedPreferences("login",
									Context.MODE_PRIVATE);
					renrenUid = sharedPreferences
							.getString("useIdRenRen", null);
					Intent intent = new Intent(getActivity(),
							BoundQihooUserActivity.class);
					intent.putExtra("bind_app", "RenRen");
					intent.putExtra("bind_uid", renrenUid);
					startActivityForResult(intent, 10);
				} else if (!msg.equals(getResources().getString(
						R.string.result_null_text))
						&& !msg.equals(getResources().getString(
								R.string.network_error_click_text))
						&& requestCode != 27
						&& requestCode != 26) {
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT)
							.show();

					// A shown message also re-enables the SMS button that sendSmsCode disabled, so
					// the user can try again; the null check covers replies that arrive before
					// setupViews has found the button.
					if (getSmsCodeBtn != null
							&& !getSmsCodeBtn.isEnabled()) {
						getSmsCodeBtn.setEnabled(true);
					}
				}
			} else if (response.getItems().get(0) instanceof Order) {
				Order userInfo = (Order) response.getItems()
						.get(0);
				SharedPreferences uInfoSharedPreferences = getActivity()
						.getSharedPreferences("loginUser",
								Context.MODE_PRIVATE);
				Editor uInfoEditor = uInfoSharedPreferences.edit();
				uInfoEditor.putString("loginUser.qid",
						userInfo.getQid());
				uInfoEditor.putString("loginUser.username",
						userInfo.getUsername());
				uInfoEditor.putString("loginUser.nickname",
						userInfo.getNickname());
				uInfoEditor.putString("loginUser.loginemail",
						userInfo.getLoginEmail());
				uInfoEditor.putString("loginUser.headpic",
						userInfo.getHeadPic());
				uInfoEditor.putInt("loginUser.headflag",
						 userInfo.getHeadFlag());
				// commit() writes synchronously, so the refreshLoginState call below already sees
				// the new qid and switches to the logged-in block.
				uInfoEditor.commit();
				// Only this branch pushes local collects to the server. It must run after the
				// commit, because uploadLocalCollects sends only when a qid is stored.
				uploadLocalCollects();
				refreshLoginState();
			} else if (response.getItems().get(0) instanceof Placeholder) {
				showSmsWaitHint();
			} else if (response.getItems().get(0) instanceof Payment) {
				Payment user = (Payment) response
						.getItems().get(0);
				SharedPreferences userSharedPreferences = getActivity()
						.getSharedPreferences("loginUser",
								Context.MODE_PRIVATE);
				Editor userEditor = userSharedPreferences.edit();
				userEditor.putString("loginUser.qid", user.getQid());
				userEditor.putString("loginUser.username",
						user.getUsername());
				userEditor.putString("loginUser.nickname",
						user.getNickname());
				userEditor.putString("loginUser.loginemail",
						user.getLoginEmail());
				userEditor.putString("loginUser.headpic",
						user.getHeadPic());
				userEditor.putInt("loginUser.headflag",
						user.getHeadFlag());
				userEditor.commit();
				// Besides saving the user, this branch empties the four registration inputs before
				// redrawing.
				mobileEdit.setText(null);
				usernameEdit.setText(null);
				smsCodeEdit.setText(null);
				passwordEdit.setText(null);
				refreshLoginState();
			} else if (response.getItems().get(0) instanceof Product) {

				// 保存值
				Product userInfo = (Product) response
						.getItems().get(0);
				SharedPreferences uInfoSharedPreferences = getActivity()
						.getSharedPreferences("loginUser",
								Context.MODE_PRIVATE);
				Editor uInfoEditor = uInfoSharedPreferences.edit();
				uInfoEditor.putString("loginUser.qid",
						userInfo.getQid());
				uInfoEditor.putString("loginUser.username",
						userInfo.getUsername());
				uInfoEditor.putString("loginUser.nickname",
						userInfo.getNickname());
				uInfoEditor.putString("loginUser.loginemail",
						userInfo.getLoginEmail());
				uInfoEditor.putString("loginUser.headpic",
						userInfo.getHeadPic());
				uInfoEditor.putInt("loginUser.headflag",
						userInfo.getHeadFlag());
				uInfoEditor.commit();

				// 刷新登录状态
				refreshLoginState();
			} else if (response.getItems().get(0) instanceof Refund) {
				Refund user = (Refund) response.getItems()
						.get(0);
				SharedPreferences sharedPreferences = getActivity()
						.getSharedPreferences("loginUser",
								Context.MODE_PRIVATE);
				Editor editor = sharedPreferences.edit();
				editor.putString("loginUser.qid", user.getQid());
				editor.putString("loginUser.username",
						user.getUsername());
				editor.putString("loginUser.nickname",
						user.getNickname());
				editor.putString("loginUser.loginemail",
						user.getLoginEmail());
				editor.putString("loginUser.headpic",
						user.getHeadPic());
				editor.putInt("loginUser.headflag",
						user.getHeadFlag());
				editor.commit();
				refreshLoginState();
			}else if(response.getItems().get(0) instanceof Merchant){
				// The count comes from the reply itself, not from the size of its item list.
				setCollectNum(response.getCount());
			}

		}
	}

	
	
	/*####################  我的页面首页  ###########################*/
	void setupViews(View v) {
		
		
		
		// Binds every view of the page and attaches its listeners. It is called from onCreateView
		// and again from onHiddenChanged when logged in, so each call looks the views up anew and
		// replaces the listeners. Both title icons are hidden here, although listeners are still
		// attached to them.
		TextView head_title = (TextView) v
				.findViewById(R.id.category_text);
		head_title.setText("我的团购");
		
		v.findViewById(R.id.left_icon).setVisibility(
				View.GONE);
		v.findViewById(R.id.left_icon).setOnClickListener(
				new SwitchToMainClickListener(this, v));
		v.findViewById(R.id.right_icon).setVisibility(
				View.GONE);
		TextView right_icon = (TextView) v
				.findViewById(R.id.right_icon);
		right_icon.setText("账户中心");
		Drawable top_bar_icon = getResources().getDrawable(
				R.drawable.account_icon);
		top_bar_icon.setBounds(0, 0,
				top_bar_icon.getMinimumWidth(),
				top_bar_icon.getMinimumHeight());
		right_icon.setCompoundDrawables(top_bar_icon, null,
				null, null);
		v.findViewById(R.id.right_icon).setOnClickListener(
				new AccountCenterClickListener(getActivity(), new AccountClickListener(this)));

		noLoginBlock = (LinearLayout) v
				.findViewById(R.id.block_no_login);
		toLoginBlock = (LinearLayout) v
				.findViewById(R.id.block_to_login);
		toLoginLoginBlock = (LinearLayout) v
				.findViewById(R.id.block_to_login_login);
		toLoginRegisterBlock = (LinearLayout) v
				.findViewById(R.id.block_to_login_register);
		loggedInBlock = (LinearLayout) v
				.findViewById(R.id.block_login);
		myCollectBlock = (RelativeLayout) v
				.findViewById(R.id.block_my_collect);
		historyBtn = (RelativeLayout) v.findViewById(R.id.history_btn);
		 noticeBtn = (RelativeLayout) v.findViewById(R.id.notice_btn);
		noLoginNoticeBtn = (RelativeLayout) v.findViewById(R.id.notice_btn_nologin);
		orderBtn = (RelativeLayout) v.findViewById(R.id.order_btn);
		accountBtn = (RelativeLayout) v.findViewById(R.id.account_btn);
		noLoginMyTuanBlock = (RelativeLayout) v
				.findViewById(R.id.nologin_block_my_tuan);
		noLoginMyCollectBlock = (RelativeLayout) v
				.findViewById(R.id.nologin_block_my_collect);
		noLoginMyHistoryBlock = (RelativeLayout) v
				.findViewById(R.id.nologin_block_my_history);
		headPicIv = (ImageView) v.findViewById(R.id.headpic);
		emailTv = (TextView) v
				.findViewById(R.id.email);
		email2Tv = (TextView) v
				.findViewById(R.id.email_2);
		experienceToggleBtn = (TextView) v
				.findViewById(R.id.tiyan_status_button);
		noLoginExperienceToggleBtn = (TextView) v
				.findViewById(R.id.tiyan_status_button_nologin);
		loginHistoryNumTv = (TextView) v
				.findViewById(R.id.login_history_num);
		noLoginHistoryNumTv = (TextView) v
				.findViewById(R.id.nologin_history_num);
		loginCollectNumTv = (TextView) v
				.findViewById(R.id.my_collect_num_login);
		noLoginCollectNumTv = (TextView) v
				.findViewById(R.id.my_collect_num_nologin);
		noLoginBlock.setVisibility(View.VISIBLE);// 未登录
		toLoginBlock.setVisibility(View.GONE);
		loggedInBlock.setVisibility(View.GONE);

		noLoginLoginBtn = (TextView) v
				.findViewById(R.id.no_login_login_btn);
		noLoginRegisterBtn = (TextView) v
				.findViewById(R.id.no_login_register_btn);
		
		// Any stored value other than "close", including a missing one, shows both toggles as
		// open.
		if("close".equals(PrefsUtil.getString(getActivity(),
				"tiyan_status_open_close_type_tag", "tiyan_status_open_close_key_tag"))){
			experienceToggleBtn.setBackgroundResource(R.drawable.button_close);
			noLoginExperienceToggleBtn.setBackgroundResource(R.drawable.button_close);
		}else{
			experienceToggleBtn.setBackgroundResource(R.drawable.button_open);
			noLoginExperienceToggleBtn.setBackgroundResource(R.drawable.button_open);
		}
		

			
			
		// 初始化未读消息的数量
		noticeList = noticeStore.getUnreadPushes();
		// Only the logged-out notice count is set here; a null list shows "0".
		TextView noticeNumTV = (TextView) v.findViewById(R.id.notice_num_nologin); 
		if (noticeList != null) {
			noticeNumTV
					.setText(noticeList.size() + "");
		} else {
			noticeNumTV.setText("0");
		}
	
		
		// 新浪微博登陆
		sinaLoginTv = (TextView) v
				.findViewById(R.id.sina_login_tv);
		// 人人登陆
		renrenLoginTv = (TextView) v
				.findViewById(R.id.renren_login_tv);
		
		v.findViewById(R.id.block_login_weibo)
		.setOnClickListener(
				new LogoutClickListener(this));
		v.findViewById(R.id.block_login_renren)
		.setOnClickListener(
				new RedirectClickListener(this));
		
		toLoginLoginBtn = (TextView) v
				.findViewById(R.id.to_login_login_btn);
		toLoginRegisterBtn = (TextView) v
				.findViewById(R.id.to_login_register_btn);
		
		
			noLoginLoginBtn.setOnClickListener(
					new LoginTabListener(this, v));
			// These two inputs are handed to LoginSubmitListener directly rather than being read
			// back through this fragment.
			final EditText usernameEt = (EditText) v
					.findViewById(R.id.login_username_et);
			final EditText passwordEt = (EditText) v
					.findViewById(R.id.login_pwd_et);

			// Same view as toLoginBlock. It is passed to both tab listeners and also gets a
			// listener of its own.
			final LinearLayout loginBlock = (LinearLayout) v
					.findViewById(R.id.block_to_login);
			loginBlock.setOnClickListener(
					new HideKeyboardListener(this));

			noLoginRegisterBtn
					.setOnClickListener(
							new RegisterTabListener(
									this, loginBlock, v));
			toLoginLoginBtn.setOnClickListener(
					new LoginSubmitListener(this, usernameEt,
							passwordEt));

			// register...
			mobileEdit = (EditText) v
					.findViewById(R.id.register_mobile_et);
			smsCodeEdit = (EditText) v
					.findViewById(R.id.register_yzm_et);
			usernameEdit = (EditText) v
					.findViewById(R.id.register_username_et);
			passwordEdit = (EditText) v
					.findViewById(R.id.register_pwd_et);

			TextView registerBtn = (TextView) v
					.findViewById(R.id.register);
			registerBtn.setOnClickListener(
					new LoginClickListener(
							this));
			getSmsCodeBtn = (TextView) v
					.findViewById(R.id.get_yzm_tv);
			getSmsCodeBtn.setOnClickListener(
					new PhoneCheckClickListener(
							this));

			toLoginRegisterBtn
					.setOnClickListener(
							new ShowRegisterClickListener(
									this, loginBlock, v));

		// 已登录状态，我的收藏
		 myCollectBlock
				.setOnClickListener(new CollectClickListener(this));
		// 已登录状态，浏览历史
		historyBtn.setOnClickListener(new HistoryClickListener(this));
		// 同步通知
		noticeBtn.setOnClickListener(new PushNoticeClickListener(this));
		// 未登录状态，同步通知
		noLoginNoticeBtn.setOnClickListener(new PushNoticeAltClickListener(this));
		// 我的订单
		orderBtn.setOnClickListener(new OrderClickListener(this));
		// 我的账户
		accountBtn.setOnClickListener(new AccountClickListener(this));
		// 体验状态开关，已登录
		experienceToggleBtn
				.setOnClickListener(new ExperienceToggleClickListener(this));
		// 体验状态开关，未登录
		noLoginExperienceToggleBtn.setOnClickListener(
				new ExperienceSecondToggleClickListener(this));

		// 刷新登录或者未登录状态
		refreshLoginState();

	}

	/**
	 * Redraws the page from the "loginUser" preferences, where logged in means the qid key exists
	 * and is non-empty. On every call it clears the password field, refreshes both history labels
	 * and reattaches the three logged-out block listeners. In the logged-in case it also starts a
	 * collect-list request, so each such call sends one network request.
	 */
	void refreshLoginState() {
		
		((EditText) rootView
				.findViewById(R.id.login_pwd_et))
				.setText(null);

		SharedPreferences userSharedPreferences = getActivity()
				.getSharedPreferences("loginUser",
						Context.MODE_PRIVATE);
		if (userSharedPreferences.contains("loginUser.qid")
				&& StringUtils.isNotEmpty(userSharedPreferences.getString(
						"loginUser.qid", ""))) {
			// 已登录，显示收藏数量和浏览历史数量，其他统一隐藏
			noLoginBlock.setVisibility(View.GONE);

			toLoginBlock.setVisibility(View.GONE);
			loggedInBlock.setVisibility(View.VISIBLE);

			rootView.findViewById(R.id.left_icon).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.right_icon).setVisibility(
					View.GONE);

			TextView head_title = (TextView) rootView
					.findViewById(R.id.category_text);
			head_title.setText("我的团购");

			// The email and user name are written only when stored non-empty; otherwise the labels
			// keep whatever they showed before.
			if (!"".equals(userSharedPreferences.getString(
					"loginUser.loginemail", ""))) {
				String loginEmail = userSharedPreferences.getString(
						"loginUser.loginemail", "");
				emailTv.setText(loginEmail);
				email2Tv.setText(loginEmail);
			}
			if (!"".equals(userSharedPreferences.getString(
					"loginUser.username", ""))) {
				String loginName = userSharedPreferences.getString(
						"loginUser.username", "");
				((TextView) rootView.findViewById(R.id.username))
						.setText(loginName);
			}

			String headpicUrl = userSharedPreferences
					.getString("loginUser.headpic", "");
			// The head picture is loaded only for a non-empty URL; with no URL, the image view
			// keeps its current image and scale type.
			if (StringUtils.isNotEmpty(headpicUrl)) {
				headPicIv.setScaleType(ScaleType.FIT_CENTER);
				imageLoader.display(headPicIv, headpicUrl);
			}

			// 未读通知数量
			noticeList = noticeStore.getUnreadPushes();
			// As when logged out, a null unread list is shown as 0.
			((TextView) rootView.findViewById(R.id.notice_num_login))
					.setText((noticeList != null ? noticeList.size() : 0) + "");
			((TextView) rootView.findViewById(R.id.notice_num_nologin))
					.setText((noticeList != null ? noticeList.size() : 0) + "");
			// 显示收藏数量
			requestCollectList();
		} else {
			// 未登录
			noLoginBlock.setVisibility(View.VISIBLE);

			TextView head_title = (TextView) rootView
					.findViewById(R.id.category_text);
			head_title.setText("我的团购");

			toLoginBlock.setVisibility(View.GONE);
			loggedInBlock.setVisibility(View.GONE);
			rootView.findViewById(R.id.left_icon).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.right_icon).setVisibility(
					View.GONE);
		}
		// Runs in both states; a failing history query is printed and leaves both labels
		// unchanged.
		try {
			ArrayList goodsInfos = noticeStore
					.queryGoodsList("");
			loginHistoryNumTv.setText("" + goodsInfos.size());
			noLoginHistoryNumTv.setText("" + goodsInfos.size());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// 从未登录切换到注册或者登录页面的监听器
		noLoginMyTuanBlock.setOnClickListener(new NotLoggedInClickListener(this));

		// 未登录时，切换到收藏监听器
		noLoginMyCollectBlock.setOnClickListener(new CollectAltClickListener(this));

		// 未登录时，切换到浏览历史的监听器
		noLoginMyHistoryBlock.setOnClickListener(new HistoryAltClickListener(this));

	}

	/**
	 * Records the current time, at minute precision, under the refresh-time preference, then asks
	 * for the first page of ten collects with request code 27. The qid is added only when logged
	 * in, so a logged-out call sends the request without it. The Merchant reply sets the logged-in
	 * count through setCollectNum.
	 */
	void requestCollectList() {
		PrefsUtil.putString(getActivity(),
				"tuan_detail_refresh_time_type_tag", "tuan_detail_refresh_time_key_tag",
				DateUtil.format(new Date(),
						"yyyy-MM-dd HH:mm"));
		
		HashMap<String, String> params = new HashMap<String, String>();

		SharedPreferences userSharedPreferences = getActivity()
				.getSharedPreferences("loginUser",
						Context.MODE_PRIVATE);
		if (userSharedPreferences.contains("loginUser.qid")
				&& StringUtils.isNotEmpty(userSharedPreferences.getString(
						"loginUser.qid", ""))) {
			params.put(
					"qid",
					userSharedPreferences.getString(
							"loginUser.qid", ""));
		}

		params.put("m", "listcollect");
		params.put("p", "1");
		params.put("pn", "10");
		RequestLoader.execute(this, 27, params, false,
				false);
	}

	/**
	 * Sends every locally stored collect id to the server as one comma-joined list with request
	 * code 26, but only when the list is non-empty and a qid is stored. For ids 5, 8 and 13 the
	 * loop builds "5,", then "5,8,", then "5,8,13", since a comma follows every id but the last.
	 */
	void uploadLocalCollects() {
		String ids = "";
		ArrayList<Merchant> collects = new GoodsCollectDao(
				getActivity()).queryGoods("", "");
		if (collects.size() > 0) {
			for (int i = 0; i < collects.size(); i++) {
				ids = ids + collects.get(i).getId();
				if (i < collects.size() - 1) {
					ids = ids + ",";
				}
			}

			SharedPreferences sharedPreferences = getActivity()
					.getSharedPreferences("loginUser",
							Context.MODE_PRIVATE);
			if (sharedPreferences.contains("loginUser.qid")
					&& StringUtils.isNotEmpty(sharedPreferences.getString(
							"loginUser.qid", ""))) {

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("qid", sharedPreferences.getString(
						"loginUser.qid", ""));
				params.put("m", "addcollect");
				params.put("id", ids);
				RequestLoader.execute(this, 26,
						params, false, false);
			}
		}
		
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// These request codes belong to started activities and are separate from the RequestLoader
		// codes seen in onResult; 10 is the bound-user activity started there. resultCode is not
		// checked, so each branch runs however the activity finished.
		if (requestCode == 10) {
			uploadLocalCollects();
			refreshLoginState();
		} else if (requestCode == 11) {// acitvity finish callback：更新收藏数量
			requestCollectList();
		} else if (requestCode == 12) {// acitvity finish callback：更新浏览历史数量
			// The history count is copied as given to both history labels.
			String historyNum = data.getStringExtra("history_num");
			loginHistoryNumTv.setText(historyNum);
			noLoginHistoryNumTv.setText(historyNum);
		} else if (requestCode == 13) {// acitvity finish callback：未读通知数量清零
			try {
				 // Only the logged-out notice label is reset; a lookup failure is printed and
				 // ignored.
				 TextView noticeNumTV = (TextView) rootView.findViewById(R.id.notice_num_nologin); 
				noticeNumTV.setText("0");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (requestCode == 14) {// acitvity finish callback：更新收藏数量
			String collectNum = data.getStringExtra("collect_num");
			// String.valueOf turns a missing extra into the text "null" instead of throwing.
			noLoginCollectNumTv.setText(new StringBuilder(String.valueOf(collectNum)).toString());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView, noticeStore and imageLoader must all exist before setupViews, which reaches
		// refreshLoginState. refreshCounts then fills the logged-out collect count, which
		// setupViews leaves alone.
		rootView = inflater.inflate(R.layout.mytuan_view, null);
		noticeStore = new CacheDatabase(getActivity());
		imageLoader = FinalBitmap.create(getActivity());
		setupViews(rootView);
		refreshCounts();
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Sets the stop flag shared with any CountdownRunnable that still holds this fragment.
		countdownStopped = true;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Runs on both hiding and showing. Views are rebuilt only while logged in, while counts
		// are refreshed in every case.
		super.onHiddenChanged(hidden);

		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("loginUser", Context.MODE_PRIVATE);
		if (sharedPreferences.contains("loginUser.qid") && StringUtils.isNotEmpty(sharedPreferences.getString("loginUser.qid", ""))){
			setupViews(rootView);
		}
		
		refreshCounts();
	}

}
