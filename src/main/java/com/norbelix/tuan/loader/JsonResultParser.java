/*
 * Turns JSON response text from the server into Cart containers, with one static method per
 * response kind and no state shared between methods, so they can be called in any order. Most
 * methods read a status envelope: SUCC leads to model objects, and ERROR usually leads to the
 * server's errMsg text. The user and binding methods read an errno envelope with errmsg instead.
 * Each method fills a local list while walking the JSON and hands it to the Cart with setItems
 * just before it returns. A few methods also record values with PrefsUtil or read localized
 * strings from the Context's resources.
 */
package com.norbelix.tuan.loader;

import android.content.Context;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.model.Account;
import com.norbelix.tuan.model.Address;
import com.norbelix.tuan.model.Branch;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Category;
import com.norbelix.tuan.model.Contact;
import com.norbelix.tuan.model.Coupon;
import com.norbelix.tuan.model.Deal;
import com.norbelix.tuan.model.Highlight;
import com.norbelix.tuan.model.Invoice;
import com.norbelix.tuan.model.Merchant;
import com.norbelix.tuan.model.Order;
import com.norbelix.tuan.model.Payment;
import com.norbelix.tuan.model.Placeholder;
import com.norbelix.tuan.model.Product;
import com.norbelix.tuan.model.Rating;
import com.norbelix.tuan.model.Refund;
import com.norbelix.tuan.model.Reservation;
import com.norbelix.tuan.model.SearchFilter;
import com.norbelix.tuan.model.TripleStringBean;
import com.norbelix.tuan.model.Voucher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json数据解析类
 */
public class JsonResultParser {

