/*
 * Sends form-encoded POST requests to the endpoints in AppConstants and returns the raw response
 * body as a string. postRequest and postPlain send the caller's fields in plain form plus device
 * fields. postSecure sorts the fields, signs them, DES-encrypts the whole query string into a
 * single parameter, and carries the Q and T cookies over the client from createHttpClient.
 * postSecure and postPlain poll the static aborted flag between steps and return "stop" when it is
 * set. Callers' maps are changed, since the device fields are written into them.
 */
package com.norbelix.tuan.loader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.util.DesUtil;
import com.norbelix.tuan.util.JsonUtil;
import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.util.PasswordEncoder;
import com.norbelix.tuan.util.PrefsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.HeaderElement;
import org.apache.http.HeaderElementIterator;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpUtil {
	/**
	 * Whichever check first sees this flag true resets it to false. A single abort therefore
	 * cancels only one request, and a flag raised while no request is running cancels the next
	 * request instead.
	 */
	public static boolean aborted = false;

	/**
	 * 发送附带设备信息的POST请求
	 */
	public static String postRequest(String uri, HashMap hashMap, Context context) {
		// Returns the response body, or null if any step of building or executing the request
		// throws. Unlike the other two posting methods, it never checks aborted.
		String result = null;
		DefaultHttpClient client = null;
		try {
			client = new DefaultHttpClient();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			HttpPost post = new HttpPost(uri);
			LogUtils.log("request", uri);
			if (hashMap != null) {
				// The device fields overwrite any caller entries with the same names. With a null
				// map, the request goes out with an empty body and no device fields.
				hashMap.put("mid", PasswordEncoder.encode(AppConstants.deviceId));
				hashMap.put("channel", AppConstants.channel);
				hashMap.put("vc", AppConstants.versionCode);
				hashMap.put("vn", AppConstants.versionName);
				hashMap.put("ppi", AppConstants.screenSize);
				hashMap.put("md", AppConstants.deviceModel);
				hashMap.put("os", AppConstants.osVersion);
				Set<String> keySet = hashMap.keySet();
				for (String key : keySet) {
					// Every value must be a String; any other type throws ClassCastException,
					// which the catch turns into a null result.
					String value = (String) hashMap.get(key);
					LogUtils.log("NetManger", key + " : " + value);
					params.add(new BasicNameValuePair(key, value));
				}
			}
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			// Timeouts are in milliseconds: 5 seconds to connect and 10 seconds waiting for data
			// on the socket.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			result = EntityUtils.toString(response.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			InputStream is = null;
			if (is != null) {
				try {
					is.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		if (client != null) {
			client.getConnectionManager().shutdown();
		}
		LogUtils.log("NetManger", result);
		return result;
	}

	/**
	 * Returns the body when it parses as JSON, and "stop" when aborted. When the request fails or
	 * the body is not JSON, it returns JsonUtil.errorJson with code "404". The context must be
	 * non-null for that error path and for the cookie steps.
	 */
	public static String postSecure(String uri, HashMap hashMap, Context context, boolean hasCookie) {
		String result = null;
		HttpClient client = createHttpClient();
		if (aborted) {
			LogUtils.log("", "doSecretPost this first");
			aborted = false;
			return "stop";
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		HttpPost post = new HttpPost(uri);
		LogUtils.log("request", uri);
		// This block runs outside the try, so an exception here, such as one from a non-String
		// value, reaches the caller instead of becoming the error JSON.
		if (hashMap != null) {
			hashMap.put("src", AppConstants.appTag);
			hashMap.put("mid", PasswordEncoder.encode(AppConstants.deviceId));
			hashMap.put("channel", AppConstants.channel);
			hashMap.put("vc", AppConstants.versionCode);
			hashMap.put("vn", AppConstants.versionName);
			String dest = "";
			Set<String> keySet = hashMap.keySet();
			// Sorting the keys gives the signature input a fixed order, whatever order the HashMap
			// iterates in.
			String[] keyArr = keySet.toArray(new String[keySet.size()]);
			Arrays.sort(keyArr);
			// sb 用于计算签名，sb2 为实际提交的参数串
			StringBuffer sb = new StringBuffer();
			StringBuffer sb2 = new StringBuffer();
			for (int i = 0; i < keyArr.length; i++) {
				// Both buffers take the same key=value text, but only sb2 gets the & separators,
				// and values are not URL-encoded. With fields a=1 and b=2 alone, sb becomes a=1b=2
				// followed by the fixed salt, and sb2 becomes a=1&b=2&sig=<hash of sb>.
				sb.append(keyArr[i] + "=" + ((String) hashMap.get(keyArr[i])));
				sb2.append(keyArr[i] + "=" + ((String) hashMap.get(keyArr[i])));
				if (i != keyArr.length - 1)
					sb2.append("&");
				LogUtils.log("NetManger", keyArr[i] + " : " + ((String) hashMap.get(keyArr[i])));
			}
			sb.append("YOUR_SIGN_SALT");
			String sig = PasswordEncoder.encode(sb.toString());
			sb2.append("&sig=" + sig);
			LogUtils.log("NetManger", "sig : " + sig);
			dest = sb2.toString();
			// The signed query string, sig included, is encrypted with a fixed key and sent as the
			// single parameter parad, next to the unencrypted from parameter.
			String desResult = DesUtil.encrypt(dest, "YOUR_DES_KEY");
			LogUtils.log("NetManger", "desb : " + dest);
			LogUtils.log("NetManger", "desResult : " + desResult);
			params.add(new BasicNameValuePair("parad", desResult));
			params.add(new BasicNameValuePair("from", "mpc_mall_tuan"));
		}
		if (aborted) {
			LogUtils.log("NetManger", "doSecretPost this second");
			aborted = false;
			return "stop";
		}
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			if (aborted) {
				LogUtils.log("NetManger", "doSecretPost this third");
				aborted = false;
				return "stop";
			}
			// Replays the Q and T values that earlier responses stored through the Set-Cookie loop
			// below, read back via PrefsUtil.
			if (hasCookie) {
				StringBuffer cookieHeader = new StringBuffer();
				cookieHeader.append("Q=" + PrefsUtil.getString(context, "q_cookie_type_tag", "q_cookie_key_tag") + ";");
				cookieHeader.append("T=" + PrefsUtil.getString(context, "t_cookie_type_tag", "t_cookie_key_tag") + ";");
				post.addHeader("cookie", cookieHeader.toString());
			}
			post.setEntity(entity);
			if (aborted) {
				LogUtils.log("NetManger", "doSecretPost this fourth");
				aborted = false;
				return "stop";
			}
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpResponse response = client.execute(post);
			if (aborted) {
				LogUtils.log("NetManger", "doSecretPost this fifth");
				aborted = false;
				return "stop";
			}
			// Each Set-Cookie element named Q or T, compared without regard to case, overwrites
			// the stored value, so when one name appears twice the last one read wins.
			HeaderElementIterator it = new BasicHeaderElementIterator(response.headerIterator("Set-Cookie"));
			if (it != null) {
				while (it.hasNext()) {
					HeaderElement elem = it.nextElement();
					if (elem != null) {
						if ("Q".equalsIgnoreCase(elem.getName())) {
							PrefsUtil.putString(context, "q_cookie_type_tag", "q_cookie_key_tag", elem.getValue());
						}
						if ("T".equalsIgnoreCase(elem.getName())) {
							PrefsUtil.putString(context, "t_cookie_type_tag", "t_cookie_key_tag", elem.getValue());
						}
					}
				}
			}
			if (aborted) {
				LogUtils.log("NetManger", "doSecretPost this sixth");
				aborted = false;
				return "stop";
			}
			result = EntityUtils.toString(response.getEntity());
			// The body is parsed only as a check: a reply that is not a JSON object throws, and
			// the catch turns it into the error JSON.
			JSONObject json = new JSONObject(result);
		} catch (Exception e) {
			e.printStackTrace();
			return JsonUtil.errorJson("404", context.getResources().getString(R.string.network_error_text));
		}
		InputStream is = null;
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				return JsonUtil.errorJson("404", context.getResources().getString(R.string.network_error_text));
			}
		}
		if (aborted) {
			LogUtils.log("NetManger", "doSecretPost this seventh");
			aborted = false;
			return "stop";
		}
		client.getConnectionManager().shutdown();
		LogUtils.log("NetManger", result);
		return result;
	}

	public static HttpClient createHttpClient() {
		// 通过Scheme注册能处理的协议
		DefaultHttpClient client;
		try {
			// load(null, null) initializes an empty store that is handed to the base
			// SSLSocketFactory. Server certificates are instead checked by TrustAllManager, which
			// defers to the platform's default trust.
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			SSLSocketFactory sf = new TrustAllSocketFactory(trustStore);
			// The browser-compatible verifier lets a wildcard certificate name match subdomains at
			// any depth. TrustAllSocketFactory applies it after each layered handshake.
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			// 创建管理连接的ClientConnectionManager实例
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// If any setup step fails, this falls back to a default client, whose https scheme
			// uses the standard Apache factory rather than TrustAllSocketFactory.
			client = new DefaultHttpClient();
		}
		return client;
	}

	/**
	 * 检查网络可用性
	 */
	public static boolean checkNetwork(Context context) {
		// Shows a toast when offline, so it must be called on a thread with a Looper, normally the
		// main thread.
		if (!HttpUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, "网络不可用!", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Works like postRequest, but also adds src and honours aborted. On failure, or when the body
	 * is not a JSON object, it returns JsonUtil.errorJson carrying only the message.
	 */
	public static String postPlain(String uri, HashMap hashMap, Context context) {
		DefaultHttpClient client = null;
		String result = null;
		try {
			client = new DefaultHttpClient();
			if (aborted) {
				LogUtils.log("", "dopost this first");
				aborted = false;
				return "stop";
			}
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			HttpPost post = new HttpPost(uri);
			LogUtils.log("request", uri);
			if (hashMap != null) {
				hashMap.put("src", AppConstants.appTag);
				hashMap.put("mid", PasswordEncoder.encode(AppConstants.deviceId));
				hashMap.put("channel", AppConstants.channel);
				hashMap.put("vc", AppConstants.versionCode);
				hashMap.put("vn", AppConstants.versionName);
				hashMap.put("ppi", AppConstants.screenSize);
				hashMap.put("md", AppConstants.deviceModel);
				hashMap.put("os", AppConstants.osVersion);
				Set<String> keySet = hashMap.keySet();
				for (String key : keySet) {
					String value = (String) hashMap.get(key);
					LogUtils.log("NetManger", key + " : " + value);
					params.add(new BasicNameValuePair(key, value));
				}
			}
			if (aborted) {
				LogUtils.log("NetManger", "dopost this second");
				aborted = false;
				return "stop";
			}
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			if (aborted) {
				LogUtils.log("NetManger", "dopost this third");
				aborted = false;
				return "stop";
			}
			post.setEntity(entity);
			if (aborted) {
				LogUtils.log("NetManger", "dopost this fourth");
				aborted = false;
				return "stop";
			}
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpResponse response = client.execute(post);
			if (aborted) {
				LogUtils.log("NetManger", "dopost this fifth");
				aborted = false;
				return "stop";
			}
			if (aborted) {
				LogUtils.log("NetManger", "dopost this sixth");
				aborted = false;
				return "stop";
			}
			result = EntityUtils.toString(response.getEntity());
			LogUtils.log("returnConnection", result);
			JSONObject json = new JSONObject(result);
		} catch (Exception e) {
			e.printStackTrace();
			return JsonUtil.errorJson(context.getResources().getString(R.string.network_error_text));
		} finally {
			InputStream is = null;
			if (is != null) {
				try {
					is.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		if (aborted) {
			LogUtils.log("NetManger", "dopost this seventh");
			aborted = false;
			return "stop";
		}
		if (client != null) {
			client.getConnectionManager().shutdown();
		}
		LogUtils.log("NetManger", result);
		return result;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info != null ? info.isAvailable() : false);
	}
}
