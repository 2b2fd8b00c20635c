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

    /**
     * The tag holds the row position, read back through Integer.valueOf, and must be a valid index
     * into shops at click time.
     */
    @Override
    public void onClick(View v) {
    	// Holder becomes the merchant's hours and idNumber its intro. The shop page opens only
    	// when neither value equals "0".
    	Merchant merchant = new Merchant();
        Account location = new Account();
        location.setBankBranch(((Account) parent.shops.get(Integer.valueOf(v.getTag().toString()))).getBankBranch());
        location.setBankName(((Account) parent.shops.get(Integer.valueOf(v.getTag().toString()))).getBankName());
        location.setHolder(((Account) parent.shops.get(Integer.valueOf(v.getTag().toString()))).getHolder());
        location.setIdNumber(((Account) parent.shops.get(Integer.valueOf(v.getTag().toString()))).getIdNumber());

        merchant.setHours(location.getHolder());
        merchant.setIntro(location.getIdNumber());
        merchant.setLocation(location);
        if(!"0".equals(((Account) parent.shops.get( Integer.valueOf(v.getTag().toString()))).getHolder())&&!"0".equals(((Account) parent.shops.get( Integer.valueOf(v.getTag().toString()))).getIdNumber())){
            Intent intent = new Intent(parent.context,ShopAddrActivity.class);
                intent.putExtra("goodsdetail", merchant);
            parent.context.startActivity(intent);
        }
    }
  }
