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
 * Opens the target of a tapped search keyword. getType() picks the kind: 1 routes inside the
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
		int type = ((Rating) activity.keywords.get(position)).getType();
		String target = ((Rating) activity.keywords.get(position)).getUrl();
		if (1 == type) {
			HashMap params = new HashMap();
			// The reply is read as "key=value" pairs joined by "&". For example,
			// "m=list&cid=5&cname=x" yields keys m, cid and cname. A value may be empty or hold
			// "=", and a pair without "=" gets an empty value.
			String pairs[] = target.split("&");
			for (int k = 0; k < pairs.length; k++) {
				String pair[] = pairs[k].split("=", 2);
				params.put(pair[0], pair.length > 1 ? pair[1] : "");
			}

			// contains() matches anywhere in the reply, so the order matters: list is tested
			// before search, and search before detail.
			if (target.contains("m=list")) {
				AppConstants.pageIndex = 0;
				Intent intent = new Intent(activity, TuanListActivity.class);
				intent.putExtra("cateType", (String) params.get("cid"));
				intent.putExtra("cname", (String) params.get("cname"));
				intent.putExtra("bk", "search");
				activity.startActivity(intent);
			} else if (target.contains("m=search")) {
				// pageIndex 3 marks a keyword search, as in the other search entry points. The
				// list branch uses 0.
				AppConstants.pageIndex = 3;
				Intent intent = new Intent(activity, TuanListActivity.class);
				intent.putExtra("keyword", (String) params.get("kw"));
				intent.putExtra("bk", "search");
				// cateType is added only when the link carries a non-empty cid.
				if (StringUtils.isNotEmpty((String) params.get("cid"))) {
					intent.putExtra("cateType", (String) params.get("cid"));
				}
				intent.putExtra("cname", (String) params.get("cname"));
				activity.startActivity(intent);
			} else if (!target.contains("m=topic") && target.contains("m=detail")) {
				try {
					// A failed counter update is only logged, and the detail page still opens.
					MyApplication.counters.setDetailCount(MyApplication.counters.getDetailCount() + 1);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				Intent intent = new Intent(activity, DetailActivity.class);
				intent.putExtra("goodsId", (String) params.get("id"));
				intent.putExtra("bk", "push");
				activity.startActivity(intent);
			}
		} else if (2 == type) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("title", ((Rating) activity.keywords.get(position)).getKeyword());
			intent.putExtra("url", target);
			activity.startActivity(intent);
		}
	}

}