    /**
     * 解析链接列表json字符串
     */
    public static Cart parseLinks(String results) {

        // Every parser in this class keeps one contract. It returns null for null or empty input,
        // and for any exception: malformed text, a wrong cast, a missing required key or an
        // unparsable number. Otherwise it returns a Cart whose items holds either parsed model
        // objects or a single String message, so callers must check the element type before use.
        // Text with no status key parses to an empty items.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        // Parsed links and any message share this one list. It reaches the Cart only through
        // setItems, which each return path below calls before handing the Cart back.
        List<Object> links = new ArrayList<Object>();

        try {
            // The constructor needs the whole text to be one JSON object. A top-level array or
            // plain text throws here, and the catch at the end turns that into a null result.
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                // The comparison ignores case, so "succ" and "Succ" take this branch just as
                // "SUCC" does.
                if ("SUCC".equalsIgnoreCase(status)) {
                    if (jsonObject.has("data")) {
                        // getJSONArray throws when data holds an object or a string instead of an
                        // array. The whole call then returns null rather than an empty list.
                        JSONArray jarray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jarray.length(); i++) {
                            Object json = jarray.get(i);
                            if (json != null) {
                                // Each element must be a JSON object. A number, a string or a JSON
                                // null element fails this cast, and the exception drops every link
                                // parsed so far, because the method then ends with null.
                                JSONObject jobject = (JSONObject) json;
                                // Links are carried as Rating objects, with the name key stored as
                                // the keyword. Every key is optional, and a missing key just
                                // leaves that setter uncalled.
                                Rating link = new Rating();
                                if (jobject.has("name")) {
                                    link.setKeyword(jobject.getString("name"));
                                }
                                if (jobject.has("url")) {
                                    link.setUrl(jobject.getString("url"));
                                }
                                if (jobject.has("type")) {
                                    // getInt accepts a number or a numeric string such as "2". A
                                    // non-numeric type such as "web" throws, and the whole result
                                    // becomes null.
                                    link.setType(jobject.getInt("type"));
                                }
                                // 维护数据
                                links.add(link);
                            }

                        }
                    }
                } else if ("ERROR".equalsIgnoreCase(status)) {
                    // An ERROR response whose data is not an object throws and returns null. An
                    // ERROR object without errMsg falls through to the end and returns an empty
                    // items.
                    if (jsonObject.has("data")) {
                        JSONObject jo = (JSONObject) jsonObject.get("data");
                        if (jo.has("errMsg")) {
                            // The server's message becomes the only element. Callers detect the
                            // failure by finding a String where a Rating would otherwise be.
                            links.add(jo.getString("errMsg"));
                            // 设置实体
                            cart.setItems(links);
                            return cart;
                        }
                    }
                } else {
                    // A status other than SUCC or ERROR is reported with this fixed literal
                    // instead of any server text, and data is not read at all.
                    links.add("数据错误");
                    // 设置实体
                    cart.setItems(links);
                    return cart;
                }

            }
            // 设置实体
            cart.setItems(links);
        } catch (Exception e) {
            // The trace is only printed. The cart built so far is then dropped, so callers never
            // receive a list that stopped halfway through the data.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 解析城市json字符串
     */
    public static Cart parseCities(String results, Context context) {

        // Cities are returned as Highlight objects in items, grouped by the uppercase letter keys
        // of the data object.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> cities = new ArrayList<Object>();

        try {
            // Same envelope as parseLinks: the text must be a single JSON object, and it needs a
            // status key before anything is parsed.
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                if ("SUCC".equalsIgnoreCase(status)) {
                    // The version goes into preferences before data is read. It therefore stays
                    // stored even when a bad city entry later makes the method return null.
                    if (jsonObject.has("version")) {
                        // 维护数据
                        PrefsUtil.putString(context, "city_version_type_tag", "city_version_key_tag",
                                jsonObject.getString("version"));
                    }
                    if (jsonObject.has("data")) {
                        // data must be an object keyed by letters. An array here fails the cast,
                        // and the method returns null.
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        // i runs from 0 to 25, and i + 65 covers the ASCII codes of 'A' through
                        // 'Z', so i = 0 looks up key "A" and i = 25 looks up "Z". Lowercase or
                        // other keys are never read. Cities come out group by group in
                        // alphabetical key order, then in array order within each group.
                        for (int i = 0; i < 26; i++) {
                            // toChars gives a one-character array for these codes, and
                            // String.valueOf turns that array into the one-letter key used for
                            // both the has check and the lookup.
                            char[] chars = Character.toChars(i + 65);
                            if (data.has(String.valueOf(chars))) {
                                // A letter key whose value is not an array throws, which aborts
                                // the whole parse, including the letters already collected.
                                JSONArray group = data.getJSONArray(String.valueOf(chars));
                                for (int j = 0; j < group.length(); j++) {
                                    // Every city entry must be an object with code, name and
                                    // hotrank. Unlike most other parsers, these keys are read
                                    // without has checks, so a missing one throws and the result
                                    // is null.
                                    JSONObject jobject = (JSONObject) group.get(j);
                                    // 创建城市对象
                                    Highlight city = new Highlight();
                                    city.setCode(jobject.getString("code"));
                                    city.setName(jobject.getString("name"));
                                    // Summary repeats the name, read back from the name field set
                                    // just above, so the two setters must stay in this order.
                                    city.setSummary(city.getName());
                                    // hotrank is read as text and parsed as a whole number, so
                                    // "12" or 12 gives 12. A value such as "12.5" or "hot" throws
                                    // NumberFormatException, and the method returns null.
                                    city.setHotRank(Integer.parseInt(jobject.getString("hotrank")));
                                    // The pinyin is the code with every underscore removed, so
                                    // "ab_cd" becomes "abcd". It reads the code set above, so it
                                    // must stay after setCode.
                                    city.setPinyin(city.getCode().replace("_", ""));
                                    // 维护数据
                                    cities.add(city);
                                }
                            }
                        }
                    }
                } else if ("ERROR".equalsIgnoreCase(status)) {
                    // On ERROR, data must be an object. Its errMsg becomes the single element, and
                    // no version is stored on this path.
                    if (jsonObject.has("data")) {
                        JSONObject jo = (JSONObject) jsonObject.get("data");
                        if (jo.has("errMsg")) {
                            cities.add(jo.getString("errMsg"));
                            // 设置实体
                            cart.setItems(cities);
                            return cart;
                        }
                    }
                } else {
                    // An unknown status returns this fixed literal as the one element. The version
                    // key is not stored in that case, since that happens only on SUCC.
                    cities.add("数据错误");
                    // 设置实体
                    cart.setItems(cities);
                    return cart;
                }
            }
            // 设置实体
            cart.setItems(cities);
        } catch (Exception e) {
            // Any failure, including one bad hotrank, discards every city already collected. The
            // version stored earlier on SUCC is not rolled back.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 获取通知json字符串
     */
    public static Cart parseMessages(String results) {

        // Messages are returned as Voucher objects in items. An unknown status returns an empty
        // list rather than a message.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> messages = new ArrayList<Object>();

        try {
            // The text must be one JSON object. A parse failure here returns null, like every
            // other exception in this method.
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                if ("SUCC".equalsIgnoreCase(status)) {
                    if (jsonObject.has("data")) {
                        // getJSONArray throws when data is not an array. A SUCC response with an
                        // object in data therefore returns null instead of an empty list.
                        JSONArray jarray = jsonObject.getJSONArray("data");
                        // An empty data array leaves items empty, with no empty-result message.
                        if (jarray != null && jarray.length() > 0) {
                            for (int i = 0; i < jarray.length(); i++) {
                                // The Voucher is created before its element is cast. A non-object
                                // element throws, and every message collected so far is dropped.
                                Voucher message = new Voucher();
                                JSONObject jobject = (JSONObject) jarray.get(i);
                                if (jobject.has("id")) {
                                    // id is read as an int and stored as text, so 42 and "42" both
                                    // become "42". A fractional id such as 4.9 is cut to "4", and
                                    // a non-numeric id throws.
                                    message.setId(String.valueOf(jobject.getInt("id")));
                                }
                                if (jobject.has("msg")) {
                                    message.setMsg(jobject.getString("msg"));
                                }
                                if (jobject.has("typeid")) {
                                    // typeid is kept as text, while id goes through getInt. A
                                    // numeric typeid is therefore stored as its text form, not
                                    // range-checked.
                                    message.setTypeId(jobject.getString("typeid"));
                                }
                                if (jobject.has("url")) {
                                    message.setUrl(jobject.getString("url"));
                                }
                                if (jobject.has("begintime")) {
                                    // begintime and endtime are copied as given. They are not
                                    // parsed as dates, and their order is not checked.
                                    message.setBeginTime(jobject.getString("begintime"));
                                }
                                if (jobject.has("endtime")) {
                                    message.setEndTime(jobject.getString("endtime"));
                                }
                                // 维护数据
                                messages.add(message);
                            }
                        }
                    }
                } else if ("ERROR".equalsIgnoreCase(status)) {
                    // This parser has no fallback branch for other statuses, so anything besides
                    // SUCC and ERROR ends with an empty items.
                    if (jsonObject.has("data")) {
                        // On ERROR the cast needs data to be an object. Any other type throws and
                        // gives null.
                        JSONObject jo = (JSONObject) jsonObject.get("data");
                        if (jo.has("errMsg")) {
                            messages.add(jo.getString("errMsg"));
                            // 设置实体
                            cart.setItems(messages);
                            return cart;
                        }
                    }
                }
            }
            // 设置实体
            cart.setItems(messages);
        } catch (Exception e) {
            // Each failure path ends here with null, so an empty items list always comes from a
            // response that parsed cleanly.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 广告信息
     */
    public static Cart parseAds(String results, Context context) {

        // Ads are returned as Coupon objects in items.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> ads = new ArrayList<Object>();

        try {
            // The text must be one JSON object. Anything else throws and returns null.
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                // Only SUCC is handled here. ERROR and every other status return an empty items
                // with no message.
                if ("SUCC".equalsIgnoreCase(status)) {
                    // As with cities, the ad version reaches preferences before data is parsed. It
                    // is kept even if a later ad entry throws.
                    if (jsonObject.has("version")) {
                        // 维护数据
                        PrefsUtil.putString(context, "adinfo_version_type_tag", "adinfo_version_key_tag",
                                jsonObject.getString("version"));
                    }
                    if (jsonObject.has("data")) {
                        // data must be an array. Any other type throws, and the method returns
                        // null.
                        JSONArray jarray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jarray.length(); i++) {
                            // Each ad element must be an object. A bad element discards all ads
                            // collected so far.
                            JSONObject jobject = (JSONObject) jarray.get(i);
                            // 创建广告对象
                            Coupon ad = new Coupon();
                            if (jobject.has("id")) {
                                // id is taken as text with getString, unlike the int read of the
                                // id in parseMessages.
                                ad.setId(jobject.getString("id"));
                            }
                            if (jobject.has("adText")) {
                                ad.setAdText(jobject.getString("adText"));
                            }
                            if (jobject.has("img")) {
                                // The img key feeds the image URL. A missing key leaves that
                                // property unset on this Coupon, while the other properties are
                                // still filled.
                                ad.setImageUrl(jobject.getString("img"));
                            }
                            if (jobject.has("type")) {
                                // type is kept as text here, while parseLinks reads its own type
                                // key as an int.
                                ad.setType(jobject.getString("type"));
                            }
                            if (jobject.has("url")) {
                                ad.setUrl(jobject.getString("url"));
                            }
                            // 维护数据
                            ads.add(ad);
                        }
                    }
                }
            }
            // 设置实体
            cart.setItems(ads);
        } catch (Exception e) {
            // Any exception, such as a non-array data, ends the method with null instead of a
            // partial ad list.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 解析团购详情
     */
    public static Cart parseDealDetail(String results, Context context) {

        // A deal detail yields at most one element in items. It is a Merchant, a null when data
        // is unusable or the id is empty, or a String message.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> details = new ArrayList<Object>();

        try {
            // The text must be one JSON object. Anything else throws and returns null.
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                if ("SUCC".equalsIgnoreCase(status)) {
                    if (jsonObject.has("data")) {
                    	// The instanceof check stops a non-object data, such as an empty array,
                    	// from throwing. That case adds a null element further down instead.
                    	if (jsonObject.get("data") instanceof JSONObject) {
	                        JSONObject data = (JSONObject) jsonObject.get("data");
	                        // 创建详情对象
	                        Merchant detail = new Merchant();
	                        if (data.has("id")) {
	                            detail.setId(data.getString("id"));
	                        }
	                        if (data.has("title")) {
	                            detail.setTitle(data.getString("title"));
	                        }
	                        if (data.has("imgs")) {
	                            // Photos keep the order of the imgs array. An empty imgs array
	                            // still sets an empty list rather than leaving photos unset.
	                            List<String> photos = new ArrayList<String>();
	                            JSONArray photoJarray = data.getJSONArray("imgs");
	                            for (int j = 0; j < photoJarray.length(); j++) {
	                                photos.add(photoJarray.getString(j));
	                            }
	                            detail.setPhotos(photos);
	                        }
	                        if (data.has("sale_price")) {
	                            detail.setSalePrice(data.getString("sale_price"));
	                        }
	                        if (data.has("original_price")) {
	                            detail.setOriginalPrice(data.getString("original_price"));
	                        }
	                        if (data.has("rebate")) {
	                            detail.setRebate(data.getString("rebate"));
	                        }
	                        if (data.has("close_time")) {
	                            detail.setCloseTime(data.getString("close_time"));
	                        }
	                        if (data.has("sale_num")) {
	                            detail.setSaleNum(data.getString("sale_num"));
	                        }
	                        if (data.has("lat")) {
	                            detail.setLat(data.getString("lat"));
	                        }
	                        if (data.has("lng")) {
	                            detail.setLng(data.getString("lng"));
	                        }
	                        if (data.has("flags")) {
	                            // Unlike the list parsers, flags must carry both kq and my, read
	                            // as text. If either is missing, getString throws, the whole
	                            // detail is lost and null is returned.
	                            JSONObject jo = (JSONObject) data.get("flags");
	                            detail.setKqFlag(jo.getString("kq"));
	                            detail.setMyFlag(jo.getString("my"));
	                        }
	                        if (data.has("desc")) {
	                            detail.setDescription(data.getString("desc"));
	                        }
	                        if (data.has("sitename")) {
	                            detail.setSiteName(data.getString("sitename"));
	                        }
	                        if (data.has("out_url")) {
	                            detail.setOutUrl(data.getString("out_url"));
	                        }
	                        if (data.has("buy_url")) {
	                            detail.setBuyUrl(data.getString("buy_url"));
	                        }
	                        if (data.has("shop_count")) {
	                            detail.setShopCount(data.getString("shop_count"));
	                        }
	                        if (data.has("goods_count")) {
	                            detail.setGoodsCount(data.getString("goods_count"));
	                        }
	                        if (data.has("tip")) {
	                            detail.setTip(data.getString("tip"));
	                        }
	                        if (data.has("wap_url")) {
	                            detail.setWapUrl(data.getString("wap_url"));
	                        }
	                        if (data.has("detail_url")) {
	                            detail.setDetailUrl(data.getString("detail_url"));
	                        }
	                        if (data.has("hotline")) {
	                            detail.setHotline(data.getString("hotline"));
	                        }
	                        if (data.has("shop")) {
	                            // The shop object must contain name, tel, addr, lat and lng. One
	                            // missing key throws and the method returns null, while parseShops
	                            // treats each of these keys as optional.
	                            JSONObject shopJson = (JSONObject) data.get("shop");
	                            Account shop = new Account();
	                            shop.setName(shopJson.getString("name"));
	                            shop.setTel(shopJson.getString("tel"));
	                            shop.setAddress(shopJson.getString("addr"));
	                            shop.setLat(shopJson.getString("lat"));
	                            shop.setLng(shopJson.getString("lng"));
	                            detail.setShop(shop);
	                        }
                            if (data.has("share_url")) {
                                detail.setShareUrl(data.getString("share_url"));
                            }
                            if (data.has("collect")) {
                                // collect is read as text and parsed as an int, so 1 or "1" gives
                                // 1. An empty or non-numeric collect throws, and null is returned.
                                detail.setCollectFlag(Integer.parseInt(data.getString("collect")));
                            }
                            // This check runs after every field is filled. A detail without a
                            // usable id is built in full and then replaced by a null element.
                            if (StringUtils.isEmpty(detail.getId())) {
                                details.add(null);
                            } else {
                                // 维护数据
                                details.add(detail);
                            }
                        } else {
                            // The null element keeps items at one element, so callers always look
                            // at position zero and check it for null.
                            details.add(null);
                        }
                    }
                } else if ("ERROR".equalsIgnoreCase(status)) {
                    // On ERROR, data must be an object. If it lacks errMsg, the method ends with
                    // an empty items.
                    if (jsonObject.has("data")) {
                        JSONObject jo = (JSONObject) jsonObject.get("data");
                        if (jo.has("errMsg")) {
                            details.add(jo.getString("errMsg"));
                            // 设置实体
                            cart.setItems(details);
                            return cart;
                        }
                    }
                } else {
                    details.add("数据错误");
                    // 设置实体
                    cart.setItems(details);
                    return cart;
                }
            }
            // 设置实体
            cart.setItems(details);
        } catch (Exception e) {
            // Exceptions from required keys, such as those in flags or shop, land here and make
            // the whole result null.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 解析搜索结果列表
     */
    public static Cart parseSearchResults(String results, Context context) {

        // Search results are returned as Branch objects in items, with the total in count and img
        // in imageUrl.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> deals = new ArrayList<Object>();

        try {
            // The text must be one JSON object. Anything else throws and returns null.
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                if ("SUCC".equalsIgnoreCase(status)) {
                    if (jsonObject.has("data")) {
                        // data must be an object here. An array fails the cast, and the method
                        // returns null.
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data.has("img")) {
                            // img is stored before total is checked, so the image URL stays on the
                            // Cart even on the empty-result return.
                            cart.setImageUrl(data.getString("img"));
                        }
                        if (data.has("total")) {
                            // total may be a number or a numeric string. count mirrors the
                            // server's total, not the number of entries parsed below.
                            cart.setCount(data.getInt("total"));
                            // A total of 0 or less ends parsing with the localized
                            // map_result_null_text as the only element. datas is not read, even if
                            // it is present.
                            if (cart.getCount() <= 0) {
                                deals.add(context.getResources().getString(R.string.map_result_null_text));
                                // 设置实体
                                cart.setItems(deals);
                                return cart;
                            }
                        } else {
                            // Without a total, the same localized message is returned and setCount
                            // is never called.
                            deals.add(context.getResources().getString(R.string.map_result_null_text));
                            // 设置实体
                            cart.setItems(deals);
                            return cart;
                        }
                        // count and items are filled independently. A total of 50 with a datas
                        // array of 20 entries gives count 50 and 20 Branch objects. A positive
                        // total with no datas key gives an empty items.
                        if (data.has("datas")) {
                            JSONArray dataArray = data.getJSONArray("datas");
                            for (int i = 0; i < dataArray.length(); i++) {
                                // Each entry must be an object. One bad entry discards the whole
                                // result, not only that entry.
                                JSONObject jobject = (JSONObject) dataArray.get(i);
                                // 创建分店对象
                                Branch deal = new Branch();
                                if (jobject.has("id")) {
                                    deal.setId(jobject.getString("id"));
                                }
                                if (jobject.has("title")) {
                                    deal.setTitle(jobject.getString("title"));
                                }
                                if (jobject.has("imgs")) {
                                    // Photos keep array order, and an empty imgs array still sets
                                    // an empty list.
                                    List<String> photos = new ArrayList<String>();
                                    JSONArray photoJarray = jobject.getJSONArray("imgs");
                                    for (int j = 0; j < photoJarray.length(); j++) {
                                        photos.add(photoJarray.getString(j));
                                    }
                                    deal.setPhotos(photos);
                                }
                                if (jobject.has("sale_price")) {
                                    deal.setSalePrice(jobject.getString("sale_price"));
                                }
                                if (jobject.has("original_price")) {
                                    deal.setOriginalPrice(jobject.getString("original_price"));
                                }
                                if (jobject.has("rebate")) {
                                    deal.setRebate(jobject.getString("rebate"));
                                }
                                if (jobject.has("close_time")) {
                                    deal.setCloseTime(jobject.getString("close_time"));
                                }
                                if (jobject.has("sale_num")) {
                                    deal.setSaleNum(jobject.getString("sale_num"));
                                }
                                if (jobject.has("lat")) {
                                    deal.setLat(jobject.getString("lat"));
                                }
                                if (jobject.has("lng")) {
                                    deal.setLng(jobject.getString("lng"));
                                }
                                if (jobject.has("brief_name")) {
                                    deal.setBriefName(jobject.getString("brief_name"));
                                }
                                if (jobject.has("flags")) {
                                    // Here flags is read leniently: kq and my are each optional
                                    // and read as ints, so "1" and 1 both work. parseDealDetail
                                    // reads the same keys as required text.
                                    JSONObject jo = (JSONObject) jobject.get("flags");
                                    if (jo.has("kq")) {
                                        deal.setKqFlag(jo.getInt("kq"));
                                    }
                                    if (jo.has("my")) {
                                        deal.setMyFlag(jo.getInt("my"));
                                    }
                                }
                                if (jobject.has("sitename")) {
                                    deal.setSiteName(jobject.getString("sitename"));
                                }
                                // topcid and cid are kept as text, with no check that cid belongs
                                // under topcid.
                                if (jobject.has("topcid")) {
                                    deal.setTopCid(jobject.getString("topcid"));
                                }
                                if (jobject.has("cid")) {
                                    deal.setCid(jobject.getString("cid"));
                                }
                                // 维护数据
                                deals.add(deal);
                            }
                        }
                    }
                } else if ("ERROR".equalsIgnoreCase(status)) {
                    // On ERROR, data must be an object. Without errMsg, the result is an empty
                    // items.
                    if (jsonObject.has("data")) {
                        JSONObject jo = (JSONObject) jsonObject.get("data");
                        if (jo.has("errMsg")) {
                            deals.add(jo.getString("errMsg"));
                            // 设置实体
                            cart.setItems(deals);
                            return cart;
                        }
                    }
                } else {
                    deals.add("数据错误");
                    // 设置实体
                    cart.setItems(deals);
                    return cart;
                }
            }
            // 设置实体
            cart.setItems(deals);
        } catch (Exception e) {
            // A failure anywhere, even after count and imageUrl were set, returns null instead of
            // the partly filled Cart.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 获取团购列表以及类目、区域和筛选条件
     */
    public static Cart parseDealList(String results, Context context) {

        // A deal list fills four lists: deals in items, a category tree in categories, an area tree
        // in areas and filters in filters.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        // deals doubles as the message list, so error and empty-result texts go into it.
        // categories, areas and filters only ever receive parsed objects.
        List<Object> deals = new ArrayList<Object>();
        List<Object> categories = new ArrayList<Object>();
        List<Object> areas = new ArrayList<Object>();
        List<Object> filters = new ArrayList<Object>();

        try {
            // The text must be one JSON object. Anything else throws and returns null.
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                if ("SUCC".equalsIgnoreCase(status)) {
                    if (jsonObject.has("data")) {
                        // data must be an object, and a cast failure returns null. img is still
                        // stored first on the Cart, since the code checks it before total.
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        // img is stored as the imageUrl before the total check, so it stays set on
                        // the empty-result return.
                        if (data.has("img")) {
                            cart.setImageUrl(data.getString("img"));
                        }
                        // A missing or non-positive total ends parsing with one localized
                        // empty-result message in items. datas, filter and smallFilter are then
                        // not read. When total is present, the count is still stored on the cart
                        // first.
                        if (data.has("total")) {
                            cart.setCount(data.getInt("total"));
                            if (cart.getCount() <= 0) {
                                deals.add(context.getResources().getString(R.string.result_null_text));
                                // 设置实体
                                cart.setItems(deals);
                                return cart;
                            }
                        } else {
                            deals.add(context.getResources().getString(R.string.result_null_text));
                            // 设置实体
                            cart.setItems(deals);
                            return cart;
                        }
                        // With a positive total but no datas key, deals stays empty, while the
                        // filter and smallFilter sections below are still parsed.
                        if (data.has("datas")) {
                            JSONArray dataArray = data.getJSONArray("datas");
                            for (int i = 0; i < dataArray.length(); i++) {
                                // Each deal must be an object. One bad entry returns null for
                                // everything, including the filter sections not yet reached.
                                JSONObject jobject = (JSONObject) dataArray.get(i);
                                // 创建团购对象
                                Deal deal = new Deal();
                                if (jobject.has("id")) {
                                    // The id key goes into dealId here, while the other parsers
                                    // store it with setId.
                                    deal.setDealId(jobject.getString("id"));
                                }
                                if (jobject.has("title")) {
                                    deal.setTitle(jobject.getString("title"));
                                }
                                // Photos keep array order, and an empty imgs array still sets an
                                // empty list on the Deal.
                                if (jobject.has("imgs")) {
                                    List<String> photos = new ArrayList<String>();
                                    JSONArray photoJarray = jobject.getJSONArray("imgs");
                                    for (int j = 0; j < photoJarray.length(); j++) {
                                        photos.add(photoJarray.getString(j));
                                    }
                                    deal.setPhotos(photos);
                                }
                                if (jobject.has("sale_price")) {
                                    deal.setSalePrice(jobject.getString("sale_price"));
                                }
                                if (jobject.has("original_price")) {
                                    deal.setOriginalPrice(jobject.getString("original_price"));
                                }
                                if (jobject.has("rebate")) {
                                    deal.setRebate(jobject.getString("rebate"));
                                }
                                if (jobject.has("close_time")) {
                                    deal.setCloseTime(jobject.getString("close_time"));
                                }
                                if (jobject.has("sale_num")) {
                                    deal.setSaleNum(jobject.getString("sale_num"));
                                }
                                if (jobject.has("lat")) {
                                    deal.setLat(jobject.getString("lat"));
                                }
                                if (jobject.has("lng")) {
                                    deal.setLng(jobject.getString("lng"));
                                }
                                if (jobject.has("brief_name")) {
                                    deal.setBriefName(jobject.getString("brief_name"));
                                }
                                // flags is read leniently, as in parseSearchResults: kq and my are
                                // optional ints.
                                if (jobject.has("flags")) {
                                    JSONObject jo = (JSONObject) jobject.get("flags");
                                    if (jo.has("kq")) {
                                        deal.setKqFlag(jo.getInt("kq"));
                                    }
                                    if (jo.has("my")) {
                                        deal.setMyFlag(jo.getInt("my"));
                                    }
                                }
                                if (jobject.has("topcid")) {
                                    deal.setTopCid(jobject.getString("topcid"));
                                }
                                if (jobject.has("cid")) {
                                    deal.setCid(jobject.getString("cid"));
                                }
                                if (jobject.has("share_url")) {
                                    deal.setShareUrl(jobject.getString("share_url"));
                                }
                                if (jobject.has("out_url")) {
                                    deal.setOutUrl(jobject.getString("out_url"));
                                }
                                if (jobject.has("sitename")) {
                                    deal.setSiteName(jobject.getString("sitename"));
                                }
                                if (jobject.has("shop_name")) {
                                    deal.setShopName(jobject.getString("shop_name"));
                                }
                                if (jobject.has("hotline")) {
                                    deal.setHotline(jobject.getString("hotline"));
                                }
                                // 维护数据
                                deals.add(deal);
                            }
                        }
                        if (data.has("filter")) {
                            // filter must be an object when present. Its cate and area arrays are
                            // each optional, so either tree may stay empty.
                            JSONObject filterObj = (JSONObject) data.get("filter");
                            if (filterObj.has("cate")) {
                                JSONArray f1cates = filterObj.getJSONArray("cate");
                                for (int i = 0; i < f1cates.length(); i++) {
                                    JSONObject f1json = (JSONObject) f1cates.get(i);
                                    Category f1cate = new Category();
                                    // Each category needs cateid, name and cnt, and a missing key
                                    // throws. cnt is read as an int and turned back into text, so
                                    // "08" becomes "8".
                                    f1cate.setId(f1json.getString("cateid"));
                                    f1cate.setName(f1json.getString("name"));
                                    f1cate.setCount(String.valueOf(f1json.getInt("cnt")));
                                    // Top-level categories carry "-1" as parent id, and each
                                    // deeper node carries its parent's id. hasChildren holds "1" when
                                    // the node has sons and "0" otherwise.
                                    f1cate.setParentId("-1");
                                    if (f1json.has("sons")) {
                                        f1cate.setHasChildren("1");
                                        List<Object> f1children = new ArrayList<Object>();
                                        // sons must be an array. An empty sons array still marks
                                        // the node as having children, with an empty children list
                                        // attached.
                                        JSONArray f2cates = f1json.getJSONArray("sons");
                                        for (int j = 0; j < f2cates.length(); j++) {
                                            JSONObject f2json = (JSONObject) f2cates.get(j);
                                            Category f2cate = new Category();
                                            f2cate.setId(f2json.getString("cateid"));
                                            f2cate.setName(f2json.getString("name"));
                                            f2cate.setCount(String.valueOf(f2json.getInt("cnt")));
                                            // A second-level node under a top category with cateid
                                            // "5" gets parent id "5". This relies on the parent's
                                            // id, which is set before this loop starts.
                                            f2cate.setParentId(f1cate.getId());
                                            if (f2json.has("sons")) {
                                                f2cate.setHasChildren("1");
                                                List<Object> f2children = new ArrayList<Object>();
                                                JSONArray f3cates = f2json.getJSONArray("sons");
                                                // p walks the third level. Those nodes take their
                                                // parent id from the second-level id, and any sons
                                                // key at this depth is ignored.
                                                for (int p = 0; p < f3cates.length(); p++) {
                                                    JSONObject f3json = (JSONObject) f3cates.get(p);
                                                    Category f3cate = new Category();
                                                    f3cate.setId(f3json.getString("cateid"));
                                                    f3cate.setName(f3json.getString("name"));
                                                    f3cate.setCount(String.valueOf(f3json.getInt("cnt")));
                                                    f3cate.setParentId(f2cate.getId());
                                                    f3cate.setHasChildren("0");
                                                    // 维护数据
                                                    f2children.add(f3cate);
                                                }
                                                // The children list is attached only after its loop
                                                // completes, so the parent always holds the full set
                                                // of its sons.
                                                f2cate.setChildren(f2children);
                                            } else {
                                                f2cate.setHasChildren("0");
                                            }
                                            // 维护数据
                                            f1children.add(f2cate);
                                        }
                                        f1cate.setChildren(f1children);
                                    } else {
                                        f1cate.setHasChildren("0");
                                    }
                                    // 维护数据
                                    categories.add(f1cate);
                                }
                            }
                            if (filterObj.has("area")) {
                                // area must be an array whose entries are objects. Each entry
                                // needs name, classid and cnt.
                                JSONArray areasObj = filterObj.getJSONArray("area");
                                for (int k = 0; k < areasObj.length(); k++) {
                                    JSONObject a1json = (JSONObject) areasObj.get(k);
                                    SearchFilter area = new SearchFilter();
                                    area.setName(a1json.getString("name"));
                                    // The area key is the name and classid joined by a
                                    // hyphen, so name "East" with classid "7" gives "East-7".
                                    // name, classid and cnt are required on every area.
                                    area.setKey(a1json.getString("name") + "-" + a1json.getString("classid"));
                                    // cnt is normalized the same way as for categories: read as an
                                    // int, then stored as text.
                                    area.setCount(String.valueOf(a1json.getInt("cnt")));
                                    // Top-level areas use "-1" as parentKey. Each child stores its
                                    // parent's joined name-classid value instead.
                                    area.setParentKey("-1");
                                    if (a1json.has("sons")) {
                                        // hasChildren is "1" when the area has sons and "0" otherwise.
                                        // Like categories, only three levels are read, and the
                                        // third level is always "0".
                                        area.setHasChildren("1");
                                        List<Object> a1children = new ArrayList<Object>();
                                        JSONArray a2areas = a1json.getJSONArray("sons");
                                        for (int p = 0; p < a2areas.length(); p++) {
                                            JSONObject a2json = (JSONObject) a2areas.get(p);
                                            SearchFilter area2 = new SearchFilter();
                                            area2.setName(a2json.getString("name"));
                                            // Second-level keys use the same name-classid joining,
                                            // so "Mall" with classid 12 gives "Mall-12".
                                            area2.setKey(a2json.getString("name") + "-" + a2json.getString("classid"));
                                            area2.setCount(String.valueOf(a2json.getInt("cnt")));
                                            // This reads the parent's key, which is set
                                            // before this loop starts.
                                            area2.setParentKey(area.getKey());
                                            if (a2json.has("sons")) {
                                                area2.setHasChildren("1");
                                                List<Object> a2children = new ArrayList<Object>();
                                                JSONArray a3areas = a2json.getJSONArray("sons");
                                                for (int q = 0; q < a3areas.length(); q++) {
                                                    JSONObject a3json = (JSONObject) a3areas.get(q);
                                                    SearchFilter area3 = new SearchFilter();
                                                    area3.setName(a3json.getString("name"));
                                                    area3.setKey(a3json.getString("name") + "-" + a3json.getString("classid"));
                                                    area3.setCount(String.valueOf(a3json.getInt("cnt")));
                                                    // Third-level areas point to the second-level key,
                                                    // such as "Mall-12", which is set before the inner
                                                    // loop runs.
                                                    area3.setParentKey(area2.getKey());
                                                    area3.setHasChildren("0");
                                                    // 维护数据
                                                    a2children.add(area3);
                                                }
                                                area2.setChildren(a2children);
                                            } else {
                                                area2.setHasChildren("0");
                                            }
                                            // 维护数据
                                            a1children.add(area2);
                                        }
                                        // The second-level list is attached after all sons are
                                        // processed, as with categories.
                                        area.setChildren(a1children);
                                    } else {
                                        area.setHasChildren("0");
                                    }
                                    // 维护数据
                                    areas.add(area);
                                }
                            }
                        }
                        // smallFilter must be an array whose entries are objects. Every key inside
                        // a group is optional.
                        if (data.has("smallFilter")) {
                            JSONArray filtersObj = data.getJSONArray("smallFilter");

                            for (int i = 0; i < filtersObj.length(); i++) {
                                JSONObject groupJson = (JSONObject) filtersObj.get(i);
                                // Filter groups and their options are both Reservation objects. A
                                // group's options are themselves Reservations held in a list.
                                Reservation group = new Reservation();
                                if (groupJson.has("name")) {
                                    group.setName(groupJson.getString("name"));
                                }
                                if (groupJson.has("type")) {
                                    // type is read as an int. It later decides whether an extra
                                    // leading option is added to the group.
                                    group.setType(groupJson.getInt("type"));
                                }
                                if (groupJson.has("id")) {
                                    group.setId(groupJson.getString("id"));
                                }
                                if (groupJson.has("value")) {
                                    group.setValue(groupJson.getString("value"));
                                }
                                if (groupJson.has("desc")) {
                                    group.setDesc(groupJson.getString("desc"));
                                }
                                if (groupJson.has("cnt")) {
                                    group.setCount(groupJson.getInt("cnt"));
                                }
                                if (groupJson.has("items")) {
                                    JSONArray filterItems = groupJson.getJSONArray("items");

                                    if (filterItems == null) {
                                        continue;
                                    }

                                    // A filter whose items array is empty is skipped by continue
                                    // before filters.add, so it is left out of filters
                                    // entirely. A filter with no items key at all is still added,
                                    // without options.
                                    if (filterItems != null && filterItems.length() == 0) {
                                        continue;
                                    } else {
                                        List<Object> options = new ArrayList<Object>();
                                        // A group of type 1 or 2 gets an extra first option with
                                        // the fixed name literal and the group's own value and id.
                                        // A type 2 group with three items therefore ends up with
                                        // four options, while other types get only the listed
                                        // items.
                                        if (group.getType() == 1 || group.getType() == 2) {
                                            Reservation nolimit = new Reservation();
                                            nolimit.setName("不限");
                                            nolimit.setValue(group.getValue());
                                            nolimit.setId(group.getId());
                                            options.add(nolimit);
                                        }
                                        for (int j = 0; j < filterItems.length(); j++) {
                                            // Each option must be an object, and every option key
                                            // is optional. A non-object option throws and the
                                            // whole result is null.
                                            JSONObject optionJson = (JSONObject) filterItems.get(j);
                                            Reservation option = new Reservation();
                                            if (optionJson.has("name")) {
                                                option.setName(optionJson.getString("name"));
                                            }
                                            if (optionJson.has("type")) {
                                                option.setType(optionJson.getInt("type"));
                                            }
                                            if (optionJson.has("id")) {
                                                option.setId(optionJson.getString("id"));
                                            }
                                            if (optionJson.has("value")) {
                                                option.setValue(optionJson.getString("value"));
                                            }
                                            if (optionJson.has("desc")) {
                                                option.setDesc(optionJson.getString("desc"));
                                            }
                                            if (optionJson.has("cnt")) {
                                                option.setCount(optionJson.getInt("cnt"));
                                            }
                                            // 维护数据
                                            options.add(option);
                                        }
                                        // Options are set only when items is present and
                                        // non-empty. A group without an items key has no options
                                        // set at all.
                                        group.setOptions(options);
                                    }
                                }
                                // 维护数据
                                filters.add(group);
                            }
                        }
                    }
                } else if ("ERROR".equalsIgnoreCase(status)) {
                    // On ERROR, data must be an object. Without errMsg, the method ends with an
                    // empty items and never calls the tree setters.
                    if (jsonObject.has("data")) {
                        JSONObject jo = (JSONObject) jsonObject.get("data");
                        if (jo.has("errMsg")) {
                            deals.add(jo.getString("errMsg"));
                            // 设置实体
                            cart.setItems(deals);
                            return cart;
                        }
                    }
                } else {
                    deals.add("数据错误");
                    // 设置实体
                    cart.setItems(deals);
                    return cart;
                }
            }
            // 设置实体
            cart.setItems(deals);
            // Categories, areas and filters are set only when parsing reaches this point. Every
            // early return above sets only items and does not call these setters.
            cart.setCategories(categories);
            // These lists are still set even when empty, as happens when the JSON carries no
            // filter or smallFilter.
            cart.setAreas(areas);
            cart.setFilters(filters);
        } catch (Exception e) {
            // A failure in any section, such as a missing cnt deep in the area tree, discards the
            // deals and trees parsed so far.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 升级信息
     */
    public static Cart parseUpdateInfo(String results, Context context) {

        // The update info goes into items as one TripleStringBean, holding version in value, msg
        // in key and url in extra.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> updates = new ArrayList<Object>();

        try {
            // The text must be one JSON object. Anything else throws and returns null.
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                // flag1 is handled before the status is checked, so it is stored for SUCC, ERROR
                // and unknown statuses alike, as long as a status key exists. A value of 1 stores
                // "1", and any other integer stores "0".
                if (jsonObject.has("flag1")) {
                    if (jsonObject.getInt("flag1") == 1) {
                        // 维护数据
                        PrefsUtil.putString(context, "open_umlog_type_tag", "open_umlog_key_tag", "1");
                    } else {
                        // 维护数据
                        PrefsUtil.putString(context, "open_umlog_type_tag", "open_umlog_key_tag", "0");
                    }
                }
                // flag2 follows the same 1 to "1", otherwise "0" rule. If flag2 is not numeric,
                // getInt throws and the method returns null, but flag1 has already been stored by
                // then.
                if (jsonObject.has("flag2")) {
                    if (jsonObject.getInt("flag2") == 1) {
                        // 维护数据
                        PrefsUtil.putString(context, "open_360log_type_tag", "open_360log_key_tag", "1");
                    } else {
                        // 维护数据
                        PrefsUtil.putString(context, "open_360log_type_tag", "open_360log_key_tag", "0");
                    }
                }
                if ("SUCC".equalsIgnoreCase(status)) {
                    if (jsonObject.has("data")) {
                        // data may be an object, an array or absent. Each case gives a different
                        // items shape: one bean, one null or nothing.
                        if (jsonObject.get("data") instanceof JSONObject) {
                            JSONObject jobject = (JSONObject) jsonObject.get("data");
                            if (jobject != null) {
                                // Every bean key is optional. An empty data object still yields
                                // one bean with nothing set.
                                TripleStringBean bean = new TripleStringBean();
                                if (jobject.has("version")) {
                                    bean.setValue(jobject.getString("version"));
                                }
                                if (jobject.has("msg")) {
                                    bean.setKey(jobject.getString("msg"));
                                }
                                if (jobject.has("url")) {
                                    bean.setExtra(jobject.getString("url"));
                                }
                                // 维护数据
                                updates.add(bean);
                            }
                        } else if (jsonObject.get("data") instanceof JSONArray) {
                            JSONArray dataArray = (JSONArray) jsonObject.get("data");
                            // An empty array adds a single null element. A non-empty array adds
                            // nothing, so items stays empty.
                            if (dataArray == null || (dataArray != null && dataArray.length() <= 0)) {
                                updates.add(null);
                            }
                        }
                    }
                } else if ("ERROR".equalsIgnoreCase(status)) {
                    if (jsonObject.has("data")) {
                        // On ERROR, data must be an object. Without errMsg, the result is an empty
                        // items, with both flags already stored.
                        JSONObject jo = (JSONObject) jsonObject.get("data");
                        if (jo.has("errMsg")) {
                            updates.add(jo.getString("errMsg"));
                            // 设置实体
                            cart.setItems(updates);
                            return cart;
                        }
                    }
                } else {
                    // Unknown statuses still had their flags written above before this literal is
                    // returned.
                    updates.add("数据错误");
                    // 设置实体
                    cart.setItems(updates);
                    return cart;
                }
            }
            // 设置实体
            cart.setItems(updates);
        } catch (Exception e) {
            // Preference writes made before the exception are not undone when null is returned.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 商家列表
     */
    public static Cart parseShops(String results, Context context) {

        // Shops are returned as Account objects in items.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> shops = new ArrayList<Object>();

        try {
            // The text must be one JSON object. Anything else throws and returns null.
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                if ("SUCC".equalsIgnoreCase(status)) {
                    if (jsonObject.has("data")) {
                        // The shop array sits one level down, under data.data, so data itself must
                        // be an object. A data object without its own data key gives an empty
                        // items.
                        JSONObject jobject = (JSONObject) jsonObject.get("data");
                        if (jobject != null && jobject.has("data")) {
                            JSONArray shopObjs = jobject.getJSONArray("data");
                            for (int i = 0; i < shopObjs.length(); i++) {
                                // Each shop must be an object. A bad entry discards all shops
                                // collected so far.
                                JSONObject shopJson = (JSONObject) shopObjs.get(i);
                                // 创建商家对象
                                Account shop = new Account();
                                if (shopJson.has("id")) {
                                    // All shop keys are optional here, unlike the shop nested in a
                                    // deal detail, which needs all five of them.
                                    shop.setId(shopJson.getString("id"));
                                }

                                if (shopJson.has("name")) {
                                    shop.setName(shopJson.getString("name"));
                                }
                                if (shopJson.has("tel")) {
                                    shop.setTel(shopJson.getString("tel"));
                                }

                                if (shopJson.has("addr")) {
                                    shop.setAddress(shopJson.getString("addr"));
                                }

                                if (shopJson.has("lat")) {
                                    shop.setLat(shopJson.getString("lat"));
                                }

                                if (shopJson.has("lng")) {
                                    shop.setLng(shopJson.getString("lng"));
                                }
                                // 维护数据
                                shops.add(shop);
                            }
                        }
                    }
                } else if ("ERROR".equalsIgnoreCase(status)) {
                    // On ERROR, data must be an object carrying errMsg to produce a message.
                    // Otherwise, items ends up empty.
                    if (jsonObject.has("data")) {
                        JSONObject jo = (JSONObject) jsonObject.get("data");
                        if (jo.has("errMsg")) {
                            shops.add(jo.getString("errMsg"));
                            // 设置实体
                            cart.setItems(shops);
                            return cart;
                        }
                    }
                } else {
                    shops.add("数据错误");
                    // 设置实体
                    cart.setItems(shops);
                    return cart;
                }

            }
            // 设置实体
            cart.setItems(shops);
        } catch (Exception e) {
            // Any cast or lookup failure ends here with null.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 获取用户信息
     */
    public static Cart parseUser(String results, Context context) {

        // Reads the errno envelope instead of status. On errno 0 it returns one Order built from
        // the user object.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> users = new ArrayList<Object>();

        try {
            // The text must be one JSON object. Anything else throws and returns null.
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("errno")) {
                // errno is compared as text, and getString turns a number into its text, so
                // numeric 0 and "0" both count as success. Any other value requires errmsg;
                // without it the method returns null. A response without errno leaves items
                // empty.
                if (!"0".equals(jsonObject.getString("errno"))) {
                    users.add(jsonObject.getString("errmsg"));
                    // 设置实体
                    cart.setItems(users);
                    return cart;
                } else {
                    if (jsonObject.has("user")) {
                        // user must be an object. When it is missing, success still returns an
                        // empty items.
                        JSONObject jo = (JSONObject) jsonObject.get("user");
                        // 获取用户对象
                        Order user = new Order();
                        if (jo.has("qid")) {
                            user.setQid(jo.getString("qid"));
                        }
                        if (jo.has("username")) {
                            user.setUsername(jo.getString("username"));
                        }
                        if (jo.has("loginemail")) {
                            user.setLoginEmail(jo.getString("loginemail"));
                        }
                        if (jo.has("nickname")) {
                            user.setNickname(jo.getString("nickname"));
                        }
                        if (jo.has("head_pic")) {
                            user.setHeadPic(jo.getString("head_pic"));
                        }
                        if (jo.has("head_flag")) {
                            // head_flag is read as an int, so 1 or "1" works. A non-numeric value
                            // throws and returns null.
                            user.setHeadFlag(jo.getInt("head_flag"));
                        }
                        // 维护数据
                        users.add(user);
                    }
                }
            }
            // 设置实体
            cart.setItems(users);
        } catch (Exception e) {
            // A missing errmsg on failure or a non-object user both end here with null.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 空返回
     */
    public static Cart parseEmptyResult(String results, Context context) {

        // Reports only success or failure for responses without a payload: one Placeholder on
        // errno 0, the errmsg text otherwise, and an empty list when errno is absent.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> items = new ArrayList<Object>();

        try {
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("errno")) {
                // errno is compared as text, as in parseUser, so 0 and "0" both mean success.
                if (!"0".equals(jsonObject.getString("errno"))) {
                    // A failing errno without errmsg throws here, and the method returns null
                    // rather than a message.
                    items.add(jsonObject.getString("errmsg"));
                    // 设置实体
                    cart.setItems(items);
                    return cart;
                } else {
                    // 维护数据
                    items.add(new Placeholder());
                }
            }
            // 设置实体
            cart.setItems(items);
        } catch (Exception e) {
            // Parse failures return null, which callers can tell apart from the empty list given
            // by a response without errno.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 获取用户详细信息
     */
    public static Cart parseUserDetail(String results, Context context) {

        // Same errno handling as parseUser, but the profile comes from the data key and is
        // returned as a Payment.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> users = new ArrayList<Object>();

        try {
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("errno")) {
                if (!"0".equals(jsonObject.getString("errno"))) {
                    // The raw errmsg is returned with no suffix, unlike the bound-user parsers.
                    users.add(jsonObject.getString("errmsg"));
                    // 设置实体
                    cart.setItems(users);
                    return cart;
                } else {
                    if (jsonObject.has("data")) {
                        // data must be an object. On success without data, items ends up empty.
                        JSONObject jo = (JSONObject) jsonObject.get("data");
                        // 获取用户对象
                        Payment user = new Payment();
                        if (jo.has("qid")) {
                            user.setQid(jo.getString("qid"));
                        }
                        if (jo.has("username")) {
                            user.setUsername(jo.getString("username"));
                        }
                        if (jo.has("loginemail")) {
                            user.setLoginEmail(jo.getString("loginemail"));
                        }
                        if (jo.has("nickname")) {
                            user.setNickname(jo.getString("nickname"));
                        }
                        if (jo.has("head_pic")) {
                            user.setHeadPic(jo.getString("head_pic"));
                        }
                        if (jo.has("head_flag")) {
                            // head_flag is read as an int. A non-numeric value throws and discards
                            // the profile.
                            user.setHeadFlag(jo.getInt("head_flag"));
                        }
                        // 维护数据
                        users.add(user);
                    }
                }
            }
            // 设置实体
            cart.setItems(users);
        } catch (Exception e) {
            // Any cast or lookup failure returns null.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 新浪绑定用户信息
     */
    public static Cart parseSinaBoundUser(String results, Context context) {

        // Uses the errno envelope. Success with a user object gives one Product, and failure gives
        // a tagged message.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> users = new ArrayList<Object>();

        try {
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("errno")) {
                if (!"0".equals(jsonObject.getString("errno"))) {
                    // The errmsg gets the suffix "_sinabounduser", so "expired" becomes
                    // "expired_sinabounduser". A missing errmsg throws, and null is returned.
                    users.add(jsonObject.getString("errmsg") + "_" + "sinabounduser");
                    // 设置实体
                    cart.setItems(users);
                    return cart;
                } else {
                    if (jsonObject.has("user")) {
                        // user must be an object. On success without user, items ends up empty.
                        JSONObject jo = (JSONObject) jsonObject.get("user");
                        // 获取绑定新浪的用户对象
                        Product user = new Product();
                        if (jo.has("qid")) {
                            user.setQid(jo.getString("qid"));
                        }
                        if (jo.has("username")) {
                            user.setUsername(jo.getString("username"));
                        }
                        if (jo.has("loginemail")) {
                            user.setLoginEmail(jo.getString("loginemail"));
                        }
                        if (jo.has("nickname")) {
                            user.setNickname(jo.getString("nickname"));
                        }
                        if (jo.has("head_pic")) {
                            user.setHeadPic(jo.getString("head_pic"));
                        }
                        if (jo.has("head_flag")) {
                            user.setHeadFlag(jo.getInt("head_flag"));
                        }
                        // 维护数据
                        users.add(user);
                    }
                }
            }
            // 设置实体
            cart.setItems(users);
        } catch (Exception e) {
            // Any cast or lookup failure returns null.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 绑定人人用户信息
     */
    public static Cart parseRenrenBoundUser(String results, Context context) {

        // Works like parseSinaBoundUser but returns a Refund and tags failure messages with a
        // different suffix.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> users = new ArrayList<Object>();

        try {
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("errno")) {
                if (!"0".equals(jsonObject.getString("errno"))) {
                    // The suffix here is "_renrenbounduser", so "expired" becomes
                    // "expired_renrenbounduser".
                    users.add(jsonObject.getString("errmsg") + "_" + "renrenbounduser");
                    // 设置实体
                    cart.setItems(users);
                    return cart;
                } else {
                    if (jsonObject.has("user")) {
                        // user must be an object, and every profile key inside it is optional.
                        JSONObject jo = (JSONObject) jsonObject.get("user");
                        // 获取绑定的人人用户对象
                        Refund user = new Refund();
                        if (jo.has("qid")) {
                            user.setQid(jo.getString("qid"));
                        }
                        if (jo.has("username")) {
                            user.setUsername(jo.getString("username"));
                        }
                        if (jo.has("loginemail")) {
                            user.setLoginEmail(jo.getString("loginemail"));
                        }
                        if (jo.has("nickname")) {
                            user.setNickname(jo.getString("nickname"));
                        }
                        if (jo.has("head_pic")) {
                            user.setHeadPic(jo.getString("head_pic"));
                        }
                        if (jo.has("head_flag")) {
                            user.setHeadFlag(jo.getInt("head_flag"));
                        }
                        // 维护数据
                        users.add(user);
                    }
                }
            }
            // 设置实体
            cart.setItems(users);
        } catch (Exception e) {
            // Any cast or lookup failure returns null.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 获取用户常用地址
     */
    public static Cart parseUserAddress(String results, Context context) {

        // Uses the status envelope. SUCC with a data key yields exactly one Contact, and SUCC
        // without data yields an empty items.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> contacts = new ArrayList<Object>();

        try {
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                if ("SUCC".equalsIgnoreCase(status)) {
                    if (jsonObject.has("data")) {
                        // 获取地址对象
                        if (jsonObject.get("data") instanceof JSONObject) {
                            JSONObject jo = (JSONObject) jsonObject.get("data");
                            Contact contact = new Contact();
                            if (jo.has("qid")) {
                                contact.setQid(jo.getString("qid"));
                            }
                            if (jo.has("name")) {
                                contact.setName(jo.getString("name"));
                            }
                            if (jo.has("mobile")) {
                                // The mobile key is stored as the phone.
                                contact.setPhone(jo.getString("mobile"));
                            }
                            if (jo.has("address")) {
                                contact.setAddress(jo.getString("address"));
                            }
                            // 维护数据
                            contacts.add(contact);
                        } else {
                            // 维护数据
                            Contact contact = new Contact();
                            contacts.add(contact);
                        }
                    }
                } else if ("ERROR".equalsIgnoreCase(status)) {
                    // No branch exists for other statuses, so an unknown status returns an empty
                    // items.
                    if (jsonObject.has("data")) {
                        // On ERROR, data must be an object. A non-object data throws and returns
                        // null.
                        JSONObject jo = (JSONObject) jsonObject.get("data");
                        if (jo.has("errMsg")) {
                            contacts.add(jo.getString("errMsg"));
                            // 设置实体
                            cart.setItems(contacts);
                            return cart;
                        }
                    }
                }
            }
            // 设置实体
            cart.setItems(contacts);
        } catch (Exception e) {
            // Any cast or lookup failure returns null.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 获取用户的新浪微博绑定信息
     */
    public static Cart parseSinaBindDetail(String results, Context context) {

        // Uses the errno envelope. Success with a user gives either one Invoice or one tagged
        // message.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> bindings = new ArrayList<Object>();

        try {
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("errno")) {
                if (!"0".equals(jsonObject.getString("errno"))) {
                    // The suffix "_SinaBindUser" is spelled differently from "_sinabounduser" in
                    // parseSinaBoundUser, so the two messages stay distinct under exact matching.
                    bindings.add(jsonObject.getString("errmsg") + "_" + "SinaBindUser");
                    // 设置实体
                    cart.setItems(bindings);
                    return cart;
                } else {
                    // When errno is 0 but user is missing, items ends up empty. The two cases
                    // below add a message instead.
                    if (jsonObject.has("user")) {
                        // user is fetched as a plain Object, so a non-object value is handled
                        // without a cast failure.
                        Object user = jsonObject.get("user");
                        if (user instanceof JSONObject) {
                            JSONObject jo = (JSONObject) user;
                            // The key "Sina" is matched with its exact capitalization, so a
                            // lowercase "sina" would not be found.
                            if (jo.has("Sina")) {
                                // The Sina value itself must be an object. Every binding key
                                // inside it is optional.
                                JSONObject sina = (JSONObject) jo.get("Sina");
                                // 获取绑定的新浪用户对象
                                Invoice binding = new Invoice();
                                if (sina.has("ver")) {
                                    binding.setVersion(sina.getString("ver"));
                                }
                                if (sina.has("quserid")) {
                                    binding.setQUserId(sina.getString("quserid"));
                                }
                                if (sina.has("bindapp")) {
                                    binding.setBindApp(sina.getString("bindapp"));
                                }
                                if (sina.has("binduid")) {
                                    binding.setBindUid(sina.getString("binduid"));
                                }
                                if (sina.has("binduname")) {
                                    binding.setBindUserName(sina.getString("binduname"));
                                }
                                if (sina.has("bindemail")) {
                                    binding.setBindEmail(sina.getString("bindemail"));
                                }
                                if (sina.has("bindtime")) {
                                    binding.setBindTime(sina.getString("bindtime"));
                                }
                                // 维护数据
                                bindings.add(binding);
                            } else {
                                // A user object without Sina yields the same tagged literal as the
                                // non-object user case below, so callers cannot tell the two
                                // apart.
                                bindings.add("未获取到该用户微博绑定信息" + "_" + "SinaBindUser");
                            }
                        } else {
                            bindings.add("未获取到该用户微博绑定信息" + "_" + "SinaBindUser");
                        }

                    }
                }
            }
            // 设置实体
            cart.setItems(bindings);
        } catch (Exception e) {
            // Any cast or lookup failure returns null.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 获取订单列表
     */
    public static Cart parseOrders(String results, Context context) {

        // Orders are returned as Address objects in items.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> orders = new ArrayList<Object>();

        try {
            // The text must be one JSON object. Anything else throws and returns null.
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                if ("SUCC".equalsIgnoreCase(status)) {
                    if (jsonObject.has("data")) {
                        // Only an array in data is parsed. An object or string here is skipped
                        // without error and falls through to the empty-result message below.
                        if (jsonObject.get("data") instanceof JSONArray) {
                            JSONArray jarray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jarray.length(); i++) {
                                // Each order element must be an object. One bad element returns
                                // null for the whole list.
                                JSONObject jobject = (JSONObject) jarray.get(i);
                                // 创建订单项对象
                                Address order = new Address();
                                if (jobject.has("detail_id")) {
                                    order.setDetailId(jobject.getString("detail_id"));
                                }
                                if (jobject.has("site_name")) {
                                    order.setSiteName(jobject.getString("site_name"));
                                }
                                if (jobject.has("title")) {
                                    order.setTitle(jobject.getString("title"));
                                }
                                if (jobject.has("price")) {
                                    order.setPrice(jobject.getString("price"));
                                }
                                if (jobject.has("order_date")) {
                                    order.setOrderDate(jobject.getString("order_date"));
                                }
                                if (jobject.has("detail_url")) {
                                    order.setDetailUrl(jobject.getString("detail_url"));
                                }
                                if (jobject.has("order_url")) {
                                    order.setOrderUrl(jobject.getString("order_url"));
                                }
                                if (jobject.has("order_status")) {
                                    order.setOrderStatus(jobject.getString("order_status"));
                                }
                                if (jobject.has("order_status_txt")) {
                                    // order_status_txt is kept next to the raw order_status, so
                                    // both forms are available.
                                    order.setOrderStatusText(jobject.getString("order_status_txt"));
                                }
                                // 维护数据
                                orders.add(order);
                            }
                        }
                        // This check runs only when data is present. SUCC without data still ends
                        // with an empty items.
                        if (orders.size() == 0) {
                            // An empty orders array or a non-array data ends with the localized
                            // result_null_text as the only element.
                            orders.add(context.getResources().getString(R.string.result_null_text));
                            cart.setItems(orders);
                            return cart;
                        }
                    }
                } else if ("ERROR".equalsIgnoreCase(status)) {
                    if (jsonObject.has("data")) {
                        JSONObject jo = (JSONObject) jsonObject.get("data");
                        if (jo.has("errMsg")) {
                            orders.add(jo.getString("errMsg"));
                            // 设置实体
                            cart.setItems(orders);
                            return cart;
                        }
                    } else if (jsonObject.has("errMsg")) {
                        // 设置实体
                        orders.add(jsonObject.getString("errMsg"));
                        cart.setItems(orders);
                        return cart;
                    }
                } else {
                    orders.add("数据错误");
                    // 设置实体
                    cart.setItems(orders);
                    return cart;
                }

            }
            // 设置实体
            cart.setItems(orders);
        } catch (Exception e) {
            // Any cast or lookup failure returns null.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 收藏结果
     */
    public static Cart parseCollectResult(String results, Context context) {

        // The outcome is reported as a fixed token in items, not as a model object.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> items = new ArrayList<Object>();

        try {
            // The text must be one JSON object. Anything else throws and returns null.
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                // Any SUCC returns the token whatever data holds. Nothing else in the response is
                // read.
                if ("SUCC".equalsIgnoreCase(status)) {
                    // 维护数据
                    items.add("collect_succ");
                    // 设置实体
                    cart.setItems(items);
                    return cart;
                } else if ("ERROR".equalsIgnoreCase(status)) {
                    if (jsonObject.has("data")) {
                        JSONObject jo = (JSONObject) jsonObject.get("data");
                        // The server's errMsg text is not kept. Its presence inside data or at the
                        // top level only selects the "collect_error" token.
                        if (jo.has("errMsg")) {
                            // 维护数据
                            items.add("collect_error");
                            // 设置实体
                            cart.setItems(items);
                            return cart;
                        }
                    } else if (jsonObject.has("errMsg")) {
                        // 维护数据
                        items.add("collect_error");
                        // 设置实体
                        cart.setItems(items);
                        return cart;
                    }
                } else {
                    // Unknown statuses get the fixed literal rather than a token, so callers see a
                    // third possible String.
                    items.add("数据错误");
                    // 设置实体
                    cart.setItems(items);
                    return cart;
                }
            }
            // 设置实体
            cart.setItems(items);
        } catch (Exception e) {
            // Any cast or lookup failure returns null. An ERROR without errMsg anywhere returns an
            // empty items.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * 解析商品列表
     */
    public static Cart parseGoodsList(String results, Context context) {

        // Goods are returned as Merchant objects in items, with the total in count.
        Cart cart = null;
        if (results == null || "".equals(results)) {
            return cart;
        }

        // 初始化
        cart = new Cart();
        List<Object> goodsList = new ArrayList<Object>();

        try {
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                if ("SUCC".equalsIgnoreCase(status)) {
                    // Unlike the other parsers, data is fetched without a has check, so a SUCC
                    // response lacking data throws and returns null. A data value that is not an
                    // object is skipped, leaving items empty.
                    if (jsonObject.get("data") instanceof JSONObject) {
                        JSONObject jobject = jsonObject.getJSONObject("data");
                        if (jobject.has("count")) {
                            // count is parsed from text, so 30 or "30" gives 30. An empty value or
                            // "3.5" throws, and null is returned.
                            cart.setCount(Integer.parseInt(jobject.getString("count")));
                        }
                        if (jobject.has("goods")) {
                            // goods must be an array. An empty goods array gives an empty items
                            // with count still set.
                            JSONArray jarray = jobject.getJSONArray("goods");
                            for (int i = 0; i < jarray.length(); i++) {
                                // Each goods element must be an object. One bad element returns
                                // null for everything.
                                JSONObject goodsJson = (JSONObject) jarray.get(i);
                                // 创建商家对象
                                Merchant merchant = new Merchant();
                                if (goodsJson.has("id")) {
                                    merchant.setId(goodsJson.getString("id"));
                                }
                                if (goodsJson.has("title")) {
                                    merchant.setTitle(goodsJson.getString("title"));
                                }
                                if (goodsJson.has("imgs")) {
                                    List<String> photos = new ArrayList<String>();
                                    JSONArray photoJarray = goodsJson.getJSONArray("imgs");
                                    for (int j = 0; j < photoJarray.length(); j++) {
                                        photos.add(photoJarray.getString(j));
                                    }
                                    merchant.setPhotos(photos);
                                }
                                if (goodsJson.has("sale_price")) {
                                    merchant.setSalePrice(goodsJson.getString("sale_price"));
                                }
                                if (goodsJson.has("original_price")) {
                                    merchant.setOriginalPrice(goodsJson.getString("original_price"));
                                }
                                if (goodsJson.has("rebate")) {
                                    merchant.setRebate(goodsJson.getString("rebate"));
                                }
                                if (goodsJson.has("close_time")) {
                                    merchant.setCloseTime(goodsJson.getString("close_time"));
                                }
                                if (goodsJson.has("sale_num")) {
                                    merchant.setSaleNum(goodsJson.getString("sale_num"));
                                }
                                if (goodsJson.has("lat")) {
                                    merchant.setLat(goodsJson.getString("lat"));
                                }
                                if (goodsJson.has("lng")) {
                                    merchant.setLng(goodsJson.getString("lng"));
                                }
                                if (goodsJson.has("flags")) {
                                    JSONObject jo = (JSONObject) goodsJson.get("flags");
                                    // As in parseDealDetail, both kq and my are required text
                                    // values here.
                                    merchant.setKqFlag(jo.getString("kq"));
                                    merchant.setMyFlag(jo.getString("my"));
                                }
                                if (goodsJson.has("desc")) {
                                    merchant.setDescription(goodsJson.getString("desc"));
                                }
                                if (goodsJson.has("sitename")) {
                                    merchant.setSiteName(goodsJson.getString("sitename"));
                                }
                                if (goodsJson.has("out_url")) {
                                    merchant.setOutUrl(goodsJson.getString("out_url"));
                                }
                                if (goodsJson.has("buy_url")) {
                                    merchant.setBuyUrl(goodsJson.getString("buy_url"));
                                }
                                if (goodsJson.has("shop_count")) {
                                    merchant.setShopCount(goodsJson.getString("shop_count"));
                                }
                                if (goodsJson.has("goods_count")) {
                                    merchant.setGoodsCount(goodsJson.getString("goods_count"));
                                }
                                if (goodsJson.has("tip")) {
                                    merchant.setTip(goodsJson.getString("tip"));
                                }
                                if (goodsJson.has("wap_url")) {
                                    merchant.setWapUrl(goodsJson.getString("wap_url"));
                                }
                                if (goodsJson.has("detail_url")) {
                                    merchant.setDetailUrl(goodsJson.getString("detail_url"));
                                }
                                if (goodsJson.has("hotline")) {
                                    merchant.setHotline(goodsJson.getString("hotline"));
                                }
                                if (goodsJson.has("shop")) {
                                    JSONObject shopJson = (JSONObject) goodsJson.get("shop");
                                    Account shop = new Account();
                                    // The shop object needs all five keys here, as in
                                    // parseDealDetail. One missing key returns null.
                                    shop.setName(shopJson.getString("name"));
                                    shop.setTel(shopJson.getString("tel"));
                                    shop.setAddress(shopJson.getString("addr"));
                                    shop.setLat(shopJson.getString("lat"));
                                    shop.setLng(shopJson.getString("lng"));
                                    merchant.setShop(shop);
                                }
                                if (goodsJson.has("share_url")) {
                                    merchant.setShareUrl(goodsJson.getString("share_url"));
                                }
                                // 维护数据
                                goodsList.add(merchant);
                            }
                        } else {
                            // 维护数据
                            Merchant merchant = new Merchant();
                            goodsList.add(merchant);
                        }
                    }
                } else if ("ERROR".equalsIgnoreCase(status)) {
                    if (jsonObject.has("data")) {
                        JSONObject jo = (JSONObject) jsonObject.get("data");
                        if (jo.has("errMsg")) {
                            // 维护数据
                            goodsList.add("error");
                            // 设置实体
                            cart.setItems(goodsList);
                            return cart;
                        }
                    } else if (jsonObject.has("errMsg")) {
                        // 维护数据
                        goodsList.add("error");
                        // 设置实体
                        cart.setItems(goodsList);
                        return cart;
                    }
                } else {
                    // Unknown statuses return the fixed literal instead of the "error" token.
                    goodsList.add("数据错误");
                    // 设置实体
                    cart.setItems(goodsList);
                    return cart;
                }
            }
            // Reached on SUCC, on an ERROR without errMsg, and when no status key exists. The last
            // two cases give an empty items.
            cart.setItems(goodsList);
        } catch (Exception e) {
            // Any exception, including a SUCC response missing data, ends here with null.
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }
}
