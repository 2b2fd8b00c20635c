/*
 * Opens a goods entry from the Address stored as the clicked view's tag. A usable detail id opens
 * DetailActivity as "goodsId"; otherwise a non-empty detail URL opens WebViewActivity as "url",
 * and with neither nothing happens. Activities start from the owning OrderListAdapter's context.
 */
package com.norbelix.tuan.adapter;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.DetailActivity;
import com.norbelix.tuan.activity.WebViewActivity;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.model.Address;

class GoodsClickListener implements View.OnClickListener {
    final OrderListAdapter parent;

    GoodsClickListener (OrderListAdapter orderListAdapter) {
      parent = orderListAdapter;
    }

    @Override
    public void onClick(View v) {
    	Address address =  (Address) v.getTag();
        // "0" counts as no detail id, so such entries fall through to the URL branch.
        if(StringUtils.isNotEmpty(address.getDetailId())&& !"0".equals(address.getDetailId())){
            Intent intent = new Intent(parent.context,DetailActivity.class);
            intent.putExtra("goodsId", address.getDetailId());
            parent.context.startActivity(intent);
        }else if(StringUtils.isNotEmpty(address.getDetailUrl())){
            Intent intent = new Intent(parent.context,WebViewActivity.class);
            intent.putExtra("url", address.getDetailUrl());
            parent.context.startActivity(intent);
        }
    }
  }
