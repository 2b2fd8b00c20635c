/*
 * Shows a merchant's photos in a full-window pager with a row of indicator dots under it. onCreate
 * gives the bitmap loader one placeholder image for both loading and failure, reads the photo list
 * from the "goodsdetail" intent extra, finds the views and builds one dot per photo before
 * attaching the adapter and page listener. highlightDot takes a page index and moves the focus
 * image among the dots. onDestroy detaches drawable callbacks from the dots, and from
 * photoContainer's children when that container is set.
 */
package com.norbelix.tuan.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norbelix.tuan.R;
import com.norbelix.tuan.model.Merchant;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class PhotoViewPagerActivity extends BaseActivity {
	
    FinalBitmap bitmapLoader;
    /**
     * Stays null unless the merchant extra carries at least one photo, and setupPager does nothing
     * while it is null.
     */
    ArrayList pictures;
    private ViewPager pager;
    private Merchant goodsDetail;
    private LinearLayout dotLayout;
    /**
     * Only read here in onDestroy, which skips it while it is null.
     */
    ViewGroup photoContainer;
    
    private void loadPictures() {
        goodsDetail = (Merchant) getIntent().getSerializableExtra("goodsdetail");
        // All three checks must pass: a missing merchant, a null photo list or an empty one each
        // leave pictures null.
        if (goodsDetail != null && goodsDetail.getPhotos() != null && goodsDetail.getPhotos().size() > 0) pictures = goodsDetail.getPhotos(); 
    }	
	
	
    /**
     * Every child of dotLayout is treated as an ImageView. Only the one at index gets thumb_focus,
     * so index 2 of 4 dots lights only the third. An index outside 0..count-1 leaves every dot
     * unfocused.
     */
    final void highlightDot(int index) {
	    int i = 0;
		for (; i < dotLayout.getChildCount(); i++) {
			if (i == index) {
				ImageView imageView = (ImageView) dotLayout.getChildAt(i);
				 imageView.setImageResource(R.drawable.thumb_focus);
			} else {
				 ImageView imageView = (ImageView) dotLayout.getChildAt(i);
				 imageView.setImageResource(R.drawable.thumb_unfocus);
			}
		}
	 }	
    
    private void initViews() {
        pager = (ViewPager) findViewById(R.id.vp); 
        dotLayout = (LinearLayout)findViewById(R.id.dot_layout);
    }	
    
    private void setupPager() {
    	if (pictures != null) {
            for(int i = 0; i < pictures.size(); i++) {
                // Each dot is 20x20 and centred. The first starts focused to match the pager's
                // initial page 0.
                ImageView dot = new ImageView(this);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(20, 20);
                dot.setLayoutParams(lp);
                dot.setScaleType(ImageView.ScaleType.CENTER);
                if (i == 0) {
               	    dot.setImageResource(R.drawable.thumb_focus);
                } else {
               	    dot.setImageResource(R.drawable.thumb_unfocus);
                }
                dotLayout.addView(dot);
            }          	 
        
            // A single photo needs no indicator, so the dot row is hidden.
            if (pictures.size() <= 1)
               dotLayout.setVisibility(View.GONE);
            else
               dotLayout.setVisibility(View.VISIBLE);
         
	        // The adapter and listener are attached only when pictures is non-null, so a merchant
	        // without photos leaves the pager with no adapter.
	        pager.setAdapter(new PhotoPagerAdapter(this)); 
	        pager.setOnPageChangeListener(new PhotoPageChangeListener(this));
    	}
    }	
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       bitmapLoader = FinalBitmap.create(this); 
       bitmapLoader.configLoadingImage(R.drawable.loading_default);
       bitmapLoader.configLoadfailImage(R.drawable.loading_default);
       setContentView(R.layout.photoviewpager_view);
       /**
        *** 设置此界面为全屏界面
        **/
       getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
       // Order matters: pictures must be loaded and pager and dotLayout found before setupPager
       // reads them.
       loadPictures();
       initViews();
       setupPager();
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Drawable drawable = null;
		// Clearing each drawable's callback drops its reference back to the view that displays it.
		for (int i = 0; i < dotLayout.getChildCount(); i++) {
			ImageView iv = (ImageView) dotLayout.getChildAt(i);
			drawable = iv.getDrawable();
			if (drawable != null)
			{
			    drawable.setCallback(null);
			}
		}
		if (photoContainer != null)
		{
		    for(int i=0; i < photoContainer.getChildCount(); i++) {
		        ImageView iv = (ImageView) photoContainer.getChildAt(i);
		        drawable = iv.getDrawable();
		        if (drawable != null)
		        {
		           drawable.setCallback(null);
		        }
		    }
		}
		// Asks the runtime for a collection once those references are dropped.
		System.gc();
	}   
	
}
