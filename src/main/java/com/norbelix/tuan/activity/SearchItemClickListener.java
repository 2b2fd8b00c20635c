package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.model.Rating;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.StringUtils;

import java.util.HashMap;

/**
 * Opens the target of a tapped search keyword. getGoodCount() picks the kind: 1 routes inside the
 * app, 2 opens a web page, any other value does nothing.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener{
	final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (activity.keywords == null || activity.keywords.size() <= 0) {
			return;
		}
		// type 1 carries in-app link parameters, type 2 a web page address
		int type = ((Rating) activity.keywords.get(position)).getGoodCount();
		String s = ((Rating) activity.keywords.get(position)).getReply();
		if (1 == type) {
			HashMap hashmap = new HashMap();
			// The reply is read as "key=value" pairs joined by "&". For example,
			// "m=list&cid=5&cname=x" yields keys m, cid and cname. A value may be empty or hold
			// "=", and a pair without "=" gets an empty value.
			String pairs[] = s.split("&");
			for (int k = 0; k < pairs.length; k++) {
				String pair[] = pairs[k].split("=", 2);
				hashmap.put(pair[0], pair.length > 1 ? pair[1] : "");
			}

			// contains() matches anywhere in the reply, so the order matters: list is tested
			// before search, and search before detail.
			if (s.contains("m=list")) {
				AppConstants.pageIndex = 0;
				Intent intent = new Intent(activity, TuanListActivity.class);
				intent.putExtra("cateType", (String) hashmap.get("cid"));
				intent.putExtra("cname", (String) hashmap.get("cname"));
				intent.putExtra("bk", "search");
				activity.startActivity(intent);
			} else if (s.contains("m=search")) {
				// pageIndex 3 marks a keyword search, as in the other search entry points. The
				// list branch uses 0.
				AppConstants.pageIndex = 3;
				Intent intent1 = new Intent(activity, TuanListActivity.class);
				intent1.putExtra("keyword", (String) hashmap.get("kw"));
				intent1.putExtra("bk", "search");
				// cateType is added only when the link carries a non-empty cid.
				if (StringUtils.isNotEmpty((String) hashmap.get("cid"))) {
					intent1.putExtra("cateType", (String) hashmap.get("cid"));
				}
				intent1.putExtra("cname", (String) hashmap.get("cname"));
				activity.startActivity(intent1);
			} else if (!s.contains("m=topic") && s.contains("m=detail")) {
				try {
					// A failed counter update is only logged, and the detail page still opens.
					MyApplication.data.setDetailCount(MyApplication.data.getDetailCount() + 1);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				Intent intent3 = new Intent(activity, DetailActivity.class);
				intent3.putExtra("goodsId", (String) hashmap.get("id"));
				intent3.putExtra("bk", "push");
				activity.startActivity(intent3);
			}
		} else if (2 == type) {
			Intent intent4 = new Intent(activity, WebViewActivity.class);
			intent4.putExtra("title", ((Rating) activity.keywords.get(position)).getComment());
			intent4.putExtra("url", s);
			activity.startActivity(intent4);
		}
	}

}
