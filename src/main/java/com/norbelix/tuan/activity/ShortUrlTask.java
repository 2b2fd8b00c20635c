/*
 * Requests a short link for a URL and caches it. run posts src, the url and a token to the
 * short-url backend. When the JSON reply has short_url, the value is stored in
 * DetailActivity.shortUrl and in cacheDb, keyed by the long url.
 */
package com.norbelix.tuan.activity;

import java.util.HashMap;

import org.json.JSONObject;

import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.loader.HttpUtil;
import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.util.PasswordEncoder;
import com.norbelix.tuan.util.StringUtils;

class ShortUrlTask implements Runnable {
   private final String url;
   final DetailActivity activity;

   ShortUrlTask(DetailActivity activity, String url) {
      this.activity = activity;
      this.url = url;
   }

   public void run() {
      HashMap params = new HashMap();
      params.put("src", "sampleapp");
      params.put("url", this.url);
      // The token is PasswordEncoder's encoding of the url wrapped in fixed text, so it changes
      // with each url.
      params.put("token", PasswordEncoder.encode("short_SHORT_URL_SECRET_PLACEHOLDER" + this.url + "_url"));
      String response = HttpUtil.postRequest(AppConstants.backend("http://shorturl.example/Register"), params, this.activity);
      if(StringUtils.isNotEmpty(response)) {
         try {
            JSONObject json = new JSONObject(response);
            if(json != null && json.has("short_url")) {
               this.activity.shortUrl = json.getString("short_url");
               this.activity.cacheDb.saveShortUrl(this.url, this.activity.shortUrl);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // Logged on every run; an empty or failed reply leaves shortUrl as it was.
      LogUtils.debug("shortUrl", this.activity.shortUrl);
   }
}
