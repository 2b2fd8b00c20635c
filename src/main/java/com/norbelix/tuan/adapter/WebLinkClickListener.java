/*
 * Opens WebViewActivity from the owning OrderListAdapter's context and passes the clicked view's
 * tag, in string form, as the "url" extra. The clicked view must carry a non-null tag.
 */
package com.norbelix.tuan.adapter;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.WebViewActivity;

class WebLinkClickListener implements View.OnClickListener {
    final OrderListAdapter parent;

    WebLinkClickListener(OrderListAdapter orderListAdapter) {
      parent = orderListAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.context,WebViewActivity.class);
        intent.putExtra("url", v.getTag().toString());
        parent.context.startActivity(intent);
    }
  }
