/*
 * Stand-in for the app's backend servers: the deals API (api/m.php), the account API (api.php)
 * and the short URL service (Register, api/shorten.php), on the JDK's built-in HTTP server.
 * It reads data.json beside it (cities, areas, categories, deals, topics, hot words, ads, push
 * messages, a demo account) and serves the placeholder PNGs in img/. Accounts, sessions,
 * favourites, orders, user info and feedback are kept in memory while it runs; SMS codes are
 * printed to the log. The app is pointed here by the system property tuan.backend
 * (see AppConstants.backend).
 * Run alone from the project root (port):
 *   java -cp ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar \
 *     stubs/backend/com/norbelix/backend/Backend.java 8080
 */
package com.norbelix.backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
	// the literals the app signs and encrypts with
	static final String SIGN_SALT = "YOUR_SIGN_SALT", DES_KEY = "YOUR_DES_KEY", ORDER_SECRET = "API_SECRET_PLACEHOLDER",
			UI_SECRET = "YOUR_SIGN_SECRET", SHORT_SECRET = "short_SHORT_URL_SECRET_PLACEHOLDER";

	final HttpServer server;
	final File dir;
	final JSONObject data;
	final Map<String, JSONObject> deals = new LinkedHashMap<>(), users = new LinkedHashMap<>();
	// parent id of every sub-category and sub-area
	final Map<String, String> parent = new HashMap<>();
	final Map<String, String> smsCodes = new HashMap<>(), sessions = new HashMap<>(), binds = new HashMap<>();
	final Map<String, List<String>> collects = new HashMap<>();
	final Map<String, List<JSONObject>> orders = new HashMap<>();
	final List<JSONObject> allOrders = new ArrayList<>();
	final List<String> feedback = new ArrayList<>(), shortUrls = new ArrayList<>();
	final SecureRandom random = new SecureRandom();

	Backend(int port) throws Exception {
		dir = new File("stubs/backend");
		data = new JSONObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), UTF_8));
		for (JSONObject d : list(data.getJSONArray("deals"))) deals.put(d.getString("id"), d);
		for (JSONObject c : list(data.getJSONArray("categories"))) parents(c, "cateid");
		for (JSONObject c : list(data.getJSONArray("cities"))) for (JSONObject a : list(c.getJSONArray("areas"))) parents(a, "classid");
		for (JSONObject u : list(data.getJSONArray("users"))) newUser(u.getString("username"), u.getString("mobile"), md5(u.getString("password"))).put("nickname", u.getString("nickname")).put("email", u.optString("email"));
		// Listens on the loopback address only, so, unlike the public servers it imitates, it
		// cannot be reached from any other machine.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// no executor: requests are handled one at a time on the server's thread, so the state needs no locks
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server on the port (0 = any free port). */
	public static Backend start(int port) throws Exception {
		return new Backend(port);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static void main(String[] args) throws Exception {
		System.out.println("backend at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
	}

	void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath(), b = "http://" + x.getRequestHeaders().getFirst("Host");
		Map<String, String> q = form(x.getRequestURI().getRawQuery(), new HashMap<>());
		form(new String(x.getRequestBody().readAllBytes(), UTF_8), q);
		System.out.println(x.getRequestMethod() + " " + path + " " + (q.containsKey("m") ? "m=" + q.get("m") : ""));
		try {
			if (path.equals("/api/m.php")) json(x, mphp(q, b));
			else if (path.equals("/api.php")) json(x, api(q, x.getRequestHeaders(), x.getResponseHeaders(), b));
			else if (path.equals("/Register") || path.equals("/api/shorten.php")) json(x, shorten(q, b));
			else if (path.startsWith("/s/") && path.substring(3).matches("\\d+") && Integer.parseInt(path.substring(3)) <= shortUrls.size()) {
				// headers are Latin-1: non-ASCII characters of the long URL go percent-encoded
				x.getResponseHeaders().set("Location", Pattern.compile("[^\\x00-\\x7f]+").matcher(shortUrls.get(Integer.parseInt(path.substring(3)) - 1))
						.replaceAll(r -> URLEncoder.encode(r.group(), UTF_8)));
				send(x, 302, "text/plain", new byte[0]);
			} else if (path.startsWith("/img/") && !path.contains("..") && new File(dir, path).isFile()) {
				send(x, 200, "image/png", Files.readAllBytes(new File(dir, path).toPath()));
			} else if (path.equals("/download/tuan.apk")) send(x, 200, "application/vnd.android.package-archive", "placeholder apk".getBytes(UTF_8));
			else if (path.equals("/deal") || path.equals("/buy") || path.equals("/order")) send(x, 200, "text/html; charset=utf-8", page(path, q, b).getBytes(UTF_8));
			else send(x, 404, "text/plain", "not found".getBytes(UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			// readable by both envelopes
			send(x, 200, "application/json; charset=utf-8", "{\"status\":\"ERROR\",\"data\":{\"errMsg\":\"参数错误\"},\"errno\":1,\"errmsg\":\"参数错误\"}".getBytes(UTF_8));
		}
	}

	// ---- m.php: {"status":"SUCC"|"ERROR", ...}

	JSONObject mphp(Map<String, String> q, String b) throws Exception {
		String m = str(q, "m"), id = str(q, "id"), qid = str(q, "qid");
		JSONObject d = deals.get(id), u = users.get(id);
		switch (m) {
		case "goods": case "hotgoods": case "topic": case "recommend":
			return goods(q, b);
		case "detail":
			// an unknown deal: data is an empty array, which the app shows as its empty panel
			return d == null ? succ(new JSONArray()) : succ(deal(d, b, qid));
		case "shops": {
			if (d == null) return error("该团购不存在");
			JSONArray a = new JSONArray();
			JSONArray shops = d.getJSONArray("shops");
			for (int i = 0; i < shops.length(); i++) a.put(shop(shops.getJSONArray(i)).put("id", id + "_" + (i + 1)));
			return succ(new JSONObject().put("data", a));
		}
		case "order": {
			if (!sign(id + "|" + str(q, "p") + "|" + str(q, "pn") + "|" + ORDER_SECRET).equals(q.get("sign"))) return error("签名错误");
			return succ(page(orders.getOrDefault(id, new ArrayList<>()), num(q, "p", 0), num(q, "pn", 10)));
		}
		case "ui": case "setui": {
			String t = str(q, "t"), v = str(q, "v");
			if (!sign(m.equals("ui") ? id + "|" + UI_SECRET : id + "|" + t + "|" + v + "|" + UI_SECRET).equals(q.get("sign"))) return error("签名错误");
			if (u == null) return error("用户不存在");
			if (m.equals("setui")) {
				if (!t.matches("[123]")) return error("参数错误");
				u.put(t.equals("1") ? "address" : t.equals("2") ? "phone" : "name", v);
			}
			return succ(new JSONObject().put("qid", id).put("name", u.optString("name")).put("mobile", u.optString("phone")).put("address", u.optString("address")));
		}
		case "msg": {
			int last = num(q, "id", 0);
			List<JSONObject> msgs = list(data.getJSONArray("messages"));
			msgs.sort(Comparator.comparingInt(o -> -o.optInt("id")));
			JSONArray a = new JSONArray();
			for (JSONObject o : msgs)
				if (o.getInt("id") > last && (!o.has("city") || o.getString("city").equals(cityCode(str(q, "city")))))
					a.put(new JSONObject().put("id", o.getInt("id")).put("msg", o.getString("msg")).put("typeid", o.getString("typeid"))
							.put("url", link(b, o.getString("url"))).put("begintime", day(o.getInt("begin")) + " 10:00:00").put("endtime", day(o.getInt("end")) + " 23:59:59"));
			return succ(a);
		}
		case "checkver": {
			JSONObject r = new JSONObject().put("status", "SUCC").put("flag1", 0).put("flag2", 0);
			if (older(str(q, "ver"), data.getString("version")))
				return r.put("data", new JSONObject().put("version", data.getString("version")).put("msg", data.getString("updateMsg")).put("url", b + "/download/tuan.apk"));
			return r.put("data", new JSONArray());
		}
		case "feedback":
			feedback.add(str(q, "contact") + ": " + str(q, "content"));
			System.out.println("[feedback] " + feedback.get(feedback.size() - 1));
			return succ(new JSONObject());
		case "changecity":
			// read by the account API's parser
			return err(0, "");
		case "addcollect": case "delcollect": case "listcollect": {
			if (qid.isEmpty()) return error("请先登录");
			List<String> c = collects.computeIfAbsent(qid, k -> new ArrayList<>());
			if (m.equals("listcollect")) {
				List<JSONObject> goods = new ArrayList<>();
				for (String g : c) goods.add(deal(deals.get(g), b, qid));
				JSONObject r = new JSONObject().put("count", String.valueOf(c.size()));
				JSONArray a = page(goods, num(q, "p", 1) - 1, num(q, "pn", 10));
				// no "goods" key when empty: the parser gives one empty row, whose count the My tab shows
				return succ(a.length() > 0 ? r.put("goods", a) : r);
			}
			if (m.equals("delcollect") && "1".equals(q.get("all"))) c.clear();
			for (String g : id.split(",")) {
				c.remove(g);
				if (m.equals("addcollect") && deals.containsKey(g)) c.add(0, g);
			}
			return succ(new JSONObject());
		}
		case "hotword": {
			JSONArray a = new JSONArray();
			for (JSONObject o : list(data.getJSONArray("hotwords")))
				a.put(new JSONObject().put("name", o.getString("name")).put("url", link(b, o.getString("url"))).put("type", o.getInt("type")));
			return succ(a);
		}
		case "ads": {
			JSONArray a = new JSONArray();
			for (JSONObject o : list(data.getJSONArray("ads")))
				a.put(new JSONObject().put("id", o.getString("id")).put("adText", o.getString("adText")).put("img", img(b, o.getString("img")))
						.put("type", o.getString("type")).put("url", link(b, o.getString("url"))));
			return succ(a).put("version", data.getString("version"));
		}
		}
		return error("未知请求");
	}

	/** goods, hotgoods, topic and recommend: the filtered, sorted page plus category/area trees and small filters. */
	JSONObject goods(Map<String, String> q, String b) throws Exception {
		String m = str(q, "m"), cid = str(q, "cid"), lid = str(q, "lid"), kw = str(q, "kw"), o = m.equals("hotgoods") ? "5" : str(q, "o");
		boolean at = !str(q, "lat").isEmpty() && !str(q, "lng").isEmpty();
		double lat = at ? Double.parseDouble(q.get("lat")) : 0, lng = at ? Double.parseDouble(q.get("lng")) : 0;
		double ra = str(q, "ra").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(q.get("ra"));
		JSONObject topic = null;
		if (m.equals("topic")) {
			for (JSONObject t : list(data.getJSONArray("topics"))) if (t.getString("id").equals(q.get("id"))) topic = t;
			if (topic == null) return error("专题不存在");
		}
		// a topic spans cities; otherwise the city (code or name), none around a location, else the default city
		String city = topic != null ? null : !str(q, "city").isEmpty() ? cityCode(q.get("city")) : at ? null : "bei_jing";
		List<JSONObject> base = new ArrayList<>(), hits = new ArrayList<>();
		Map<JSONObject, Double> dist = new HashMap<>();
		for (JSONObject d : deals.values()) {
			JSONArray s0 = d.getJSONArray("shops").getJSONArray(0);
			dist.put(d, at ? metres(lat, lng, s0.getDouble(3), s0.getDouble(4)) : 0);
			if ((topic == null || topic.getJSONArray("deals").toString().contains("\"" + d.getString("id") + "\""))
					&& (city == null || city.equals(d.getString("city")))
					&& (!"1".equals(q.get("today")) || d.getInt("begin") == 0)
					&& (kw.isEmpty() || (d.getString("title") + d.getString("brief") + d.getString("site") + d.getString("desc")).contains(kw))
					&& dist.get(d) <= ra)
				base.add(d);
		}
		String price = str(q, "price");
		for (JSONObject d : base) {
			double p = d.getDouble("price");
			int dash = price.indexOf('-');
			boolean tagged = true;
			for (String t : str(q, "tag").split(",")) tagged &= t.isEmpty() || d.getJSONArray("tags").toString().contains("\"" + t + "\"");
			if ((cid.isEmpty() || cid.equals("0") || cid.equals("tuijian") || under(d.getString("cid"), cid))
					&& (lid.isEmpty() || under(d.getString("area"), lid))
					&& (dash < 0 || p >= (dash == 0 ? 0 : Double.parseDouble(price.substring(0, dash)))
							&& (dash == price.length() - 1 || p < Double.parseDouble(price.substring(dash + 1))))
					&& tagged)
				hits.add(d);
		}
		// o: 7 (or 0 with a location) distance, 8 newest, 2 price up, 1 price down, 5 sales, 4 discount
		Comparator<JSONObject> by = o.equals("7") || o.equals("0") && at ? Comparator.comparingDouble(dist::get)
				: o.equals("8") ? Comparator.comparingInt(d -> -d.optInt("begin"))
				: o.equals("2") ? Comparator.comparingDouble(d -> d.optDouble("price"))
				: o.equals("1") ? Comparator.comparingDouble(d -> -d.optDouble("price"))
				: o.equals("5") ? Comparator.comparingInt(d -> -d.optInt("sales"))
				: o.equals("4") ? Comparator.comparingDouble(d -> d.optDouble("price") / d.optDouble("orig")) : null;
		if (by != null) hits.sort(by);
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject d : hits) rows.add(deal(d, b, str(q, "qid")));
		JSONArray areas = new JSONArray();
		for (JSONObject c : list(data.getJSONArray("cities"))) if (c.getString("code").equals(city)) areas = tree(c.getJSONArray("areas"), "classid", base, "area");
		JSONObject r = new JSONObject().put("total", hits.size()).put("datas", page(rows, num(q, "p", 0), num(q, "pn", 10)))
				.put("filter", new JSONObject().put("cate", tree(data.getJSONArray("categories"), "cateid", base, "cid")).put("area", areas))
				.put("smallFilter", data.getJSONArray("smallFilter"));
		return succ(topic == null ? r : r.put("img", img(b, topic.getString("img"))));
	}

	/** One deal with every key the list, detail and favourite parsers read. */
	JSONObject deal(JSONObject d, String b, String qid) throws Exception {
		String id = d.getString("id"), cid = d.getString("cid"), web = b + "/deal?id=" + id, buy = b + "/buy?id=" + id + "&qid=" + qid;
		JSONArray shops = d.getJSONArray("shops"), s0 = shops.getJSONArray(0), imgs = new JSONArray(), tags = d.getJSONArray("tags");
		StringBuilder tel = new StringBuilder();
		for (int i = 0; i < shops.length(); i++) tel.append(i > 0 ? " " : "").append(shops.getJSONArray(i).getString(1));
		for (int i = 0; i < d.getJSONArray("imgs").length(); i++) imgs.put(img(b, d.getJSONArray("imgs").getString(i)));
		int sameShop = 0;
		for (JSONObject o : deals.values()) if (o.getString("brief").equals(d.getString("brief"))) sameShop++;
		String close = day(d.getInt("end"));
		return new JSONObject().put("id", id).put("title", d.getString("title")).put("imgs", imgs)
				.put("sale_price", d.get("price")).put("original_price", d.get("orig"))
				.put("rebate", String.format(Locale.US, "%.1f", d.getDouble("price") * 10 / d.getDouble("orig")))
				.put("close_time", close + " 23:59:59").put("sale_num", d.getInt("sales")).put("lat", s0.get(3)).put("lng", s0.get(4))
				.put("brief_name", d.getString("brief")).put("flags", new JSONObject().put("kq", d.getInt("kq")).put("my", d.getInt("my")))
				.put("topcid", parent.getOrDefault(cid, cid)).put("cid", cid).put("sitename", d.getString("site"))
				.put("shop_name", s0.getString(0)).put("hotline", tel.toString()).put("desc", d.getString("desc"))
				.put("tip", "<b>有效期</b>：至" + close + "<br/>" + (tags.toString().contains("\"1\"") ? "免预约" : "请提前1天预约")
						+ (tags.toString().contains("\"2\"") ? "，节假日通用" : ""))
				.put("share_url", web).put("out_url", web).put("wap_url", web).put("detail_url", web)
				.put("buy_url", buy).put("shop_count", shops.length()).put("goods_count", sameShop)
				.put("shop", shop(s0)).put("collect", collects.getOrDefault(qid, new ArrayList<>()).contains(id) ? "1" : "0");
	}

	JSONObject shop(JSONArray s) throws Exception {
		return new JSONObject().put("name", s.get(0)).put("tel", s.get(1)).put("addr", s.get(2)).put("lat", s.get(3)).put("lng", s.get(4));
	}

	/** Copies a category or area tree with the number of base deals under each node. */
	JSONArray tree(JSONArray nodes, String key, List<JSONObject> base, String field) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject n : list(nodes)) {
			int cnt = 0;
			for (JSONObject d : base) if (under(d.getString(field), n.getString(key))) cnt++;
			JSONObject c = new JSONObject().put(key, n.getString(key)).put("name", n.getString("name")).put("cnt", cnt);
			out.put(n.has("sons") ? c.put("sons", tree(n.getJSONArray("sons"), key, base, field)) : c);
		}
		return out;
	}

	boolean under(String leaf, String id) {
		for (String s = leaf; s != null; s = parent.get(s)) if (s.equals(id)) return true;
		return false;
	}

	void parents(JSONObject node, String key) throws Exception {
		if (node.has("sons")) for (JSONObject s : list(node.getJSONArray("sons"))) {
			parent.put(s.getString(key), node.getString(key));
			parents(s, key);
		}
	}

	String cityCode(String city) throws Exception {
		for (JSONObject c : list(data.getJSONArray("cities"))) if (c.getString("name").equals(city)) return c.getString("code");
		return city;
	}

	// ---- api.php: {"errno":0|n, "errmsg":..., ...}; parad = Base64(DES(k1=v1&...&sig=md5(k1=v1k2=v2...salt)))

	JSONObject api(Map<String, String> q, Headers in, Headers out, String b) throws Exception {
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes(UTF_8))));
		String plain = new String(des.doFinal(Base64.getMimeDecoder().decode(str(q, "parad"))), UTF_8), sig = "";
		Map<String, String> a = new HashMap<>();
		StringBuilder signed = new StringBuilder();
		for (String pair : plain.split("&")) {
			int i = pair.indexOf('=');
			if (pair.startsWith("sig=")) sig = pair.substring(4);
			else signed.append(pair);
			a.put(i < 0 ? pair : pair.substring(0, i), i < 0 ? "" : pair.substring(i + 1));
		}
		if (!md5(signed + SIGN_SALT).equals(sig)) return err(1002, "签名错误");
		String method = str(a, "method"), account = str(a, "account"), app = str(a, "bind_app") + ":" + str(a, "bind_uid");
		System.out.println("[api] " + method);
		JSONObject u = null;
		switch (method) {
		case "UserIntf.login":
			u = user(str(a, "username"));
			return u == null || !u.getString("password").equals(a.get("password")) ? err(1, "用户名或密码错误") : login(u, out, "user", b);
		case "CommonAccount.sendSmsCode":
			if (!account.matches("\\d{11}")) return err(1, "请输入正确的手机号");
			smsCodes.put(account, String.format("%06d", random.nextInt(1000000)));
			System.out.println("[SMS] to " + account + ": 您的验证码是 " + smsCodes.get(account));
			return err(0, "");
		case "CommonAccount.register": {
			// without a user name the mobile number is the name
			String name = str(a, "userName").isEmpty() ? account : a.get("userName");
			if (account.isEmpty() || !str(a, "smscode").equals(smsCodes.get(account))) return err(1, "短信验证码错误");
			if (user(account) != null) return err(1, "该手机号已注册");
			if (user(name) != null) return err(1, "用户名已被占用");
			smsCodes.remove(account);
			return login(newUser(name, account, str(a, "password")), out, "data", b);
		}
		case "UserIntf.isAppuidAlreadyBoundQihoo":
			u = users.get(binds.get(app));
			return u == null ? err(1, "该账号尚未绑定") : login(u, out, "user", b);
		case "UserIntf.checkQihooUserAndBindToAppuid":
			u = user(account);
			if (u == null || !u.getString("password").equals(a.get("password"))) return err(1, "用户名或密码错误");
			// falls through: binds this account
		case "UserIntf.regQihooAndBindToAppuid":
			if (u == null) {
				String name = str(a, "bind_uname").isEmpty() ? "user" : a.get("bind_uname");
				for (String n = name; ; n = name + random.nextInt(10000)) if (user(n) == null) { u = newUser(n, "", ""); break; }
			}
			binds.put(app, u.getString("qid"));
			u.put("bind_" + str(a, "bind_app"), new JSONObject().put("ver", "1").put("quserid", u.getString("qid")).put("bindapp", str(a, "bind_app"))
					.put("binduid", str(a, "bind_uid")).put("binduname", str(a, "bind_uname")).put("bindemail", "").put("bindtime", now()));
			return login(u, out, "user", b);
		case "UserIntf.getBindsByQid": {
			Map<String, String> cookies = new HashMap<>();
			for (String c : String.valueOf(in.getFirst("Cookie")).split(";")) if (c.contains("=")) cookies.put(c.split("=", 2)[0].trim(), c.split("=", 2)[1].trim());
			u = users.get(sessions.get(cookies.get("Q") + "|" + cookies.get("T")));
			if (u == null) return err(1, "请先登录");
			return err(0, "").put("user", u.has("bind_Sina") ? new JSONObject().put("Sina", u.get("bind_Sina")) : new JSONObject());
		}
		}
		return err(1, "未知方法");
	}

	JSONObject newUser(String name, String mobile, String password) throws Exception {
		String qid = String.valueOf(100001 + users.size());
		JSONObject u = new JSONObject().put("qid", qid).put("username", name).put("mobile", mobile).put("password", password)
				.put("nickname", name).put("phone", mobile);
		users.put(qid, u);
		return u;
	}

	JSONObject user(String nameOrMobile) throws Exception {
		for (JSONObject u : users.values())
			if (!nameOrMobile.isEmpty() && (u.getString("username").equals(nameOrMobile) || u.getString("mobile").equals(nameOrMobile))) return u;
		return null;
	}

	/** Opens a session: sets the Q and T cookies and returns the user under key. */
	JSONObject login(JSONObject u, Headers out, String key, String b) throws Exception {
		String qc = hex(16), tc = hex(16);
		sessions.put(qc + "|" + tc, u.getString("qid"));
		out.add("Set-Cookie", "Q=" + qc + "; path=/");
		out.add("Set-Cookie", "T=" + tc + "; path=/");
		return err(0, "").put(key, new JSONObject().put("qid", u.getString("qid")).put("username", u.getString("username"))
				.put("nickname", u.getString("nickname")).put("loginemail", u.optString("email")).put("head_pic", img(b, "gray")).put("head_flag", 0));
	}

	// ---- short URLs, web pages

	JSONObject shorten(Map<String, String> q, String b) throws Exception {
		String url = str(q, "url");
		if (url.isEmpty() || !md5(SHORT_SECRET + url + "_url").equals(q.get("token"))) return err(1, "token错误");
		if (!shortUrls.contains(url)) shortUrls.add(url);
		return err(0, "").put("short_url", b + "/s/" + (shortUrls.indexOf(url) + 1));
	}

	/** The web pages behind the deal links: /deal shows a deal, /buy places an order for qid, /order shows one. */
	String page(String path, Map<String, String> q, String b) throws Exception {
		JSONObject d = deals.get(str(q, "id")), u = users.get(str(q, "qid"));
		String body;
		if (path.equals("/order")) {
			int n = num(q, "id", 0);
			JSONObject o = n > 0 && n <= allOrders.size() ? allOrders.get(n - 1) : null;
			body = o == null ? "订单不存在" : "订单" + n + "：" + o.getString("title") + "，￥" + o.get("price") + "，" + o.getString("order_status_txt");
		} else if (d == null) {
			body = "该团购不存在";
		} else if (path.equals("/deal")) {
			body = "<h3>" + d.getString("title") + "</h3><img src=\"" + img(b, d.getJSONArray("imgs").getString(0)) + "\"/><p>￥" + d.get("price")
					+ " <s>￥" + d.get("orig") + "</s></p><p>" + d.getString("desc") + "</p>";
		} else if (u == null) {
			body = "请先登录后再购买";
		} else {
			// Opening the buy page records the order straight away with a paid status and no
			// payment step, which a real shop backend does not do.
			JSONObject o = new JSONObject().put("detail_id", d.getString("id")).put("site_name", d.getString("site")).put("title", d.getString("title"))
					.put("price", d.get("price")).put("order_date", now()).put("detail_url", b + "/deal?id=" + d.getString("id"))
					.put("order_url", b + "/order?id=" + (allOrders.size() + 1)).put("order_status", "1").put("order_status_txt", "已付款");
			allOrders.add(o);
			orders.computeIfAbsent(u.getString("qid"), k -> new ArrayList<>()).add(0, o);
			body = "购买成功，订单号 " + allOrders.size();
		}
		return "<html><head><meta charset=\"utf-8\"/></head><body>" + body + "</body></html>";
	}

	// ---- helpers

	static JSONObject succ(Object data) throws Exception {
		return new JSONObject().put("status", "SUCC").put("data", data);
	}

	static JSONObject error(String msg) throws Exception {
		return new JSONObject().put("status", "ERROR").put("data", new JSONObject().put("errMsg", msg));
	}

	static JSONObject err(int errno, String msg) throws Exception {
		return new JSONObject().put("errno", errno).put("errmsg", msg);
	}

	static JSONArray page(List<JSONObject> rows, int p, int pn) throws Exception {
		JSONArray a = new JSONArray();
		for (int i = Math.max(p, 0) * pn; i < rows.size() && i < (Math.max(p, 0) + 1) * pn; i++) a.put(rows.get(i));
		return a;
	}

	static List<JSONObject> list(JSONArray a) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	static String str(Map<String, String> q, String k) {
		return q.get(k) == null ? "" : q.get(k);
	}

	static int num(Map<String, String> q, String k, int dflt) {
		return str(q, k).matches("-?\\d+") ? Integer.parseInt(q.get(k)) : dflt;
	}

	static String img(String b, String name) {
		return b + "/img/" + name + ".png";
	}

	/** Links in the data that start with "/" are pages of this server; others are in-app links (m=...). */
	static String link(String b, String url) {
		return url.startsWith("/") ? b + url : url;
	}

	static String day(int offset) {
		return LocalDate.now().plusDays(offset).toString();
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** True when version a is older than b, comparing dotted numbers ("" is older than anything). */
	static boolean older(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int u = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0, v = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
			if (u != v) return u < v;
		}
		return false;
	}

	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dl = Math.toRadians(lat2 - lat1), dn = Math.toRadians(lng2 - lng1);
		double h = Math.pow(Math.sin(dl / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dn / 2), 2);
		return 12742000 * Math.asin(Math.sqrt(h));
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) sb.append(String.format("%02x", x));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The short sign the app sends: characters 10-20 of the MD5. */
	static String sign(String s) {
		return md5(s).substring(10, 20);
	}

	String hex(int bytes) {
		byte[] r = new byte[bytes];
		random.nextBytes(r);
		StringBuilder sb = new StringBuilder();
		for (byte x : r) sb.append(String.format("%02x", x));
		return sb.toString();
	}

	static Map<String, String> form(String s, Map<String, String> m) {
		if (s != null && !s.isEmpty()) for (String p : s.split("&")) {
			int i = p.indexOf('=');
			m.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), UTF_8));
		}
		return m;
	}

	static void json(HttpExchange x, JSONObject o) throws IOException {
		send(x, 200, "application/json; charset=utf-8", o.toString().getBytes(UTF_8));
	}

	static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		x.getResponseBody().write(body);
		x.close();
	}
}
