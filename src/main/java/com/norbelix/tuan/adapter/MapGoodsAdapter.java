/*
 * Binds Deal items to map goods list rows, each showing a category icon, a brief name, a price and
 * a title that may carry a bracketed site-name prefix. Rows are inflated once and reused through
 * ItemViewHolder, and every field shown comes from the one deal read at the bound position.
 */
package com.norbelix.tuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.model.Deal;
import com.norbelix.tuan.util.StringUtils;

import java.util.ArrayList;

public class MapGoodsAdapter extends BaseAdapter{

	private Context context;
	private ArrayList items;

	public MapGoodsAdapter(Context context,ArrayList items){
		this.context=context;
		this.items=items;

	}


	/**
	 * Setting a new list does not refresh the view; notifyDataSetChanged must follow.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}


	public int getCount() {
		return items==null ? 0:items.size();
	}

	public Object getItem(int i) {
		return items==null ? null:items.get(i);
	}

	public long getItemId(int i) {
		return 0;
	}
	



	public View getView(int i, View view, ViewGroup group) {
		ItemViewHolder holder=null;
		if(view==null){
			holder=new ItemViewHolder();
			view=LayoutInflater.from(context).inflate(R.layout.map_goods_list_item_view, null);
			holder.icon=(ImageView) view.findViewById(R.id.goods_type_imageview);
			holder.title=(TextView) view.findViewById(R.id.goods_title_tv);
			holder.price=(TextView) view.findViewById(R.id.sale_price_tv);
			holder.detail=(TextView) view.findViewById(R.id.goods_desc_tv);
			view.setTag(holder);
			
		}else{
			holder=(ItemViewHolder) view.getTag();
		}
		// Items must be Deal. Type codes come from getTopCid(). Any code not matched below, null
		// included, gets the same icon as "1".
		Deal deal=(Deal)items.get(i);
		
		//按类型编号选择地图图标
		if("1".equals(deal.getTopCid())){
			holder.icon.setImageResource(R.drawable.map_icon_chi);
		}else if("2".equals(deal.getTopCid())||"203".equals(deal.getTopCid())){
			holder.icon.setImageResource(R.drawable.map_icon_wan);
		}else if("5".equals(deal.getTopCid())||"501".equals(deal.getTopCid())){
			holder.icon.setImageResource(R.drawable.map_icon_lv);
		}else if("502".equals(deal.getTopCid())){
			holder.icon.setImageResource(R.drawable.map_icon_zhu);
		}else if("7".equals(deal.getTopCid())||"3".equals(deal.getTopCid())){
			holder.icon.setImageResource(R.drawable.map_icon_mei);
		}else if("4".equals(deal.getTopCid())){
			holder.icon.setImageResource(R.drawable.map_icon_gou);
		}else{
			holder.icon.setImageResource(R.drawable.map_icon_chi);
		}
		// The title shows getBriefName() and the price line shows "￥" plus getSalePrice().
		holder.title.setText(deal.getBriefName());
		holder.price.setText("￥"+deal.getSalePrice());
		// Only a site name that passes StringUtils.isNotEmpty adds a prefix. For example, "4.5" puts
		// "【4.5】" before getTitle().
		String rate=deal.getSiteName();
		String ratePre="";
		if(StringUtils.isNotEmpty(rate)){
			ratePre="【"+rate+"】";
		}
		// The description line puts the prefix before the full title, while the heading above uses
		// the brief name.
		holder.detail.setText(ratePre+deal.getTitle());


		return view;
	}

}
