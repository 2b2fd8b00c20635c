/*
 * Binds Deal objects to list rows showing shop name, badges, site name plus title, sale and
 * struck-through original price, sale count and an optional photo. A FinalBitmap loader made in
 * the constructor draws photos into each row's background layout. NetworkUtils.shouldLoadImages
 * decides whether photos appear, and that answer is sampled into a field when a new row is
 * inflated. Photo URLs on a ".com/" host get a size segment derived from the screen width.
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
import com.norbelix.tuan.util.NetworkUtils;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.model.Deal;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class GoodsListAdapter extends BaseAdapter {
    private FinalBitmap imageLoader = null;
	private Context context = null;
	private ArrayList goods = null;
	/**
	 * Refreshed only when getView inflates a new row, so recycled rows use the value from the last
	 * inflation.
	 */
	private boolean loadImages;

	public GoodsListAdapter(Context context, ArrayList goods) {
		super();
		this.context = context;
		this.goods = goods;
		imageLoader = FinalBitmap.create(context);
		// Loading and failed loads both show loading_default in the target background.
		imageLoader.configLoadingImage(R.drawable.loading_default);
        imageLoader.configLoadfailImage(R.drawable.loading_default);
	}

	/**
	 * Replaces the list reference only; callers must notify the adapter to redraw.
	 */
	public void setGoods(ArrayList goods) {
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods== null? 0 :goods.size();
	}

	@Override
	public Object getItem(int position) {
        return goods== null? null :goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder = null;

		if (convertView == null) {
            loadImages = NetworkUtils.shouldLoadImages(context);
			holder = new GoodsViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.goods_list_item_view, null);

            holder.leftImageLayout = (LinearLayout) convertView.findViewById(R.id.left_image_layout);
            holder.iconBgLayout = (LinearLayout) convertView.findViewById(R.id.icon_bg_layout);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);

            holder.shopNameView = (TextView) convertView.findViewById(R.id.shop_name_tv);
            holder.kuaisuLayout = (LinearLayout) convertView.findViewById(R.id.kuaisu_layout);
            holder.clockLayout = (LinearLayout) convertView.findViewById(R.id.clock_layout);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.goods_title_tv);
			holder.salePriceView = (TextView) convertView
					.findViewById(R.id.sale_price_tv);
			holder.originalPriceView = (TextView) convertView
					.findViewById(R.id.original_price_tv);
            holder.saleNumView = (TextView) convertView
                    .findViewById(R.id.sale_num_tv);

			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

        // The title view's tag holds the Deal itself, so code that reads that tag gets the item
        // behind the row.
        holder.titleView.setTag(goods.get(position));
        holder.shopNameView.setText(((Deal) goods.get(position)).getBriefName());
        // A kqFlag of 1 shows the kuaisu badge and a myFlag of 1 the clock badge; any other value
        // hides them.
        if(((Deal) goods.get(position)).getKqFlag() == 1){
            holder.kuaisuLayout.setVisibility(View.VISIBLE);
        }else{
            holder.kuaisuLayout.setVisibility(View.GONE);
        }
        if(((Deal) goods.get(position)).getMyFlag() == 1){
            holder.clockLayout.setVisibility(View.VISIBLE);
        }else{
            holder.clockLayout.setVisibility(View.GONE);
        }

        // A non-empty site name is bracketed before the title, e.g. "A" gives "【A】" plus the
        // title.
        String dealType = ((Deal) goods.get(position)).getSiteName();
        String dealTypeName = "";
        if(StringUtils.isNotEmpty(dealType)){
            dealTypeName = "【"+dealType+"】";
        }
		holder.titleView.setText(dealTypeName+((Deal) goods.get(position)).getTitle());
		holder.salePriceView.setText("￥"+((Deal) goods.get(position)).getSalePrice());
		holder.originalPriceView.setText("￥"+((Deal) goods.get(position)).getOriginalPrice());
        // setFlags replaces all paint flags with strike-through alone, which clears any other
        // flags the paint had.
        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 加中间线
        // 人 is appended after the count; for example, 35 gives "35人".
        holder.saleNumView.setText(((Deal) goods.get(position)).getSaleNum()+"人");

        String defaultUrl = "";
        // Integer math: on a 480 px screen, width is 480*3/7 = 205 and lWidth is 205*16/27 = 121,
        // giving "dr/205_121_95/ss/30_125/".
        int width = AppConstants.screenWidth * 3 /7;
        int lWidth = width * 16 / 27;
        defaultUrl = "dr/"+width+"_"+lWidth+"_95/ss/30_125/";

        if(loadImages){
            holder.leftImageLayout.setVisibility(View.VISIBLE);
            // Takes the first photo, so when images are on each deal needs at least one entry in
            // its photo list.
            String imageUrl = ((Deal) goods.get(position)).getPhotos().get(0);
            // Clears the image a recycled row still shows, before a new one loads into the same
            // background or when the deal has none.
            holder.iconBgLayout.setBackgroundDrawable(new BitmapDrawable());
            if(StringUtils.isNotEmpty(imageUrl)){
                // Only URLs containing ".com/" are rewritten, and replace inserts the size segment
                // after every occurrence.
                if(imageUrl.contains(".com/")){
                    // Screens under 500 px use the full numbers and wider ones halve both. For
                    // example, 1080 px gives width 462 and lWidth 273, so the segment is
                    // "dr/231_136_95/ss/30_125/".
                    if(AppConstants.screenWidth < 500){
                        imageUrl = imageUrl.replace(".com/",".com/" + defaultUrl);
                    }else{
                        imageUrl = imageUrl.replace(".com/",".com/" + "dr/"+width/2+"_"+lWidth/2+"_95/ss/30_125/");
                    }
                }

                holder.iconView.setVisibility(View.VISIBLE);
    		    // The photo is displayed into iconBgLayout, not into iconView.
    		    imageLoader.display(holder.iconBgLayout, imageUrl);
            }
        }else{
            // With images off, the whole left image area is removed from the layout.
            holder.leftImageLayout.setVisibility(View.GONE);
        }

		return convertView;
	}

}
