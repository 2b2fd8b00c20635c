package com.norbelix.tuan.loader;

import android.content.Context;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.util.DesUtil;
import com.norbelix.tuan.util.PasswordEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	@Test
	public void backendAcceptsTheAppsSignatureAndRefusesAWrongOne() throws Exception {
		TestBackend.start();
		Context context = RuntimeEnvironment.getApplication();
		String url = (String) AppConstants.apiUrls.get(12);
		HashMap params = new HashMap();
		params.put("method", "CommonAccount.sendSmsCode");
		params.put("account", "13900000001");
		params.put("condition", "2");
		params.put("from", "mpc_mall_tuan");
		params.put("format", "json");
		assertEquals(0, new JSONObject(HttpUtil.postSecure(url, params, context, false)).getInt("errno"));
		// the same request, built as postSecure builds it (sorted k=v pairs, then sig), with a wrong sig
		StringBuilder dest = new StringBuilder();
		for (Object pair : new TreeMap(params).entrySet()) dest.append(pair).append("&");
		HashMap form = new HashMap();
		form.put("parad", DesUtil.encrypt(dest + "sig=" + PasswordEncoder.encode("wrong"), "YOUR_DES_KEY"));
		form.put("from", "mpc_mall_tuan");
		JSONObject refused = new JSONObject(HttpUtil.postPlain(url, form, context));
		assertEquals(1002, refused.getInt("errno"));
		assertEquals("签名错误", refused.getString("errmsg"));
	}

	@Test
	public void aReplyThatIsNotJsonReadsBackAsTheNetworkErrorText() throws Exception {
		TestBackend.start();
		Context context = RuntimeEnvironment.getApplication();
		String url = AppConstants.backend("http://shop.example/none"), error = context.getString(R.string.network_error_text);
		// postPlain answers in the m.php envelope, postSecure in the account API's
		assertEquals(error, JsonResultParser.parseDealList(HttpUtil.postPlain(url, new HashMap(), context), context).getItemsA().get(0));
		assertEquals(error, JsonResultParser.parseUser(HttpUtil.postSecure(url, new HashMap(), context, false), context).getItemsA().get(0));
	}
}
