/*
 * Edits one account field for AccountActivity. The intent supplies a type code, a label and the
 * current value, and the save control sends the trimmed new value in a signed setui request under
 * request id 18. pendingSave marks a save whose reply has not yet come back; onResult clears it
 * and either reports a failure or returns RESULT_OK and closes. Leaving by the back control while
 * a save is pending still returns RESULT_OK, so the caller reloads the account.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
	/**
	 * Empty when no save is outstanding; set to a non-empty marker right after submitValue.
	 */
	private String pendingSave = "";

	CacheDatabase cacheDatabase = new CacheDatabase(this);

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_edit);
		readIntentExtras();
		initViews();
		setListeners();
	}

	void readIntentExtras()
	{
		Intent intent = getIntent();
		this.type = intent.getStringExtra("type");
		this.typeName = intent.getStringExtra("type_name");
		this.value = intent.getStringExtra("value");
	}

	public void initViews(){
		this.leftIconView = ((TextView)findViewById(R.id.left_icon));
		this.rightIconView = ((TextView)findViewById(R.id.right_icon));
		this.rightIconView.setText("保存");
		this.rightIconView.setCompoundDrawables(null, null, null, null);
		this.rightIconView.setVisibility(View.VISIBLE);
		this.titleView = ((TextView)findViewById(R.id.category_text));
		this.titleView.setText("账户管理");
		this.typeNameView = ((TextView)findViewById(R.id.type_name));
		this.valueView = ((TextView)findViewById(R.id.value));
		// String.valueOf turns a missing label into null, so the label would read null:.
		this.typeNameView.setText(new StringBuilder(String.valueOf(this.typeName)).append(":").toString());
		this.valueView.setText(this.value);
		// Only the phone label switches the field to phone input; other fields keep the layout's
		// input type.
		if ("电话号码".equals(this.typeName))
		this.valueView.setInputType(InputType.TYPE_CLASS_PHONE);
		this.qid = getSharedPreferences("loginUser", MODE_PRIVATE).getString("loginUser.qid", "");
	}

	@Override
	public void afterTextChanged(Editable s){}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public void setListeners()
	{
		this.leftIconView.setOnClickListener(this);
		this.rightIconView.setOnClickListener(this);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	public void submitValue() {
		// Re-reads the field so a direct call also submits the current trimmed text. The
		// signature's substring(10, 20) throws if the digest is shorter than 20 characters.
		this.value = this.valueView.getText().toString().trim();
		// Request signature: characters 10-20 of the digest of the fields and the shared secret
		String sign = PasswordEncoder.encode(this.qid + "|" + this.type + "|"
				+ this.value + "|"
				+ "YOUR_SIGN_SECRET").substring(
				10, 20);
		HashMap params = new HashMap();
		params.put("m", "setui");
		params.put("id", this.qid);
		params.put("t", this.type);
		params.put("v", this.value);
		params.put("sign", sign);
		RequestLoader.executeFromContext(this, 18, params, true, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.left_icon:{
			if (!"".equals(this.pendingSave)) {
				// A save still waiting for its reply counts as a change, so the caller is told
				// RESULT_OK and reloads.
				setResult(RESULT_OK, new Intent());
			}
			finish();
			break;
		}
		case R.id.right_icon:{
			this.value = this.valueView.getText().toString().trim();
			// A value that is empty after trimming is rejected with a toast, and no request is
			// sent.
			if (StringUtils.isEmpty(this.value)) {
				Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
			} else {
				submitValue();
				this.pendingSave = "succ";
			}
			break;
		}
		}
	}

	@Override
	public void onResult(int requestId, Cart result) {
		// A reply ends the pending save: a saved edit reports OK itself below, and after a failed
		// one the left icon leaves without OK.
		this.pendingSave = "";
		if ((result == null) || (result.getItems() == null)) {
			return;
		}
		// A string reply counts as a failure and the screen stays open for another try; a Contact
		// reply means the save succeeded.
		if ((result.getItems().get(0) instanceof String)) {
			Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
		} else if ((result.getItems().get(0) instanceof Contact)) {
			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}
}
