/*
 * Opens ShopAddrActivity for the shop whose list position is the clicked view's tag. It copies
 * that Account's address, phone and coordinates into a new Account. That Account is wrapped in a
 * Merchant with the same latitude and longitude and passed as the "goodsdetail" extra.
 */
package com.norbelix.tuan.adapter;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.ShopAddrActivity;
import com.norbelix.tuan.model.Account;
import com.norbelix.tuan.model.Merchant;

class ShopAddrClickListener implements View.OnClickListener {
    final ShopListAdapter parent;

    ShopAddrClickListener (ShopListAdapter shopListAdapter) {
      parent = shopListAdapter;
    }

    @Override
    public void onClick(View v) {
    	Merchant merchant = new Merchant();
        Account location = new Account();
        // The tag is parsed back to an int from its string form; for example, Integer 3 becomes
        // "3" and then 3.
        location.setAddress(((Account) parent.shops.get(Integer.valueOf(v.getTag().toString()))).getAddress());
        location.setTel(((Account) parent.shops.get(Integer.valueOf(v.getTag().toString()))).getTel());
        location.setLat(((Account) parent.shops.get(Integer.valueOf(v.getTag().toString()))).getLat());
        location.setLng(((Account) parent.shops.get(Integer.valueOf(v.getTag().toString()))).getLng());

        merchant.setLat(location.getLat());
        merchant.setLng(location.getLng());
        merchant.setShop(location);
        // The activity starts only when neither coordinate equals "0"; otherwise the click does
        // nothing.
        if(!"0".equals(((Account) parent.shops.get( Integer.valueOf(v.getTag().toString()))).getLat())&&!"0".equals(((Account) parent.shops.get( Integer.valueOf(v.getTag().toString()))).getLng())){
            Intent intent = new Intent(parent.context,ShopAddrActivity.class);
                intent.putExtra("goodsdetail", merchant);
            parent.context.startActivity(intent);
        }
    }
  }
