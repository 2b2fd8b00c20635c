/*
 * Links a Sina or RenRen login to a Qihoo account. The intent extras give the app and uid, and the
 * "login" preferences give the name and token. The screen either checks an existing account and
 * binds it (bindQihooUser, request 15) or registers a new one and binds it (registerAndBind,
 * request 16). Both go through RequestLoader, and the replies come back to onResult. A returned
 * Product is saved as the logged-in user and closes the screen with RESULT_OK; a returned String
 * is only toasted. Back moves from the detail layout to the list layout, and from the list it
 * leaves.
 */
package com.norbelix.tuan.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.util.PasswordEncoder;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Product;

import java.util.HashMap;

public class BoundQihooUserActivity extends BaseActivity {
   
    EditText usernameEdit;
    
    EditText passwordEdit;

    LinearLayout listLayout;
    
    LinearLayout detailLayout;
    
    private LinearLayout isQihooUserLayout;
    
    private LinearLayout isNotQihooUserLayout;
    
    private TextView confirmButton;
    
    /**
     * "Sina" selects the Sina preference keys and the extra "ov" parameter; any other value, null
     * included, is treated as RenRen.
     */
    private String bindApp = "";
    
    private String bindUid = "";
    
    String account = "";
    
    String password = "";
    
    private String bindUname = "";
    
    private String oauthToken = "";

    private void initViews() {
    	// The list starts visible and the detail layout hidden; onKeyDown relies on these two
    	// being toggled as a pair.
    	listLayout = (LinearLayout)findViewById(R.id.bound_qihoo_user_list_layout); 
    	listLayout.setVisibility(View.VISIBLE);
    	detailLayout=(LinearLayout)findViewById(R.id.bound_qihoo_user_detail_layout);
    	detailLayout.setVisibility(View.GONE);
    	findViewById(R.id.left_icon).setOnClickListener(
    			new BoundToggleListener(this));
    	((TextView) findViewById(R.id.category_text)).setText("绑定");
        isQihooUserLayout=(LinearLayout)findViewById(R.id.is_qihoo_user_layout);
        isNotQihooUserLayout=(LinearLayout)findViewById(R.id.is_not_qihoo_user_layout);
        isQihooUserLayout.setOnClickListener(new BoundShowBindListener(this));
        isNotQihooUserLayout.setOnClickListener(new BoundActionListener(this));
    	confirmButton=(TextView)findViewById(R.id.bound_confirm_btn);
    	confirmButton.setOnClickListener(new BoundLoginListener(this));
    	usernameEdit = (EditText) findViewById(R.id.bound_login_username_et);
    	passwordEdit = (EditText) findViewById(R.id.bound_login_pwd_et);
    }

    /**
     * Sends the typed account, plus the password run through PasswordEncoder, together with the
     * bind data as request 15. onResult handles the reply.
     */
    final void bindQihooUser() {
        HashMap params = new HashMap();
        params.put("method", "UserIntf.checkQihooUserAndBindToAppuid");
        params.put("bind_app", bindApp);
        params.put("bind_uid", bindUid);
        params.put("bind_uname", bindUname);
        params.put("oauth_token", oauthToken);
        params.put("account", account);
        params.put("password", PasswordEncoder.encode(password));
        params.put("head_type", "s");
        params.put("is_keep_alive", "0");
        params.put("fields", "qid,username,nickname,loginemail,head_pic");
        params.put("mid", AppConstants.deviceId);
        params.put("v", AppConstants.versionName);
        params.put("from", "mpc_mall_tuan");
        params.put("format", "json");
        RequestLoader.executeFromContext(BoundQihooUserActivity.this,
                15, params, true, true);
    }

    /**
     * Carries the same bind fields as bindQihooUser but no account or password, and goes out as
     * request 16. Only a Sina binding adds "ov" = "2.0".
     */
    final void registerAndBind() {
        HashMap params = new HashMap();
        params.put("method", "UserIntf.regQihooAndBindToAppuid");
        params.put("bind_app", bindApp);
        params.put("bind_uid", bindUid);
        params.put("bind_uname", bindUname);
        params.put("oauth_token", oauthToken);
        params.put("head_type", "s");
        if ("Sina".equals(this.bindApp)) {
            params.put("ov", "2.0");
        }
        params.put("fields", "qid,username,nickname,loginemail,head_pic");
        params.put("mid", AppConstants.deviceId);
        params.put("v", AppConstants.versionName);
        params.put("from", "mpc_mall_tuan");
        params.put("format", "json");
        RequestLoader.executeFromContext(BoundQihooUserActivity.this,
                16, params, true, true);
    }

    private void loadBindInfo() {
        // getStringExtra yields null for a missing extra; "Sina".equals(null) is false, so that
        // case reads the RenRen keys.
        this.bindApp = getIntent().getStringExtra("bind_app");
        this.bindUid = getIntent().getStringExtra("bind_uid");
        SharedPreferences prefs = getSharedPreferences(
                "login", MODE_PRIVATE);
        if ("Sina".equals(bindApp)) {
            this.bindUname = prefs.getString("nameSina", "");
            this.oauthToken = prefs.getString(
                    "oauth_tokenSina", "");
        } else {
            this.bindUname = prefs.getString("nameRenRen", "");
            this.oauthToken = prefs.getString(
                    "oauth_tokenRenRen", "");
        }
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bound_user_view);
        loadBindInfo();
        initViews();
    }
    
    @Override
    public void onResult(int requestId, Cart cart) {
        if ((cart != null) && (cart.getItems() != null)) {
            if ((cart.getItems().get(0) instanceof String)) {
                if (((String) cart.getItems().get(0)).contains("_sinabounduser"))
                    Toast.makeText(this, ((String) cart.getItems().get(0))
                            .split("_sina")[0], Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, (String) cart.getItems().get(0),
                            Toast.LENGTH_SHORT).show();
            } else if (cart.getItems().get(0) instanceof Product) {
                Product user = (Product) cart.getItems().get(0);
                // The user is written to "loginUser", the same preferences CollectActivity reads
                // loginUser.qid from. commit() writes synchronously, so the data is stored before
                // setResult and finish hand control back.
                SharedPreferences.Editor editor = getSharedPreferences("loginUser", MODE_PRIVATE).edit();
                editor.putString("loginUser.qid",
                        user.getQid());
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
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Back on the list leaves with RESULT_OK; Back on the detail layout only switches back to the
     * list. Every key, Back included, returns false here without calling super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            if (listLayout.isShown()) {
            	setResult(RESULT_OK);
            	finish();
            } else {
            	listLayout.setVisibility(View.VISIBLE);
            	detailLayout.setVisibility(View.GONE);
            }
        return false;
    }
}
