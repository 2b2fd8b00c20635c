package com.norbelix.tuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Contact;
import com.norbelix.tuan.util.PasswordEncoder;
import com.norbelix.tuan.util.StringUtils;

import java.util.HashMap;

public class AccountEditActivity extends BaseActivity implements TextWatcher, View.OnClickListener{
	private TextView leftIconView;
	private TextView rightIconView;
	private TextView titleView;
	private TextView typeNameView;
	private TextView valueView;
	private String type;
	private String typeName;
	private String value;
	private String qid = "";
	private String saveSucceeded = "";

	CacheDatabase responseCallback = new CacheDatabase(this);

	@Override
	public void onCreate(Bundle paramBundle){
		super.onCreate(paramBundle);
		setContentView(R.layout.account_edit);
		readIntentExtras();
		initViews();
		setListeners();
	}

	void readIntentExtras()
	{
		Intent localIntent = getIntent();
		this.type = localIntent.getStringExtra("type");
		this.typeName = localIntent.getStringExtra("type_name");
		this.value = localIntent.getStringExtra("value");
	}

	public void initViews(){
		this.leftIconView = ((TextView)findViewById(R.id.left_icon));
		this.rightIconView = ((TextView)findViewById(R.id.right_icon));
		this.rightIconView.setText("保存");
		this.rightIconView.setCompoundDrawables(null, null, null, null);
		this.rightIconView.setVisibility(0);
		this.titleView = ((TextView)findViewById(R.id.category_text));
		this.titleView.setText("账户管理");
		this.typeNameView = ((TextView)findViewById(R.id.type_name));
		this.valueView = ((TextView)findViewById(R.id.value));
		this.typeNameView.setText(new StringBuilder(String.valueOf(this.typeName)).append(":").toString());
		this.valueView.setText(this.value);
		if ("电话号码".equals(this.typeName))
		this.valueView.setInputType(3);
		this.qid = getSharedPreferences("loginUser", 0).getString("loginUser.qid", "");
	}

	@Override
	public void afterTextChanged(Editable paramEditable){}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

	public void setListeners()
	{
		this.leftIconView.setOnClickListener(this);
		this.rightIconView.setOnClickListener(this);
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

	public void submitValue() {
		this.value = this.valueView.getText().toString().trim();
		// Request signature: characters 10-20 of the digest of the fields and the shared secret
		String str1 = PasswordEncoder.encode(this.qid + "|" + this.type + "|"
				+ this.value + "|"
				+ "YOUR_SIGN_SECRET").substring(
				10, 20);
		HashMap localHashMap = new HashMap();
		localHashMap.put("m", "setui");
		localHashMap.put("id", this.qid);
		localHashMap.put("t", this.type);
		localHashMap.put("v", this.value);
		localHashMap.put("sign", str1);
		RequestLoader.executeFromContext(this, 18, localHashMap, true, true);
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		default:
			break;
		case R.id.left_icon:{
			if (!"".equals(this.saveSucceeded)) {
				setResult(-1, new Intent());
			}
			finish();
			break;
		}
		case R.id.right_icon:{
			this.value = this.valueView.getText().toString().trim();
			if (StringUtils.isEmpty(this.value)) {
				Toast.makeText(this, "不能为空", 0).show();
			} else {
				submitValue();
				this.saveSucceeded = "succ";
			}
			break;
		}
		}
	}

	@Override
	public void onResult(int resultType, Cart result) {
		// A reply ends the pending save: a saved edit reports OK itself below, and after a failed
		// one the left icon leaves without OK.
		this.saveSucceeded = "";
		if ((result == null) || (result.getItemsA() == null)) {
			return;
		}
		if ((result.getItemsA().get(0) instanceof String)) {
			Toast.makeText(this, "保存失败", 0).show();
		} else if ((result.getItemsA().get(0) instanceof Contact)) {
			Toast.makeText(this, "保存成功", 0).show();
			setResult(-1, new Intent());
			finish();
		}
	}
}
