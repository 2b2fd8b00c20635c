/*
 * Lists Merchant goods as rows with title, shop, prices, sold count and an image, and lets the
 * user remove them from the collection. Each bind stores the row's position in the hidden close
 * button's tag and attaches three listeners that share this adapter. A long press reveals the
 * close button, clicking the button calls removeCollect with that position, and clicking the row
 * opens the detail screen for the same position. removeCollect sends a delcollect request through
 * RequestLoader when a login id is stored, otherwise deletes from the local GoodsCollectDao, then
 * drops the row and refreshes.
 */
package com.norbelix.tuan.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.activity.CollectActivity;
import com.norbelix.tuan.cache.GoodsCollectDao;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.model.Merchant;
import com.norbelix.tuan.util.DateUtil;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class HistoryAdapter extends BaseAdapter{
	/**
	 * Package-private because HistoryItemClickListener reads context and goods directly.
	 */
	Context context;
	private FinalBitmap imageLoader = null;
	ArrayList goods;
	
	public HistoryAdapter(Context context,ArrayList goods){
		this.context=context;
		this.goods=goods;
		imageLoader = FinalBitmap.create(context);
		
	}
	
	/**
	 * 移除收藏
	 */
	protected void removeCollect(int position){
		//向sharePrefrence文件写入当前时间
		PrefsUtil.putString(context, "tuan_detail_refresh_time_type_tag", "tuan_detail_refresh_time_key_tag", DateUtil.format(new Date(), "yyyy-MM-dd HH:mm"));
		HashMap<String, String> params=new HashMap<String, String>();
		SharedPreferences sharedPreferences=context.getSharedPreferences("loginUser", context.MODE_PRIVATE);
		
		//如果已登录则删除服务器的
		if(sharedPreferences.contains("loginUser.qid")&&StringUtils.isNotEmpty(sharedPreferences.getString("loginUser.qid", ""))){
			params.put("qid", sharedPreferences.getString("loginUser.qid", ""));
			params.put("m", "delcollect");
			params.put("id",((Merchant)goods.get(position)).getId());
			// In this branch the context must be a CollectActivity, or the cast throws.
			RequestLoader.executeFromContext((CollectActivity)context, 26, params,false,false);
			
		}else{
			//否则删本地缓存
			GoodsCollectDao goodsDao=new GoodsCollectDao(context);
			goodsDao.deleteGoods(((Merchant)goods.get(position)).getId());
			// A server delete is confirmed by CollectActivity.onResult(26).
			Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
		}
		
		// The row is removed locally in both branches without waiting for a server reply; later
		// rows shift down by one, and the rebind after notifyDataSetChanged writes their new
		// positions into the close-button tags.
		goods.remove(position);
		notifyDataSetChanged();
	}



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
		HistoryHolder holder=null;
		if(view==null){
			holder=new HistoryHolder();
			view=LayoutInflater.from(context).inflate(R.layout.history_list_item, null);
			holder.listItem=(LinearLayout) view.findViewById(R.id.list_item);
			holder.iconBgLayout=(LinearLayout) view.findViewById(R.id.icon_bg_layout);
			holder.icon=(ImageView) view.findViewById(R.id.icon);
			holder.shopNameText=(TextView) view.findViewById(R.id.shop_name_tv);
			holder.kuaisuIcon=(ImageView) view.findViewById(R.id.kuaisu_imageview);
			holder.clockIcon=(ImageView) view.findViewById(R.id.clock_imageview);
			holder.goodsTitleText=(TextView) view.findViewById(R.id.goods_title_tv);
			holder.salePriceText=(TextView) view.findViewById(R.id.sale_price_tv);
			holder.originalPriceText=(TextView) view.findViewById(R.id.original_price_tv);
			holder.saleNumText=(TextView) view.findViewById(R.id.sale_num_tv);
			holder.closeButton=(ImageView) view.findViewById(R.id.close);
			view.setTag(holder);
			
		}else{
			holder=(HistoryHolder) view.getTag();
		}
		// Hidden on every bind so a reused row never keeps a close button that a long press
		// revealed for another item.
		holder.closeButton.setVisibility(View.GONE);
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
		
		// Both click listeners find their item through this tag, so it must be refreshed on every
		// bind, reused rows included.
		holder.closeButton.setTag(i);
		holder.closeButton.setOnClickListener(new HistoryDeleteClickListener(this));
		holder.listItem.setOnClickListener(new HistoryItemClickListener(this));
		holder.listItem.setOnLongClickListener(new HistoryLongClickListener(this));
		
		// Only the first photo is used, so each item needs at least one entry in its photo list.
		String icon=((Merchant)goods.get(i)).getPhotos().get(0);
		if(StringUtils.isNotEmpty(icon)){
			// Every ".com/" gets a sized path segment inserted after it, built from screen width
			// with integer arithmetic. Width 480 gives 480*3/7=205 and 205*16/27=121, so ".com/"
			// becomes ".com/dr/205_121_95/ss/30_125/". Width 1080 (500 or more) halves both
			// values: 462/2=231 and 273/2=136.
			if(icon.contains(".com/")){
				if(AppConstants.screenWidth<500){
					icon=icon.replace(".com/", ".com/dr/"+AppConstants.screenWidth*3/7+"_"+AppConstants.screenWidth*3/7*16/27+"_95/ss/30_125/");
				}else{
					icon=icon.replace(".com/", ".com/dr/"+AppConstants.screenWidth*3/7/2+"_"+AppConstants.screenWidth*3/7*16/27/2+"_95/ss/30_125/");
				}
			}
			// The background is reset to an empty drawable first so a reused row does not keep the
			// previous item's image while the new one loads into iconBgLayout.
			holder.iconBgLayout.setBackgroundDrawable(new BitmapDrawable());
			holder.icon.setVisibility(View.VISIBLE);
			imageLoader.display(holder.iconBgLayout,icon);
		}
		return view;
	}

}
