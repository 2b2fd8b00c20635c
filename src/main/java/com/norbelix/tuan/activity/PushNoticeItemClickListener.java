/*
 * Handles a tap on a push notice. The notice is first marked read in dataStore and in memory, then
 * routed by its type id. A type "1" notice holds a query string in its URL: it is split into
 * parameters, and the first of list, search, topic or detail found in the URL picks the screen,
 * with bk=push added. Type "2" opens the URL in a WebViewActivity. Any other type only marks the
 * notice read.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.model.Voucher;

import java.util.HashMap;
import java.util.Map;

/**
 * 条目点击事件的监听器
 * 
 */

class PushNoticeItemClickListener implements AdapterView.OnItemClickListener {
    /** 事件上下文Activity对象 */
    final PushNoticeListActivity activity;

    /**
     * 构造函数
     * 
     * @param pushNoticeListActivity Activity对象
     */
    PushNoticeItemClickListener(PushNoticeListActivity pushNoticeListActivity) {
        activity = pushNoticeListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // position indexes notices directly, so the list must match the adapter's rows.
        Voucher notice = (Voucher) activity.notices.get(position);
        if (null != notice) {

            // If the stored update fails, setRead is skipped, but navigation below still runs.
            try {//修改消息已经读取
                activity.dataStore.markPushRead(notice.getId());
                notice.setRead(1);
                activity.noticeAdapter.notifyDataSetChanged();
                LogUtils.debug("更新系统消息", notice.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ("1".equals(notice.getTypeId())) {//是跳转图文详情了，还是跳转团购内链

                Map<String, String> params = new HashMap<String, String>();

                // A type "1" URL holds only the query part, split on "&" below. A null URL would
                // throw here, because nothing below catches it.
                String query = notice.getUrl();
                // For example, "m=detail&id=12" gives {m=detail, id=12}. A duplicate key keeps its
                // last value. A value runs to the end of its piece, "=" included, and a piece
                // without "=" gets an empty value.
                String[] pairs = query.split("&");

                for (int i = 0; i < pairs.length; i++) {
                    String pair = pairs[i];
                    String[] keyValue = pair.split("=", 2);
                    params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                }

                // The raw URL is tested, so branch order matters. A URL containing both "m=list"
                // and "m=detail" opens the list.
                if (notice.getUrl().contains("m=list")) {//如果是团购分类
                    // pageIndex is a shared static set before each launch. List sets 0, search
                    // sets 3, topic sets 2, and detail leaves it as it was.
                    AppConstants.pageIndex = 0;
                    Intent intent = new Intent(activity, TuanListActivity.class);
                    // A missing key gives a null extra. For example, a URL without cid passes a
                    // null cateType.
                    intent.putExtra("cateType", params.get("cid"));
                    intent.putExtra("cname", params.get("cname"));
                    intent.putExtra("bk", "push");
                    activity.startActivity(intent);
                } else if (notice.getUrl().contains("m=search")) {//如果是搜索团购
                    AppConstants.pageIndex = 3;
                    Intent intent = new Intent(activity, TuanListActivity.class);
                    intent.putExtra("keyword", params.get("kw"));
                    intent.putExtra("bk", "push");
                    activity.startActivity(intent);
                } else if (notice.getUrl().contains("m=topic")) {//如果是专题
                    AppConstants.pageIndex = 2;
                    Intent intent = new Intent(activity, ThemeListActivity.class);
                    intent.putExtra("themeId", params.get("id"));
                    intent.putExtra("imageurl", params.get("imageurl"));
                    intent.putExtra("bk", "push");
                    activity.startActivity(intent);
                } else if (notice.getUrl().contains("m=detail")) {
                    try {
                        // A counter failure is printed and ignored, so the detail screen still
                        // opens.
                        MyApplication.counters.setBrowseCount(MyApplication.counters.getBrowseCount() + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(activity, DetailActivity.class);
                    intent.putExtra("goodsId", params.get("id"));
                    intent.putExtra("bk", "push");
                    activity.startActivity(intent);
                }
                // Type "1" ends here even when no branch matched. An unknown m value opens
                // nothing.
                return;
            } else if ("2".equals(notice.getTypeId())) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", "系统消息详情");
                intent.putExtra("url", notice.getUrl());
                activity.startActivity(intent);
            }
        }
    }
    
}
