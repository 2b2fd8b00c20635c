/*
 * Shows one group-buy deal. It takes the deal id from the launching intent, requests the detail
 * through RequestLoader as page id 2, and fills the price, countdown, shop, tip and hotline views
 * once onResult delivers a Merchant. Login state is read each time from the "loginUser"
 * preferences, where a non-empty loginUser.qid means logged in. That state decides whether a
 * favourite is kept in the local GoodsCollectDao table or sent to the server as page id 26, and
 * whether buying opens the buy page directly or goes through LoginActivity first. A share popup
 * builds text of at most 139 characters from the description and a short or share URL, for SMS,
 * e-mail, WeChat and Weibo.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.cache.GoodsCollectDao;
import com.norbelix.tuan.model.Merchant;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.util.DateUtil;
import com.norbelix.tuan.util.DesUtil;
import com.norbelix.tuan.util.DialogUtils;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.widget.MyScrollView;
import com.norbelix.tuan.widget.PullToRefreshListener;
import com.norbelix.tuan.widget.PullToRefreshView;
import com.norbelix.tuan.widget.QzoneShareDialog;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

/**
 * 团购详情页面
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListener {
    /**
     * Header area that fillGoodsData fills with the deal's first photo through bitmapLoader.
     * Clicks on it go to PhotoViewClickListener.
     */
    private RelativeLayout topImageLayout;

    TextView leftIcon;
    /**
     * Favourite button in the title bar. Its tag is "exist" while the deal counts as collected and
     * empty otherwise, and onClick picks the direction of the toggle from that tag.
     */
    private TextView collectBtn;

    private LinearLayout shareBtn;
    
    /**
     * The buy bar inside the scrolling content and a fixed copy of it. fillGoodsData writes the
     * same prices into the plain and static-prefixed views, so both bars always agree.
     */
    RelativeLayout scrollBtnLayout;
    RelativeLayout staticBtnLayout;
    TextView salePrice, staticSalePrice, originalPrice, staticOriginalPrice, saleNum, descText, siteName, limitDate;
    TextView lackRemain, lackTime;

    TextView quickBuy, staticQuickBuy;

    TextView shopName, shopAddr, detailTip, sellSupport, supportDetail;

    /**
     * shopChild links to the list of branches and is shown only for more than one branch.
     * hotlineLayout holds the rows of hotline numbers that fillGoodsData rebuilds.
     */
    private LinearLayout shopChild, hotlineBlock, hotlineLayout;
    TextView shopCount;
    
    private LinearLayout shopInfoBlock;

    private LinearLayout moreDetailBlock;
    private LinearLayout moreDetailBlock2;
    private LinearLayout shopMap;
    
    /**
     * Touches on the scrolling content are passed to DetailTouchListener, which receives this
     * activity.
     */
    MyScrollView scrollView;
    
    /**
     * Pull-to-refresh container. onRefresh starts a reload, and every onResult resets its header.
     */
    private PullToRefreshView refreshView;
    /**
     * Shown when the detail reply is missing or its first item is null.
     */
    private LinearLayout emptyLayout;
    private LinearLayout networkTip;

    /**
     * Built once in initSharePopup and shown over the whole screen. onResume and each share action
     * dismiss it.
     */
    private PopupWindow sharePopup;
    private LinearLayout smsShareLayout;
    private LinearLayout weiboShareLayout;
    private LinearLayout qzoneShareLayout;
    private LinearLayout weixinShareLayout;
    private LinearLayout weixinFriendShareLayout;
    private LinearLayout emailShareLayout;
    private LinearLayout shareCancelLayout;
    
    /**
     * Set only by initWeibo. Once set, onActivityResult passes every activity result to it.
     */
    public SsoHandler weiboShare;
    com.norbelix.tuan.social.WeChatShare weixinShare;
    
    /**
     * Filled by readIntentExtras, and sent as "id" in both the detail request and the server
     * favourite request.
     */
    private String goodsId = null;
    /**
     * True when the deal id came from the intent's data string. Leaving the page then may first
     * open MainFragmentActivity.
     */
    boolean fromLaunch;
    /**
     * Null until a detail reply delivers a Merchant. The favourite, buy, map and share code all
     * read it.
     */
    com.norbelix.tuan.model.Merchant goods = null;//团购信息

    /**
     * Only cleared in onDestroy.
     */
    ArrayList historyList = null;
    CacheDatabase historyStore = new CacheDatabase(this);

    private String goodsTitle = "";
    /**
     * Overwritten by every buildShareText call, so this starting text is used only before the
     * first call.
     */
    private String shareContent = "优品汇精品推荐。。。。。。。";

    /**
     * Obtained in onCreate, and again in fetchShortUrl if still null. fetchShortUrl looks up the
     * share URL in it to fill shortUrl.
     */
    net.tsz.afinal.c.a cacheDb;

    FinalBitmap bitmapLoader = null;

    /**
     * Empty until fetchShortUrl gets a value for it. buildShareText and getShareUrl prefer it over
     * the deal's own share URL.
     */
    String shortUrl = "";

    /**
     * Image attached to WeChat shares. loadShareImage sets it on the first share click, and
     * onDestroy recycles it.
     */
    Bitmap shareBitmap = null;

    int lastScrollY = 0;

    int[] scrollBtnLocation = new int[2];
    int[] staticBtnLocation = new int[2];

    /**
     * Sent as "bk" with the detail request. It defaults to "detail", and any non-empty "bk" extra
     * replaces it.
     */
    String source = "detail";

    /**
     * Posts DetailUnlockRunnable 1.5 s after an accepted favourite click.
     */
    Handler handler = new Handler();
    
    /**
     * Cleared on each accepted favourite click, and favourite clicks are ignored while it is
     * false. This stops repeated taps from sending several toggles.
     */
    boolean collectEnabled = true;
    
    Handler uiHandler = new DetailMessageHandler(this);

    /**
     * Looks up the views of R.layout.detail, so it must run after setContentView. The share and
     * favourite buttons start disabled, and fillGoodsData enables them only after a deal has been
     * filled in.
     */
    public void initViews() {
        topImageLayout = (RelativeLayout) findViewById(R.id.top_image_layout);

        scrollView =  (MyScrollView) findViewById (R.id.block_scroll_view);
        
        scrollBtnLayout = (RelativeLayout) findViewById(R.id.scroll_btn_layout);
        staticBtnLayout = (RelativeLayout) findViewById(R.id.static_btn_layout);

        leftIcon = (TextView) findViewById(R.id.left_icon);
        
        TextView categoryText = (TextView) findViewById(R.id.category_text);
        categoryText.setText("团购信息");
        
        shareBtn = (LinearLayout) findViewById(R.id.share_btn);
        shareBtn.setEnabled(false);

        salePrice = (TextView) findViewById(R.id.sale_price);
        staticSalePrice = (TextView) findViewById(R.id.static_sale_price);
        originalPrice = (TextView) findViewById(R.id.original_price);
        staticOriginalPrice = (TextView) findViewById(R.id.static_original_price);
        
        lackRemain = (TextView) findViewById(R.id.lack_shengyu);
        lackTime = (TextView) findViewById(R.id.lack_time);

        saleNum = (TextView) findViewById(R.id.sale_num);
        descText = (TextView) findViewById(R.id.desc);
        
        siteName = (TextView) findViewById(R.id.sitename);
        limitDate = (TextView) findViewById(R.id.limit_date);

        topImageLayout.setOnClickListener(new PhotoViewClickListener (this));
        
        scrollView.setOnTouchListener(new DetailTouchListener(this));
        
        quickBuy = (TextView) findViewById(R.id.quick_buy);
        staticQuickBuy = (TextView) findViewById(R.id.static_quick_buy);

        shopName = (TextView) findViewById(R.id.shop_name);
        shopAddr = (TextView) findViewById(R.id.shop_addr);
        detailTip = (TextView) findViewById(R.id.detail_tip);
        sellSupport = (TextView) findViewById(R.id.sell_support);
        supportDetail = (TextView) findViewById(R.id.support_detail);
        shopChild = (LinearLayout) findViewById(R.id.shop_child);
        shopCount = (TextView) findViewById(R.id.shop_count);
        hotlineBlock = (LinearLayout) findViewById(R.id.block_hotline);
        hotlineLayout = (LinearLayout) findViewById(R.id.block_hotline_layout);

        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        
        // Built here so the popup and its row listeners exist before the first share click.
        initSharePopup();

        networkTip = (LinearLayout) findViewById(R.id.network_tip);
        emptyLayout = (LinearLayout) findViewById(R.id.detail_empty_layout);
        moreDetailBlock = (LinearLayout) findViewById(R.id.block_more_detail);
        moreDetailBlock2 = (LinearLayout) findViewById(R.id.block_more_detail2);
        shopInfoBlock = (LinearLayout) findViewById(R.id.block_shop_info);
        
        collectBtn = (TextView) findViewById(R.id.right_icon);
        
        collectBtn.setText("收藏");
        
        collectBtn.setVisibility(View.VISIBLE);
        collectBtn.setEnabled(false);
        
        // setCompoundDrawables draws a drawable only if it has bounds, so the icon's bounds are
        // set to its minimum size first.
        Drawable favoriteIcon = getResources().getDrawable(R.drawable.collect_empty);
        favoriteIcon.setBounds(0, 0, favoriteIcon.getMinimumWidth(), favoriteIcon.getMinimumHeight());
        collectBtn.setCompoundDrawables(favoriteIcon, null, null, null);
        
        shopMap = (LinearLayout) findViewById(R.id.shop_map);
    }

    /**
     * isCollect is 1 to add and 0 to remove. Without a qid the favourite lives in the local table:
     * an existing row for this deal is deleted, otherwise the deal is inserted, and isCollect only
     * matters for the five-item check. The button and toast update at once. With a qid, a server
     * request is sent instead, and onResult updates the button when the page-26 reply arrives.
     */
    protected void toggleCollect(int isCollect) {
        
        SharedPreferences prefs = getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        
        if (!prefs.contains("loginUser.qid") || !StringUtils.isNotEmpty(prefs.getString("loginUser.qid", ""))) {//未登录
            
            GoodsCollectDao dao = new GoodsCollectDao(this);
            
            // An empty where clause and order clause read every stored row, only to count them for
            // the limit.
            ArrayList<Merchant> list = dao.queryGoods("", "");
            // At 5 or more stored entries, adding shows a dialog instead of the toggle. Its cancel
            // button is relabelled "登录" and its confirm button "不登录".
            if(isCollect == 1 && list != null && list.size() >= 5){
                
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_alert, null);
                
                final Dialog dialog = DialogUtils.createDialog(this, dialogView, "", "未登录用户只能收藏5个，登录后可以继续收藏更多。", true);

                ((TextView)dialogView.findViewById(R.id.confirm)).setText("不登录");
                ((TextView)dialogView.findViewById(R.id.cancle)).setText("登录");
                
                // The confirm button, now labelled "不登录", only closes the dialog. The cancel
                // button, now labelled "登录", gets DialogDismissRefreshListener.
                // DialogBackKeyListener handles the back key.
                dialogView.findViewById(R.id.confirm).setOnClickListener(new DialogDismissListener(this, dialog));
                dialogView.findViewById(R.id.cancle).setOnClickListener(new DialogDismissRefreshListener(this, dialog));
                dialog.setOnKeyListener(new DialogBackKeyListener(this, dialog));
                dialog.show();
            }else{
                // Single quotes in the id are doubled, so an id written a'b goes into the clause
                // as 'a''b'.
                ArrayList<Merchant> goodsList = dao.queryGoods(" where id = '" + String.valueOf(goods.getId()).replace("'", "''") + "'", "");
                
                if (goodsList != null && goodsList.size() > 0) {
                    dao.deleteGoods(goods.getId());
                    
                    collectBtn.setText("收藏");
                    collectBtn.setTag("");
                    Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT).show();
                } else {
                    dao.insertGoods(goods);//这里是本地收藏
                    
                    collectBtn.setText("已收藏");
                    collectBtn.setTag("exist");
                    Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            HashMap<String, String> params = new HashMap<String, String>();

            params.put("qid", prefs.getString("loginUser.qid", ""));
            // The server direction comes from the deal's collect flag, not from isCollect. A flag
            // of 0 sends addcollect and anything else sends delcollect.
            if(goods.getCollectFlag() == 0){//收藏
                params.put("m", "addcollect");
            }else{//取消收藏
                params.put("m", "delcollect");
            }
            params.put("id", goodsId);

            // Page id 26 marks this as a favourite request for onResult. Both flags, which
            // requestDetail passes as localCache and popupNetworkTip, are false here.
            RequestLoader.executeFromContext(this, 26, params, false, false);
        }
    }

    /**
     * 获取团购详情完成后的处理
     * @param pageId 页面id
     * @param cart result对象
     */
    @Override
    public void onResult(int pageId, Cart cart) {
        // Reset for every page id, so the refresh spinner stops whatever reply arrives.
        if (refreshView != null) {
            refreshView.resetHeader();
        }

        if (pageId == 2) {
            if (cart != null && cart.getItems() != null) {
                // Only the first item of the reply is examined. A String first item is handed to
                // DetailToastFinishRunnable after one second.
                Object firstItem = cart.getItems().get(0);

                if (firstItem instanceof String) {

                    Handler handler = new Handler();
                    handler.postDelayed(new DetailToastFinishRunnable (this, cart), 1000);

                } else if (firstItem == null) {// 错误
                    emptyLayout.setVisibility(View.VISIBLE);
                    networkTip.setVisibility(View.GONE);
                } else if (firstItem instanceof Merchant) {
                    // A Merchant first item replaces the current deal and redraws the whole page,
                    // so a pull-to-refresh reply runs the same path as the first load.
                    goods = (Merchant) cart.getItems().get(0);

                    fillGoodsData();
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                networkTip.setVisibility(View.GONE);
            }
        } else if (pageId == 26 && cart != null && cart.getItems() != null) {
            // The label is chosen before the flag flips, so the toast names the operation just
            // requested. A flag of 1 gives "取消收藏成功" or "取消收藏失败".
            String operation = "收藏";
            
            if(goods.getCollectFlag() == 1){
                operation = "取消收藏";
            }
            
            // Success and failure are found by substring in the first item's text. A reply with
            // neither marker changes nothing and shows no toast.
            if (cart.getItems().get(0).toString().indexOf("collect_succ") >= 0) {// 成功
                
                // Flips 0 to 1 and 1 to 0. After an add, the flag becomes 1 and the button reads
                // 已收藏 with tag "exist".
                goods.setCollectFlag(goods.getCollectFlag() == 0 ? 1 : 0);
                
                if(goods.getCollectFlag() == 1){
                    collectBtn.setText("已收藏");
                    collectBtn.setTag("exist");
                }else{
                    collectBtn.setText("收藏");
                    collectBtn.setTag("");
                }
                
                Toast.makeText(this, operation + "成功", Toast.LENGTH_SHORT).show();
            }else if (cart.getItems().get(0).toString().indexOf("collect_error") >= 0) {
                Toast.makeText(this, operation + "失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        // The reload runs through DetailRefreshRunnable one second after the pull.
        refreshView.postDelayed(new DetailRefreshRunnable (this), 1000);
    }

    /**
     * Stores the request time as "yyyy-MM-dd HH:mm" in preferences before each request. It then
     * asks RequestLoader for page id 2 with m=detail, the deal id and the source. onCreate passes
     * true for localCache on the first load.
     */
    void requestDetail(boolean localCache, boolean popupNetworkTip) {
        PrefsUtil.putString(this, "tuan_detail_refresh_time_type_tag", 
                "tuan_detail_refresh_time_key_tag",
                DateUtil.format(new Date (), "yyyy-MM-dd HH:mm"));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("m", "detail");
        params.put("id", goodsId);
        params.put("bk", source);
        
        SharedPreferences prefs = getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        
        // qid is added only for a logged-in user. The reply then carries that user's favourite
        // status, which fillGoodsData reads from getCollectFlag().
        if (prefs.contains("loginUser.qid") && StringUtils.isNotEmpty(prefs.getString("loginUser.qid", ""))) {
            params.put("qid", prefs.getString("loginUser.qid", ""));
        }
        
        RequestLoader.executeFromContext(this, 2, params, localCache, popupNetworkTip);
    }

    /**
     * Every listener here is this activity, so all these clicks meet in the onClick switch.
     */
    public void bindClickListeners() {
        siteName.setOnClickListener(this);
        quickBuy.setOnClickListener(this);
        staticQuickBuy.setOnClickListener(this);

        shopName.setOnClickListener(this);
        shopAddr.setOnClickListener(this);

        leftIcon.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        shopChild.setOnClickListener(this);

        supportDetail.setOnClickListener(this);

        moreDetailBlock.setOnClickListener(this);
        moreDetailBlock2.setOnClickListener(this);
        
        shopInfoBlock.setOnClickListener(this);

        collectBtn.setOnClickListener(this);

        shopMap.setOnClickListener(this);
    }

    /**
     * A null deal closes the page. Otherwise every section is filled from the Merchant, and
     * sections with empty data are hidden.
     */
    void fillGoodsData() {
        if (goods == null) {
            finish();
            return;
        } else {
            // The short URL is looked up only while shortUrl is still empty, so a refresh does not
            // fetch it again.
            if (StringUtils.isEmpty(shortUrl)) {
                this.fetchShortUrl(goods.getShareUrl());
            }

            goodsTitle = goods.getTitle();

            if (goods.getPhotos() != null && goods.getPhotos().size() > 0) {
                String bitmapUrl = (String) goods.getPhotos().get(0);

                // Screens narrower than 500 px ask for a full-width photo, and wider ones for half
                // width, both at a 4:3 ratio. At width 480 the path gains "dr/480_360_/", and at
                // width 1080 it gains "dr/540_405_/".
                if(AppConstants.screenWidth < 500) {
                    bitmapUrl = bitmapUrl.replace(".com/", ".com/dr/" + AppConstants.screenWidth + "_" + (AppConstants.screenWidth * 3 / 4) + "_/");
                }else{
                    bitmapUrl = bitmapUrl.replace(".com/", ".com/dr/" + (AppConstants.screenWidth / 2) + "_" + (AppConstants.screenWidth * 3 / 4 / 2) + "_/");
                }
                
                bitmapLoader.display(topImageLayout, bitmapUrl);
            }
            
            SharedPreferences prefs = getSharedPreferences("loginUser", Context.MODE_PRIVATE);
            // A logged-in user's favourite state comes from the flag in the server reply. Without
            // a qid it comes from whether the local table holds a row with this id.
            if (prefs.contains("loginUser.qid") && StringUtils.isNotEmpty(prefs.getString("loginUser.qid", ""))) {
                
                if(goods.getCollectFlag() == 1){
                    collectBtn.setText("已收藏");
                    collectBtn.setTag("exist");
                }else{
                    collectBtn.setText("收藏");
                    collectBtn.setTag("");
                }
            }else{
                GoodsCollectDao dao = new GoodsCollectDao(this);

                ArrayList<Merchant> goodsList = dao.queryGoods(" where id = '" + String.valueOf(goods.getId()).replace("'", "''") + "'", "");
                if (goodsList != null && goodsList.size() > 0) {
                    collectBtn.setText("已收藏");
                    collectBtn.setTag("exist");
                } else {
                    collectBtn.setText("收藏");
                    collectBtn.setTag("");
                }
            }
            
            //取得团购的原价、现价和 销售量并显示
            salePrice.setText("￥" + goods.getSalePrice());
            staticSalePrice.setText("￥" + goods.getSalePrice());
            originalPrice.setText("￥" + goods.getOriginalPrice());
            // The original price is drawn struck through in both bars.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            staticOriginalPrice.setText("￥" + goods.getOriginalPrice());
            staticOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            
            Date expireDate = null;
            Date curDate = null;

            // The close time must read "yyyy-MM-dd HH:mm:ss". If parsing fails, expireDate stays
            // null and no countdown or end date is shown.
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                
                curDate = new Date ();
                expireDate = dateFormat.parse(goods.getCloseTime());
                
            }catch(Exception ex) {
                ex.printStackTrace();
            }
            
            // The countdown splits the time left into whole units, each net of the larger ones.
            // For 90,061,000 ms: days = 1, hours = 25 - 24 = 1, mins = 1501 - 1440 - 60 = 1,
            // seconds = 90061 - 86400 - 3600 - 60 = 1. An empty or malformed expiry shows no
            // countdown.
            long mills = expireDate == null ? 0 : expireDate.getTime() - curDate.getTime();
            
            long days = mills / (1000 * 60 * 60 * 24);
            long hours = mills / (1000 * 60 * 60) - (days * 24);
            long mins = mills / (1000 * 60) - days * 24 * 60 - hours * 60; 
            long seconds = mills / (1000) - days * 24 * 60 * 60- hours * 60 * 60 - mins * 60; 
            
            String countDownText = "";
            
            // A past close time shows 已过期 and hides the remaining label.
            if(mills < 0) {
                countDownText = "已过期";
                
                lackRemain.setVisibility(View.INVISIBLE);
            }else{
                // Only the largest non-zero unit is shown. One day and five hours shows "剩下1天",
                // and 59 minutes 30 seconds shows "剩下59分". A close time equal to now leaves just
                // "剩下".
                countDownText += "剩下";
                if(days > 0) {
                    countDownText += days + (days > 0 ? "天" : "");
                }
                
                if(days == 0 && hours > 0) {
                    countDownText += hours + (hours > 0 ? "小时" : "");
                }
                
                if(days == 0 && hours == 0 && mins > 0) {
                    countDownText += mins + (mins > 0 ? "分" : "");
                }

                if(days == 0 && hours == 0 && mins == 0 && seconds > 0) {
                    countDownText += seconds + (seconds > 0 ? "秒" : "");
                }
            }
            
            lackTime.setText(expireDate == null ? "" : countDownText);

            // Only the day part of the close time is shown. When the close time did not parse, the
            // exception is caught and the date stays empty.
            String endDate = "";
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

				Date date = new Date ();
				date.setTime(expireDate.getTime());
				endDate = dateFormat.format(date);
				
			}catch(Exception ex) {
			    ex.printStackTrace();
			}

            limitDate.setText(endDate);
            
            // Shows the sale count followed by "人购买", for example "120人购买".
            saleNum.setText(goods.getSaleNum() + "人购买");
            descText.setText(goods.getDescription());
            
            TextView goodsTitleView = (TextView) findViewById(R.id.goods_title);
            goodsTitleView.setText(goods.getTitle());
            
            //填充网站信息
            siteName.setText(goods.getSiteName());
            // These three tags feed openGoodsWebView's choice of URL: wap_url first, then detail_url,
            // then out_url.
            siteName.setTag(R.id.tag_first, goods.getWapUrl());
            siteName.setTag(R.id.tag_second, goods.getDetailUrl());
            siteName.setTag(R.id.tag_third, goods.getOutUrl());
            
            // The buy URL stored here is what openQuickBuy and onActivityResult open.
            quickBuy.setTag(goods.getBuyUrl());
            
            String total = "0";//总数
            // The branch count defaults to "0" when shop_count is empty, null or the text "null". Zero
            // or one branch hides the link. "3" shows "查看全部3家分店".
            if(!"".equals(goods.getShopCount()) && goods.getShopCount() != null && !"null".equals(goods.getShopCount())){
                total = goods.getShopCount();
            }

            // A count of "0" or "1" hides the branch link. A larger count also shows the divider
            // below the shop block.
            if (Integer.valueOf(total) <= 1) {
                shopChild.setVisibility(View.GONE);
            } else {
                findViewById(R.id.shop_info_bottom_diver_line_tv).setVisibility(View.VISIBLE);
                shopChild.setVisibility(View.VISIBLE);
                shopCount.setText("查看全部"+total+"家分店");
            }
            
            //填充商户位置信息
            if("".equals(goods.getShop().getName())){
                findViewById(R.id.block_shop_name).setVisibility(View.GONE);
            }else{
                shopName.setText(goods.getShop().getName());
            }
            
            // Numbers are separated by spaces, and only the first one is tagged on the shop_tel
            // row for ShopTelClickListener. For "111 222", the row dials "111".
            if(!"".equals(goods.getShop().getTel())){
                String[] telArray = goods.getShop().getTel().split(" ");//一个商户可能有几个电话
                getBaseContext().getResources().getColorStateList(R.color.website_blue);
                
                for(int i= 0; i < telArray.length; i++){
                    if(i>0){
                        ;
                    }else{
                        findViewById(R.id.shop_tel).setTag(telArray[0]);
                        findViewById(R.id.shop_tel).setOnClickListener(new ShopTelClickListener(this));
                    }
                }
            }
            
            //商户地址
            if("".equals(goods.getShop().getAddress())){
                findViewById(R.id.block_shop_addr).setVisibility(View.GONE);
            }else{
                shopAddr.setText(goods.getShop().getAddress());
            }
            
            // When name, phone and address are all empty, the whole shop block is hidden. This
            // includes the divider that the branch check above may have shown.
            if(StringUtils.isEmpty(goods.getShop().getName()) 
                    && StringUtils.isEmpty(goods.getShop().getTel())
                    && StringUtils.isEmpty(goods.getShop().getAddress())) {
                findViewById(R.id.shop_info_layout).setVisibility(View.GONE);
                
                findViewById(R.id.shop_info_bottom_diver_line_tv).setVisibility(View.GONE);
            }
            
            //填充购物提示信息
            if("".equals(goods.getTip())){
                findViewById(R.id.block_tip).setVisibility(View.GONE);
            }else{
                detailTip.setText(Html.fromHtml(goods.getTip()));
            }
            
            //填充售后以及客服电话
            String detailSupport = "该团购由" + goods.getSiteName() + "组织;";
            sellSupport.setText(Html.fromHtml(detailSupport));//设置消费者保障
            // The support link opens this out URL from onClick.
            supportDetail.setTag(goods.getOutUrl());
            
            //团购热线信息
            // A refreshed reply draws the numbers again, so the rows of the last one are removed.
            hotlineLayout.removeAllViews();
            // Hotline numbers are separated by spaces, with two per row. Indexes 0, 2 and 4 each
            // start a new row, so five numbers make rows of 2, 2 and 1.
            if(!"".equals(goods.getHotline())){
                hotlineBlock.setVisibility(View.VISIBLE);
                
                String[] telArray = goods.getHotline().split(" ");
                getBaseContext().getResources().getColorStateList(R.color.website_blue);
                
                LinearLayout rowLayout = null;
                
                for(int i= 0; i < telArray.length; i++) {
                    TextView telView= new TextView(this);
                    telView.setLayoutParams(new ViewGroup.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    
                    telView.setText(telArray[i]);
                    telView.setTextColor(Color.rgb(30, 99, 203));
                    telView.setTextSize(14);
                    telView.setPadding(10, 0, 0, 0);
                    // The number is also kept as the tag, for ShopTelClickListener.
                    telView.setTag(telArray[i]);
                    telView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tel_selector));

                    telView.setOnClickListener(new ShopTelClickListener(this));

                    //每两个电话占一行
                    if(i == 0 || (i != 0 && i % 2 == 0)) {
                        rowLayout = new LinearLayout (this);
                        rowLayout.setLayoutParams(new ViewGroup.LayoutParams (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        
                        hotlineLayout.addView(rowLayout);
                    }

                    rowLayout.addView(telView);
                }
            }
            
            // The page becomes visible and the share and favourite buttons are enabled only after
            // every section is filled.
            networkTip.setVisibility(View.GONE);
            
            refreshView.setVisibility(View.VISIBLE);

            shareBtn.setEnabled(true);
            collectBtn.setEnabled(true);

            // DetailCacheRunnable runs on its own thread, off the UI thread.
            Thread cacheCartThread = new Thread(new DetailCacheRunnable (this));
            cacheCartThread.start();
        }
    }

    /**
     * The visit counter is updated inside try, so a failure there does not stop the page from
     * opening. When the wap URL is used, the page is marked detail_our, and url_original carries
     * the detail URL or, failing that, the out URL. Prices and the buy URL go along as extras.
     */
    void openGoodsWebView() {
        try {
            MyApplication.counters.setWebCount(MyApplication.counters.getWebCount() + 1);
        }catch(Exception ex) {
            ex.printStackTrace();
        }
        
        Intent intent = new Intent(this, WebViewActivity.class);

        if(siteName.getTag(R.id.tag_first) != null && 
                StringUtils.isNotEmpty(siteName.getTag(R.id.tag_first).toString())){//先走自建页面
            intent.putExtra("url", siteName.getTag(R.id.tag_first).toString());
            intent.putExtra("page_name", "detail_our");
            
            if(siteName.getTag(R.id.tag_second) != null && 
                    StringUtils.isNotEmpty(siteName.getTag(R.id.tag_second).toString())){
                intent.putExtra("url_original", siteName.getTag(R.id.tag_second).toString());
            }else{
                intent.putExtra("url_original", siteName.getTag(R.id.tag_third).toString());
            }
        }else if(siteName.getTag(R.id.tag_second) != null && 
                StringUtils.isNotEmpty(siteName.getTag(R.id.tag_second).toString())){//后走原站页面
            intent.putExtra("url", siteName.getTag(R.id.tag_second).toString());
        }else{
            intent.putExtra("url", siteName.getTag(R.id.tag_third).toString());
        }
        
        intent.putExtra("type", "goodsdetail");
        intent.putExtra("title", "团购信息");
        
        if(goods != null){
            intent.putExtra("sale_price", goods.getSalePrice());
            intent.putExtra("original_price", goods.getOriginalPrice());
        }

        intent.putExtra("buy_url", goods.getBuyUrl());
        
        startActivity(intent);
    }

    /**
     * A logged-in user goes straight to the buy URL stored in quickBuy's tag. Otherwise
     * LoginActivity starts with request code 101, and onActivityResult opens the same URL after a
     * successful login.
     */
    void openQuickBuy(){
        
        SharedPreferences prefs = getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        
        if (prefs.contains("loginUser.qid") && StringUtils.isNotEmpty(prefs.getString("loginUser.qid", ""))) {//如果存在qid字段，表示已经登录
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "快速购买");
            intent.putExtra("url", quickBuy.getTag().toString());
            
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("fromFlag", "detail_activity");
            intent.putExtra("title", "快速购买");
            intent.putExtra("url", quickBuy.getTag().toString());
            
            startActivityForResult(intent, 101);
        }
    }
    
    /**
     * An intent with a data string takes the deal id from the text after its last '='.
     * "…detail?id=123" gives "123", and text without '=' is used whole, since -1 + 1 is 0. In that
     * case fromLaunch is set.
     */
    void readIntentExtras() {
        String bkExtra = getIntent().getStringExtra("bk");

        goodsId = getIntent().getStringExtra("goodsId");
        String dataString = getIntent().getDataString();
        if(StringUtils.isNotEmpty(dataString)){
            try {
                goodsId = dataString.substring(dataString.lastIndexOf("=") + 1);
                
                fromLaunch = true;
            }catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        
        if (StringUtils.isNotEmpty(bkExtra)) {
            source = bkExtra;
        }
    }

    /**
     * The popup fills the screen and takes focus, with a background set so that outside touches
     * can close it. Each share row's click goes to onClick. The WeChatShare helper is created once
     * here.
     */
    void initSharePopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View shareView = inflater.inflate(R.layout.share_pop_view, null);

        sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popupwindow_bg_color)));
        sharePopup.setOutsideTouchable(true);
        sharePopup.setAnimationStyle(android.R.style.Animation_Dialog);
        sharePopup.update();
        sharePopup.setTouchable(true);
        sharePopup.setFocusable(true);

        smsShareLayout = (LinearLayout) shareView.findViewById(R.id.sms_share_layout);
        smsShareLayout.setOnClickListener(this);
        weiboShareLayout = (LinearLayout) shareView.findViewById(R.id.weibo_share_layout);
        weiboShareLayout.setOnClickListener(this);
        qzoneShareLayout = (LinearLayout) shareView.findViewById(R.id.qzone_share_layout);
        qzoneShareLayout.setOnClickListener(this);
        weixinShareLayout = (LinearLayout) shareView.findViewById(R.id.weixin_share_layout);
        weixinShareLayout.setOnClickListener(this);
        weixinFriendShareLayout = (LinearLayout) shareView.findViewById(R.id.weixinfriend_share_layout);
        weixinFriendShareLayout.setOnClickListener(this);
        emailShareLayout = (LinearLayout) shareView.findViewById(R.id.email_share_layout);
        emailShareLayout.setOnClickListener(this);
        shareCancelLayout = (LinearLayout) shareView.findViewById(R.id.share_cancel_layout);
        shareCancelLayout.setOnClickListener(this);
        
        weixinShare = new com.norbelix.tuan.social.WeChatShare(this);
    }
    
    protected void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }
    
    /**
     * Shows the popup centred on the anchor, only if it is not already showing, so repeated share
     * clicks do not stack it.
     */
    private void showSharePopup(View anchor) {
        if (!sharePopup.isShowing()) {
            sharePopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }
    
    /**
     * Opens a QzoneShareDialog with the current share text and a WeiboShareCallback that holds the
     * given token.
     */
    void showShareDialog(Oauth2AccessToken accessToken) {
        QzoneShareDialog shareDialog = new QzoneShareDialog(this, buildShareText(), 
                new WeiboShareCallback (this, accessToken));
        
        shareDialog.show();
    }
    
    /**
     * Returns without doing anything when there is no cacheDb or no URL. If the lookup leaves
     * shortUrl empty, a ShortUrlTask thread is started for the URL.
     */
    private void fetchShortUrl(String url) {
        if (cacheDb == null) {
            cacheDb = net.tsz.afinal.c.a.a(this);
        }

        if (cacheDb == null || StringUtils.isEmpty(url)) {
            return;
        }

        shortUrl = cacheDb.a(url);

        if (!StringUtils.isNotEmpty(shortUrl)) {
            new Thread(new ShortUrlTask (this, url)).start();
        }
    }
    
    /**
     * 初始化微博数据 
     */
    private void initWeibo(){
        String decodeStr = new String(DesUtil.decode("MTIzMDc4MDE3M19odHRwOi8vdHVhbi4zNjAuY24=".toCharArray()));
        
        // The decoded text is split on "_". Its first and second parts are passed to Weibo.getInstance.
        Weibo weibo = Weibo.getInstance(decodeStr.split("_")[0], decodeStr.split("_")[1]);
        // The handler is kept in weiboShare so that onActivityResult can hand the login result
        // back to it. The result of authorize goes to WeiboAuthListener.
        weiboShare = new SsoHandler(this, weibo);
        weiboShare.authorize(new WeiboAuthListener (this));
    }
    
    /**
     * The short URL wins, then the deal's share URL, then a fixed default URL.
     */
    private String getShareUrl() {
        String shareUrl = "http://groupbuy.example";

        if (StringUtils.isNotEmpty(shortUrl)) {
            shareUrl = shortUrl;
        } else {
            if (goods != null && StringUtils.isNotEmpty(goods.getShareUrl())) {
                shareUrl = goods.getShareUrl();
            }
        }

        return shareUrl;
    }

    /**
     * Returns the first photo's URL, or "" when there is no deal, no photo list or an empty list,
     * or when reading it throws.
     */
    final String getImageUrl() {
        try {
            if(goods != null && goods.getPhotos() != null && goods.getPhotos().size() > 0) {
                return (String) goods.getPhotos().get(0);
            }
        }catch(Exception ex) {
            ex.printStackTrace();
        }
        
        return "";
    }

    /**
     * The value bitmapLoader.b returns for the first photo's URL is kept. When that is null, a
     * DetailLoadRunnable thread is started.
     */
    private void loadShareImage() {
        if (bitmapLoader != null) {
            shareBitmap = bitmapLoader.b(getImageUrl());
        }

        if (shareBitmap == null) {
            Thread loadThread = new Thread(new DetailLoadRunnable (this));
            loadThread.start();
        }
    }

    /**
     * The short URL is used if present, otherwise the deal's share URL. With neither, the
     * description alone is returned. A 100-character description and a 30-character link fit
     * within 139 and become description + ">>>" + link, 133 characters. An exception leaves the
     * last text built.
     */
    final String buildShareText() {
        try {
            // A detail without a description shares the link alone.
            shareContent = goods.getDescription() == null ? "" : goods.getDescription();
            if (StringUtils.isNotEmpty(shortUrl)) {
                // This keeps the shared text at 139 characters. For a 150-character description
                // and a 20-character link, it keeps 139 - 20 - 3 = 116 characters, then ">>>",
                // then the link, making 139 in total. A link over 136 characters keeps none of
                // the description and is shared whole after ">>>".
                if ((shareContent.length() + shortUrl.length()) > 139) {
                    shareContent = shareContent.substring(0, Math.max(0, 139 - shortUrl.length() - 3)) + ">>>" + shortUrl;//分享文字限制在139字以内
                } else {
                    shareContent = shareContent + ">>>" + shortUrl;
                }
            } else {
                String siteUrl = goods.getShareUrl();
                if (StringUtils.isNotEmpty(siteUrl)) {
                    if ((shareContent.length() + siteUrl.length()) > 139) {
                        shareContent = shareContent.substring(0, Math.max(0, 139 - siteUrl.length() - 3)) + ">>>" + siteUrl;
                    } else {
                        shareContent = shareContent + ">>>" + siteUrl;
                    }
                }
            }
        }catch(Exception ex) {
            ex.printStackTrace();
        }

        return shareContent;
    }

    /**
     * setContentView must come before initViews, which looks up its views. readIntentExtras must
     * come before requestDetail, which sends goodsId. The first request allows a locally cached
     * reply.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        setContentView(R.layout.detail);

        cacheDb = net.tsz.afinal.c.a.a(this);

        bitmapLoader = FinalBitmap.create(this);

        readIntentExtras();
        initViews();
        bindClickListeners();

        requestDetail(true, false);
    }

    /**
     * Recycles the share image unless it is already recycled, and asks for a garbage collection
     * before the base class finishes.
     */
    @Override
    protected void onDestroy() {
        if (historyList != null) {
            historyList.clear();
        }

        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }

        System.gc();

        super.onDestroy();
    }

    /**
     * Back is handled the same way as the title bar's left icon. When the page was opened from
     * intent data and the stored first-run version equals the app's version, MainFragmentActivity
     * is started before finishing. The key is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(fromLaunch) {
                String versionName = PrefsUtil.getString(this, "is_first_type_tag", "is_first_key_tag");

                if (AppConstants.versionName.equals(versionName)) {
                    Intent intent = new Intent(this, MainFragmentActivity.class);
                    startActivity(intent);
                }
            }
            
            finish();
            
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Closes a popup still showing on return, for example after an SMS or mail app opened from it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }
    
    /**
     * Weibo single sign-on reports through this method, so every result is passed to weiboShare
     * once it exists, whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The purchase opens only if the login check passes again after returning.
        if(requestCode == 101 && resultCode == RESULT_OK) {
            SharedPreferences prefs = getSharedPreferences("loginUser", Context.MODE_PRIVATE);
            
            if (prefs.contains("loginUser.qid") && StringUtils.isNotEmpty(prefs.getString("loginUser.qid", ""))) {//如果存在qid字段，表示已经登录
                Intent goIntent = new Intent(this, WebViewActivity.class);
                goIntent.putExtra("title", "快速购买");
                goIntent.putExtra("url", quickBuy.getTag().toString());
                
                startActivity(goIntent);
            }
        }
        
        if (weiboShare != null) {
            weiboShare.authorizeCallBack(requestCode, resultCode, intent);
        }
    }

    /**
     * All clicks bound in bindClickListeners and initSharePopup arrive here. Ids without a case do
     * nothing.
     */
    @Override
    public void onClick(View clickView) {
        Intent intent;
        switch (clickView.getId()) {
        case R.id.right_icon://收藏点击事件
            if(collectEnabled){
                handler.postDelayed(new DetailUnlockRunnable (this), 1500);
                
                collectEnabled = false;
                
                // Tag "exist" means the deal is collected, so it is removed with 0. Any other tag
                // adds it with 1.
                if(collectBtn.getTag() == "exist"){
                    toggleCollect(0);
                }else{
                    toggleCollect(1);
                }
            }
            
            break;
        case R.id.left_icon://返回事件
            if(fromLaunch) {
                String versionName = PrefsUtil.getString(this, "is_first_type_tag", "is_first_key_tag");

                if (AppConstants.versionName.equals(versionName)) {
                    Intent startIntent = new Intent(this, MainFragmentActivity.class);
                    startActivity(startIntent);
                }
            }
            finish();
            
            break;
        case R.id.share_btn://分享按钮
            try {
                MyApplication.counters.setShareCount(MyApplication.counters.getShareCount() + 1);
            }catch(Exception ex) {
                ex.printStackTrace();
            }
            
            // The share image is loaded only on the first share click, when it is still null.
            if (shareBitmap == null) {
                loadShareImage();
            }

            showSharePopup(shareBtn);

            break;
        case R.id.shop_child://查看子商户事件
            intent = new Intent(this, ShopChildActivity.class);
            
            if(goods != null) {
                intent.putExtra("id", goods.getId());
            }
            
            startActivity(intent);

            break;
        case R.id.block_more_detail://跳转到团购详情
            openGoodsWebView();

            break;
        case R.id.block_more_detail2://跳转到团购详情
            openGoodsWebView();

            break;
        // An empty buy URL falls back to the detail web page. Both buy bars behave the same way.
        case R.id.quick_buy://快速购买
            if(!"".equals(goods.getBuyUrl())) {
                openQuickBuy();
            }else{
                openGoodsWebView();
            }

            break;
        case R.id.static_quick_buy://固定的快速购买按钮，与底部的快速购买按钮功能类似
            if(!"".equals(goods.getBuyUrl())) {
                openQuickBuy();
            }else{
                openGoodsWebView();
            }

            break;
        case R.id.support_detail://跳转到售后保障页面
            // Without a site URL there is no page to open.
            if (supportDetail.getTag() == null) {
                break;
            }
            intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", supportDetail.getTag().toString());

            startActivity(intent);
            
            break;
        case R.id.shop_map://查看商户地图
            try {
                MyApplication.counters.setMapCount(MyApplication.counters.getMapCount() + 1);
            }catch(Exception ex) {
                ex.printStackTrace();
            }

            intent = new Intent (this, ShopAddrActivity.class);
            // The whole deal goes in as an extra, which putExtra allows only for a Serializable or
            // Parcelable Merchant.
            intent.putExtra("goodsdetail", goods);
            
            startActivity(intent);

            break;
        case R.id.sms_share_layout:
            // Opens the messaging app with the share text as the message body, then closes the
            // popup.
            intent = new Intent("android.intent.action.VIEW");  
            intent.setType("vnd.android-dir/mms-sms");  
            intent.putExtra("sms_body", buildShareText());
            
            startActivity(intent);
            
            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
            
            break;
        case R.id.weibo_share_layout:
            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
            
            initWeibo();
            
            break;
        // Only closes the popup and starts no share.
        case R.id.qzone_share_layout:
            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
            
            break;
        case R.id.weixin_share_layout:
            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
            
            // Shares the title, share text, URL and image. The last argument is false here and
            // true for the weixinfriend row.
            weixinShare.shareWebpage(goodsTitle, buildShareText(), getShareUrl(), shareBitmap, false);
            
            break;
        case R.id.weixinfriend_share_layout:
            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
            }

            weixinShare.shareWebpage(goodsTitle, buildShareText(), getShareUrl(), shareBitmap, true);
            
            break;
        case R.id.email_share_layout:
            // The message/rfc822 type limits the chooser to mail apps. The share text becomes the
            // mail body.
            Intent mailIntent = new Intent(Intent.ACTION_SEND);
            mailIntent.setType("message/rfc822"); // 设置邮件格式
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, "我正在使用优品汇");
            mailIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());

            startActivity(Intent.createChooser(mailIntent, "选择邮件应用"));

            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
            
            break;
        case R.id.share_cancel_layout:
            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
            
            break;
        }
    }
}
