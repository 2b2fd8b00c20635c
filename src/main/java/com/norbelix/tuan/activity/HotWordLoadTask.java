/*
 * Refreshes the cached hot search keywords for the current city. run posts m=hotword with the app
 * version and city code to the API URL stored under key 30, and parses the reply into a Cart of
 * links. Only when the first item is a Rating does it replace the hot keyword table with the list.
 * Any exception is printed and the task ends.
 */
package com.norbelix.tuan.activity;

import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.loader.HttpUtil;
import com.norbelix.tuan.loader.JsonResultParser;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Rating;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 更新热点信息
 * 
 */

class HotWordLoadTask implements Runnable {
    final MainFragmentActivity activity;
    
    /**
     * 构造函数
     */
    HotWordLoadTask(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("m", "hotword");
            params.put("ver", AppConstants.versionName);
            // MyApplication.city must already be set. If it is null, the call throws and the catch
            // below ends the task before any request.
            params.put("city", MyApplication.city.getCode());

            String result = HttpUtil.postPlain(
                    (String) AppConstants.apiUrls.get(Integer.valueOf(30)), params,
                    activity);

            Cart cart = JsonResultParser.parseLinks(result);

            // Only the first item's type is checked, and the whole list is then used as Ratings.
            // An empty or unparsable reply leaves the stored keywords untouched.
            if (null != cart && null != cart.getItems()
                    && cart.getItems().size() > 0
                    && cart.getItems().get(0) instanceof Rating) {

                ArrayList<Rating> rateList = cart.getItems();

                if (null != rateList && rateList.size() > 0) {
                    // A CacheDatabase of its own: VersionCheckTask uses the activity's at the same time.
                    CacheDatabase cacheDatabase = new CacheDatabase(activity);

                    // Clearing first makes the table hold exactly this reply's keywords rather
                    // than a merge with older ones.
                    cacheDatabase.clearHotKeywords();
                    // 保存信息
                    cacheDatabase.insertHotKeywords(rateList);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
}
