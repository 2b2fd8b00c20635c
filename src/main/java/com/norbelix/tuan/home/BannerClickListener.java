/*
 * Handles a tap on one banner image by looking up the Coupon at its fixed position and routing on
 * its type. Type 1 parses the url as a query string and opens a list, search, topic or detail
 * screen. Type 2 opens the url in a web view if a login id is saved; otherwise it sends the user
 * to log in and remembers the url. Type 3 always opens the web view, and any other type does
 * nothing.
 */
package com.norbelix.tuan.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.norbelix.tuan.activity.DetailActivity;
import com.norbelix.tuan.activity.LoginActivity;
import com.norbelix.tuan.activity.ThemeListActivity;
import com.norbelix.tuan.activity.TuanListActivity;
import com.norbelix.tuan.activity.WebViewActivity;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.model.Coupon;

import java.util.HashMap;

class BannerClickListener implements View.OnClickListener {
    final HomeFragment home;
    /**
     * Index into home.banners, fixed when setupBanners built the image; both image sets use the
     * same index for a given banner.
     */
    private final int position;

    BannerClickListener(HomeFragment homeFragment, int position) {
        this.home = homeFragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // home.banners is read at click time, so position must still fall inside the current list.
        Coupon currentAdCoupon = (Coupon) home.banners.get(position);
        if ("1".equals(currentAdCoupon.getType())) {
            HashMap<String,String> params = new HashMap<>();
            // Example: url m=list&cid=5&cname=x gives params m=list, cid=5, cname=x. A pair
            // without '=' maps its key to the empty string, and split with limit 2 keeps any later
            // '=' inside the value.
            String[] pairs = currentAdCoupon.getUrl().split("&");

            for (int i = 0; i < pairs.length; i++) {
                String[] pair = pairs[i].split("=", 2);
                params.put(pair[0], pair.length > 1 ? pair[1] : "");
            }
            // Branches are tested in order with contains, so a url matching several markers takes
            // the first of list, search, topic, detail; a url matching none does nothing.
            if (currentAdCoupon.getUrl().contains("m=list")) {
                //分类列表
                AppConstants.pageIndex = 0;
                Intent intent = new Intent(home.activity, TuanListActivity.class);
                intent.putExtra("cateType", params.get("cid"));
                intent.putExtra("cname", params.get("cname"));
                intent.putExtra("bk", "top");
                home.startActivity(intent);
            } else if (currentAdCoupon.getUrl().contains("m=search")) {
                AppConstants.pageIndex = 3;
                Intent intent = new Intent(home.activity, TuanListActivity.class);
                intent.putExtra("keyword", params.get("kw"));
                // cateType is added only when cid is non-empty, so a bare keyword search carries
                // no category.
                if (StringUtils.isNotEmpty(params.get("cid"))) {
                    intent.putExtra("cateType", params.get("cid"));
                }
                intent.putExtra("cname", params.get("cname"));
                intent.putExtra("bk", "top");
                home.startActivity(intent);
            } else if (currentAdCoupon.getUrl().contains("m=topic")) {
                //专题列表
                AppConstants.pageIndex = 2;
                Intent intent = new Intent(home.activity, ThemeListActivity.class);
                intent.putExtra("themeId", params.get("id"));
                intent.putExtra("imageurl", currentAdCoupon.getImageUrl());
                intent.putExtra("bk", "top");
                home.startActivity(intent);
            } else if (currentAdCoupon.getUrl().contains("m=detail")) {
                //广告统计
                try {
                    // The counter update sits in its own try, so a failure there never stops the
                    // detail screen from opening.
                    MyApplication.counters.setAdDetailCount(MyApplication.counters.getAdDetailCount() + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(home.activity, DetailActivity.class);
                intent.putExtra("goodsId", params.get("id"));
                intent.putExtra("bk", "top");
                home.startActivity(intent);
            }
        } else if ("2".equals(currentAdCoupon.getType())) {
            SharedPreferences sharedPref = home.getActivity().getSharedPreferences(
                    "loginUser", Activity.MODE_PRIVATE);
            // A saved, non-empty loginUser.qid counts as logged in; HomeFragment.onActivityResult
            // repeats the same check.
            if (sharedPref.contains("loginUser.qid")
                    && StringUtils.isNotEmpty(sharedPref.getString(
                    "loginUser.qid", ""))) {
                Intent intent = new Intent(home.activity, WebViewActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", currentAdCoupon.getUrl());
                home.startActivity(intent);
            } else {
                Intent intent = new Intent(
                        home.getActivity(),
                        LoginActivity.class);
                intent.putExtra("fromFlag", "main-tgdq");
                intent.putExtra("title", "");
                intent.putExtra("url", currentAdCoupon.getUrl());
                // When request 101 comes back with RESULT_OK, onActivityResult opens this saved
                // pendingUrl, not anything from the returned intent.
                home.pendingUrl = currentAdCoupon.getUrl();
                home.startActivityForResult(intent,101);
            }
        } else if("3".equals(currentAdCoupon.getType())) {
            Intent intent = new Intent(home.activity, WebViewActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", currentAdCoupon.getUrl());
            home.startActivity(intent);
        }
    }
}
