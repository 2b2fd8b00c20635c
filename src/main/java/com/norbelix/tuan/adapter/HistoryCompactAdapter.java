/*
 * Binds Merchant goods to the same history_list_item layout as HistoryAdapter, but for display
 * only, with no close button, listeners or removal. Each row shows the title and the shop name,
 * blank when the shop is null. It also shows the sale price and struck-out original price prefixed
 * with ￥, the sold count followed by 人, and the first photo loaded through FinalBitmap into the
 * icon background.
 */
package com.norbelix.tuan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.model.Merchant;
import com.norbelix.tuan.util.StringUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class HistoryCompactAdapter extends BaseAdapter{
	private Context context;
	private ArrayList goods;
	private FinalBitmap imageLoader = null;
	
	public HistoryCompactAdapter(Context context,ArrayList goods){
		this.context=context;
		this.goods=goods;
		// One FinalBitmap instance is created per adapter and reused for every row's image.
		imageLoader = FinalBitmap.create(context);
		
	}
	



	/**
	 * Swaps the list without refreshing; call notifyDataSetChanged afterward.
	 */
	public void setGoods(ArrayList goods) {
		this.goods = goods;
	}



	@Override
	public int getCount() {
		return goods==null?0:goods.size();
	}

	@Override
	public Object getItem(int i) {
		return goods==null?null:goods.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup group) {
		HistoryCompactHolder holder=null;
		if(view==null){
			holder=new HistoryCompactHolder();
			view=LayoutInflater.from(context).inflate(R.layout.history_list_item, null);
			holder.iconBgLayout=(LinearLayout) view.findViewById(R.id.icon_bg_layout);
			holder.icon=(ImageView) view.findViewById(R.id.icon);
			holder.shopNameText=(TextView) view.findViewById(R.id.shop_name_tv);
			holder.kuaisuIcon=(ImageView) view.findViewById(R.id.kuaisu_imageview);
			holder.clockIcon=(ImageView) view.findViewById(R.id.clock_imageview);
			holder.goodsTitleText=(TextView) view.findViewById(R.id.goods_title_tv);
			holder.salePriceText=(TextView) view.findViewById(R.id.sale_price_tv);
			holder.originalPriceText=(TextView) view.findViewById(R.id.original_price_tv);
			holder.saleNumText=(TextView) view.findViewById(R.id.sale_num_tv);
			view.setTag(holder);
			
		}else{
			holder=(HistoryCompactHolder) view.getTag();
		}
		holder.goodsTitleText.setText(((Merchant)goods.get(i)).getTitle());
		if(((Merchant)goods.get(i)).getShop()!=null){
			holder.shopNameText.setText(((Merchant)goods.get(i)).getShop().getName());
			
		}else{
			holder.shopNameText.setText("");
		}
		holder.salePriceText.setText("￥"+((Merchant)goods.get(i)).getSalePrice());
		holder.originalPriceText.setText("￥"+((Merchant)goods.get(i)).getOriginalPrice());
		holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.saleNumText.setText(((Merchant)goods.get(i)).getSaleNum()+"人");
		
		// Each item needs at least one photo; an empty URL skips image loading for that row.
		String icon=((Merchant)goods.get(i)).getPhotos().get(0);
		if(StringUtils.isNotEmpty(icon)){
			// The resizing matches HistoryAdapter. Below width 500, 480 inserts
			// "dr/205_121_95/ss/30_125/" after ".com/"; from 500 up both numbers are halved, so
			// 1080 gives 231_136.
			if(icon.contains(".com/")){
				if(AppConstants.screenWidth<500){
					icon=icon.replace(".com/", ".com/dr/"+AppConstants.screenWidth*3/7+"_"+AppConstants.screenWidth*3/7*16/27+"_95/ss/30_125/");
				}else{
					icon=icon.replace(".com/", ".com/dr/"+AppConstants.screenWidth*3/7/2+"_"+AppConstants.screenWidth*3/7*16/27/2+"_95/ss/30_125/");
				}
			}
			// Clearing the background first keeps a reused row from showing the prior item's image
			// during the load.
			holder.iconBgLayout.setBackgroundDrawable(new BitmapDrawable());
			holder.icon.setVisibility(View.VISIBLE);
			imageLoader.display(holder.iconBgLayout,icon);
		}
		return view;


		
	}

}
