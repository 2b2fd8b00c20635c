/*
 * Shows one deal's detail screen. onCreate builds a Merchant from the Deal in the intent, so the
 * page can render prices, banner images, countdown and shop data before any network reply.
 * showDetail is the single render path. Pull-down and onResult route through it again, and it also
 * starts URL resolution, share-image loading and the countdown thread. The share popup hands off
 * to SMS, email, Weibo, QQ Zone and WeChat. Each of these reads buildShareText and getShareUrl,
 * which depend on referUrl and the current detail. loadGoodsFromIntent must run before initViews,
 * because initViews ends by calling showDetail.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.model.Coupon;
import com.norbelix.tuan.model.Deal;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Account;
import com.norbelix.tuan.model.Merchant;
import com.norbelix.tuan.social.WeChatShare;
import com.norbelix.tuan.util.DesUtil;
import com.norbelix.tuan.util.DateUtil;
import com.norbelix.tuan.util.ImageLoader;
import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.widget.PullToRefreshListener;
import com.norbelix.tuan.widget.PullToRefreshView;
import com.norbelix.tuan.widget.QzoneShareDialog;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TeDetailActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        PullToRefreshListener {
    TextView backButton;
    /**
     * Disabled in initViews and enabled again only at the end of showDetail, so sharing can't
     * start before detail has been rendered.
     */
    LinearLayout shareButton;
    TextView salePrice;
    TextView originalPrice;
    TextView remainingStock;
    TextView remainingTime;
    TextView saleNum;
    TextView descText; // 描述信息
    TextView siteName; // 来源
    TextView quickBuy; // 立即购买

    TextView shopCount; // 分店数量
    TextView goodsCount; // 团购关联数量

    TextView shopName; // 商铺名字
    TextView shopAddr; // 商铺位置

    TextView detailTip; // 详情说明
    TextView sellSupport; // 该服务由XXX提供

    private LinearLayout shopChild; // 分店参加
    private LinearLayout tuanOthers; // 其他团购

    private PullToRefreshView pullRefreshView;

    private LinearLayout shopTelBlock; // 商户电话
    private LinearLayout hotlineBlock; // 商户热线

    private LinearLayout networkTip; // 网络错误提示

    // 分享
    private View sharePopView = null;
    private PopupWindow sharePopup = null;
    private LinearLayout smsShareLayout;
    private LinearLayout weiboShareLayout;
    private LinearLayout qzoneShareLayout;
    private LinearLayout weixinShareLayout;
    private LinearLayout weixinFriendShareLayout;
    private LinearLayout emailShareLayout;
    private LinearLayout shareCancelLayout;
    private Tencent tencent;

    String cachedTitle;
    String cachedSummary;
    String cachedUrl;

    // 加载数据
    int pageIndex = 0;
    /**
     * The Deal taken from the intent extra "goods". getShareImageUrl and requestDetail read it
     * directly, so it must be set before either runs.
     */
    Deal goods = null;
    /**
     * The Merchant being shown. It starts as a copy built from goods in loadGoodsFromIntent, and
     * onResult replaces it when the server returns a Merchant.
     */
    Merchant detail = null;
    private ArrayList spareList = null;

    /**
     * One container view per entry in banners, rebuilt by refreshBannerViews. It stays
     * index-aligned with dotViews.
     */
    List pageViews; // Banner

    List dotViews; // 小圆点

    ViewPager viewPager;

    private LinearLayout dotLayout;// 圆点的LinearLayout

    /**
     * Image entries for the top pager. initViews seeds one placeholder, and showDetail replaces
     * the whole list with the detail photos.
     */
    private ArrayList<Coupon> banners = new ArrayList<Coupon>(); // Banner信息

    CacheDatabase dataHelper = new CacheDatabase(this);

    private String goodsTitle = "";

    /**
     * buildShareText overwrites this on every call, starting from the description.
     */
    private String shareText = "乐享团购精品推荐。。。。。。。";

    ImageLoader imageLoader = new ImageLoader();

    WeChatShare weixinShare;
    /**
     * While empty, showDetail starts resolveUrlAsync. Once non-empty, it takes priority over the
     * detail share URL in getShareUrl and buildShareText.
     */
    String referUrl = "";
    /**
     * Requested by showDetail only while null. WeChat shares pass whatever it holds at click time,
     * which may still be null.
     */
    Bitmap shareBitmap = null;

    // 微博
    public SsoHandler weiboShare;

    Handler uiHandler = new DetailUiHandler(this);

    Handler countdownHandler = new CountdownHandler(this);

    /**
     * 分享到新浪微博
     */
    private void shareToWeibo() {
        // The decoded text is split on "_" into an app key (part 0) and a redirect URL (part 1).
        // An extra underscore in the first part would shift both values.
        String weiboAuth = new String(DesUtil.decode("MTIzMDc4MDE3M19odHRwOi8vdHVhbi4zNjAuY24=".toCharArray()));
        String appKey = weiboAuth.split("_")[0];
        String redirectUrl = weiboAuth.split("_")[1];
        Weibo authInfo = Weibo.getInstance(appKey, redirectUrl);
        // A new handler is built on every tap and kept in the field, so onActivityResult can
        // forward the SSO result to it.
        weiboShare = new SsoHandler(this, authInfo);
        weiboShare.authorize(new WeiboAuthCallback(this));
    }

    /**
     * 授权成功后显示微博分享对话框
     */
    void showWeiboShareDialog(Oauth2AccessToken token) {
        // The token is passed to the dialog's callback, so the text the user confirms can be
        // posted with that authorization.
        new QzoneShareDialog(this, buildShareText(), new TeDetailWeiboShareCallback(this, token)).show();
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQzone() {
        // Without a valid session, login runs first with QzoneLoginListener. With a valid session,
        // the chooser opens only when tencent.b() is non-null; otherwise the tap does nothing.
        if (!tencent.isSessionValid()) {
            tencent.login(this, "all", new QzoneLoginListener(this));
        } else if (tencent.b() != null) {
            showShareChooser();
        }
    }

    /**
     * 提交QQ空间分享
     */
    void postQzoneShare(String summary) {
        // The title comes from detail, the summary is the text passed in by the caller, and the
        // image and URL use the same fallbacks as the other share targets. The request is sent
        // asynchronously and reported to QzoneShareListener.
        Bundle bundle = new Bundle();
        bundle.putString("title", detail.getTitle());
        bundle.putString("url", getShareUrl());
        bundle.putString("summary", summary);
        bundle.putString("images", getShareImageUrl());
        bundle.putString("type", "4");
        bundle.putString("site", "乐享团购导航");
        bundle.putString("fromurl", "http://deals.example");
        tencent.requestAsync("share/add_share", bundle, "POST", new QzoneShareListener(this), null);
    }

    final void showShareChooser() {
        // Uses the same dialog class as the Weibo flow, but with ShareChooserCallback as the
        // callback.
        new QzoneShareDialog(this, buildShareText(), new ShareChooserCallback(this)).show();
    }

    private void loadShareBitmap() {
        // The loader's immediate return is stored, and it may be null. refreshBannerViews treats a
        // null return the same way, relying on the callback for a later result.
        shareBitmap = imageLoader.loadBitmap(getShareImageUrl(), new ShareImageCallback(this));
    }

    /**
     * 分享链接：优先使用referUrl，其次为详情链接
     */
    private String getShareUrl() {
        // A fixed site URL is the last fallback, used when neither referUrl nor the detail share
        // URL has text.
        String url = "http://deals.example";
        if (StringUtils.isNotEmpty(referUrl)) {
            url = referUrl;
        } else if (detail != null && StringUtils.isNotEmpty(detail.getShareUrl())) {
            url = detail.getShareUrl();
        }
        return url;
    }

    /**
     * 分享图片地址：优先使用详情的第一张图片，其次为商品的第一张图片
     */
    final String getShareImageUrl() {
        // Reads goods without a null check, so goods must be set. Example: detail photos [a, b]
        // and goods photos [c] give a. If detail has no photos, c is used. If neither has photos,
        // the result is an empty string.
        String imageUrl = goods.getPhotos() != null && goods.getPhotos().size() > 0
                ? (String) goods.getPhotos().get(0) : "";
        return detail != null && detail.getPhotos() != null && detail.getPhotos().size() > 0
                ? (String) detail.getPhotos().get(0) : imageUrl;
    }

    /**
     * 生成分享的消息内容
     * 描述加链接超过139个字符时截断描述
     */
    final String buildShareText() {
        // Every call starts again from the description, so calling it more than once never appends
        // the link twice. The result is also kept in shareText. A detail without a description
        // shares the link alone.
        shareText = detail.getDescription() == null ? "" : detail.getDescription();
        if (StringUtils.isNotEmpty(referUrl)) {
            if ((shareText.length() + referUrl.length()) > 139) {
                // Keep 139 - url length - 3 description characters, then add ">>>" and the URL, so
                // the total is exactly 139. Example: a 150-char description and a 40-char URL give
                // 190 > 139, so 96 chars + 3 + 40 = 139. A URL over 136 characters keeps none of
                // the description.
                shareText = shareText.substring(0, Math.max(0, 139 - referUrl.length() - 3)) + ">>>" + referUrl;
            } else {
                shareText += ">>>" + referUrl;
            }
        } else {
            // Without a resolved referUrl, the detail's own share URL is appended with the same
            // 139-character rule. If that URL is empty too, the result is the description alone.
            String detailUrl = detail.getShareUrl();
            if (StringUtils.isNotEmpty(detailUrl)) {
                if ((shareText.length() + detailUrl.length()) > 139) {
                    // The length test guarantees the description is longer than the cut point, so
                    // the substring end never exceeds the string length.
                    shareText = shareText.substring(0, Math.max(0, 139 - detailUrl.length() - 3)) + ">>>" + detailUrl;
                } else {
                    shareText += ">>>" + detailUrl;
                }
            }
        }
        return shareText;
    }

    /**
     * Must run after loadGoodsFromIntent, because its last step, showDetail, reads detail and
     * goods.
     */
    public void initViews() {
        backButton = (TextView) findViewById(R.id.left_icon);
        shareButton = (LinearLayout) findViewById(R.id.share_btn);
        shareButton.setEnabled(false);

        salePrice = (TextView) findViewById(R.id.sale_price);
        originalPrice = (TextView) findViewById(R.id.original_price);

        remainingStock = (TextView) findViewById(R.id.lack_shengyu);
        remainingTime = (TextView) findViewById(R.id.lack_time);

        saleNum = (TextView) findViewById(R.id.sale_num);
        descText = (TextView) findViewById(R.id.desc);
        siteName = (TextView) findViewById(R.id.sitename);
        quickBuy = (TextView) findViewById(R.id.quick_buy);

        shopCount = (TextView) findViewById(R.id.shop_count);
        goodsCount = (TextView) findViewById(R.id.goods_count);

        shopName = (TextView) findViewById(R.id.shop_name);
        shopAddr = (TextView) findViewById(R.id.shop_addr);

        detailTip = (TextView) findViewById(R.id.detail_tip);

        sellSupport = (TextView) findViewById(R.id.sell_support);

        shopChild = (LinearLayout) findViewById(R.id.shop_child);
        tuanOthers = (LinearLayout) findViewById(R.id.tuan_others);

        shopTelBlock = (LinearLayout) findViewById(R.id.block_shop_tel);

        hotlineBlock = (LinearLayout) findViewById(R.id.block_hotline);
        // 下拉刷新
        pullRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        pullRefreshView.setOnHeaderRefreshListener(this);

        // 顶部广告
        banners.clear();

        // A placeholder so the pager has a page while views are wired up. showDetail at the end of
        // this method clears banners, so the placeholder is replaced within the same call.
        Coupon adDefault = new Coupon();
        adDefault.setId("1111");
        adDefault.setAdText("默认广告位文字");
        adDefault.setType("1");
        adDefault.setUrl("http://www.deals.example");
        banners.add(adDefault);

        pageViews = new ArrayList<View>();
        dotViews = new ArrayList<View>();
        dotLayout = (LinearLayout) findViewById(R.id.dot_layout);

        // pageViews, dotViews and dotLayout must be assigned first, because refreshBannerViews
        // clears and fills all three.
        refreshBannerViews();

        // 往容器中添加图片
        viewPager = (ViewPager) findViewById(R.id.vp);
        // The adapter must be attached before showDetail runs, since showDetail calls
        // getAdapter().notifyDataSetChanged().
        viewPager.setAdapter(new MyAdapter(this));
        viewPager.setOnPageChangeListener(new MyListener(this));

        // Creates the popup, the WeChat helper and the Tencent instance that the share clicks rely
        // on.
        initSharePopup();

        // 网络错误
        networkTip = (LinearLayout) findViewById(R.id.network_tip);

        // networkTip is looked up just above because showDetail hides it; calling this earlier
        // would dereference a null field.
        showDetail();

    }

    // 开始倒计时
    public void startCountdown(long total, long step) {
        // Each call starts a separate CountdownThread with the total milliseconds and tick length.
        // showDetail calls it on every render with the remaining time and 1000.
        new CountdownThread(this, total, step).start();
    }

    @Override
    public void onResult(int requestId, Cart result) {
        // 下拉刷新
        if (pullRefreshView != null) {
            // The pull header is reset before the result is checked, so it stops even for a null
            // result.
            pullRefreshView.resetHeader();
        }
        if (result != null) {
            if (result.getItems() != null) {
                // Only the first item decides the outcome. A String is a message that is toasted
                // and followed by a background refresh. A Merchant replaces detail and re-renders.
                // Any other type changes nothing.
                if (result.getItems().get(0) instanceof String) {
                    Toast.makeText(this, (String) result.getItems().get(0), Toast.LENGTH_SHORT).show();
                    refreshInBackground();
                } else if (result.getItems().get(0) instanceof Merchant) {
                    detail = (Merchant) result.getItems().get(0);
                    showDetail();
                }
            }
        }

    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        // The header refresh work runs one second after the pull, through HeaderRefreshTask.
        pullRefreshView.postDelayed(new HeaderRefreshTask(this), 1000L);
    }

    void requestDetail(boolean cancelable, boolean showDialog) {
        // Records when this request was made, formatted to the minute, under a fixed preference
        // name and key.
        PrefsUtil.putString(this, "tuan_detail_refresh_time_type_tag",
                "tuan_detail_refresh_time_key_tag",
                DateUtil.format(new Date(), "yyyy-MM-dd HH:mm"));
        HashMap params = new HashMap<String, String>();
        params.put("m", "detail");
        params.put("id", goods.getDealId());
        // Sent with request id 2; onResult does not check the id. The cancelable and showDialog
        // flags are passed through unchanged.
        RequestLoader.executeFromContext(this, 2, params, cancelable, showDialog);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 刷新Banner页面
     */
    void refreshBannerViews() {
        // All three collections are emptied first, so repeated calls rebuild pages and dots from
        // banners without duplicating them.
        dotLayout.removeAllViews();
        pageViews.clear();
        dotViews.clear();
        for (int i = 0; i < banners.size(); i++) {
            LinearLayout conLayout = new LinearLayout(this);
            // Each page is a full-size container with a default background and logo. A loaded
            // bitmap replaces the background and hides the logo.
            conLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            conLayout.setGravity(Gravity.CENTER);
            conLayout.setBackgroundResource(R.drawable.ad_bg);

            String img = ((Coupon) banners.get(i)).getImageUrl();
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setImageResource(R.drawable.default_logo);
            conLayout.addView(imageView);
            pageViews.add(conLayout);
            if (StringUtils.isNotEmpty(img)) {
                // 大图加载匹配
                if (img.contains(".com/")) {
                    if (AppConstants.screenWidth < 500) {
                        img = img.replace(".com/",
                                ".com/dm/" + AppConstants.screenWidth + "_"
                                        + (AppConstants.screenWidth * 3 / 4)
                                        + "_/");
                    } else {
                        img = img.replace(".com/",
                                ".com/dm/" + AppConstants.screenWidth / 2 + "_"
                                        + (AppConstants.screenWidth * 3 / 4 / 2)
                                        + "_/");
                    }
                }

                // The container carries the final URL as its tag and is handed to
                // BannerImageCallback together with the load.
                conLayout.setTag(img);
                Bitmap bmp = imageLoader.loadBitmap(img, new BannerImageCallback(this, conLayout));
                // A non-null return is used at once. A null return keeps the default background
                // and logo visible until the callback.
                if (bmp != null) {
                    conLayout.setBackgroundDrawable(new BitmapDrawable(bmp));
                    imageView.setVisibility(View.GONE);
                } else {
                    conLayout.setBackgroundResource(R.drawable.ad_bg);
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            ImageView dotView = new ImageView(this);
            // Every dot starts unfocused, and index 0 then gets the focused image, matching the
            // pager's first page.
            dotView.setImageResource(R.drawable.thumb_unfocus);
            // 创建一个个小圆点
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            dotView.setLayoutParams(mParams);

            if (i == 0) {
                dotView.setImageResource(R.drawable.thumb_focus);
            }

            dotViews.add(dotView);

            // 加上小圆点
            dotLayout.addView(dotView);

        }

        // 小点大于1个
        if (dotViews.size() > 1) {
            // A single page or none needs no indicator, so the dot row is shown only for two or
            // more.
            dotLayout.setVisibility(View.VISIBLE);
        } else {
            dotLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Only the on-page views are registered here. Popup buttons are registered in initSharePopup,
     * and phone numbers get ShopTelClickListener in showDetail.
     */
    public void bindClickListeners() {
        siteName.setOnClickListener(this);
        shopName.setOnClickListener(this);
        shopAddr.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        shopChild.setOnClickListener(this);
        tuanOthers.setOnClickListener(this);

    }

    void showDetail() {
        // A null detail closes the screen instead of rendering.
        if (detail != null) {

            // 分享链接
            if (StringUtils.isEmpty(referUrl)) {
                // Resolution is started only while referUrl is still empty, so later re-renders do
                // not start it again once a value is set.
                resolveUrlAsync(detail.getShareUrl());
            }

            // 获取分享图片
            if (shareBitmap == null) {
                loadShareBitmap();
            }

            goodsTitle = detail.getTitle();

            // Banners are rebuilt from detail photos on every render, discarding the placeholder
            // or the previous set.
            banners.clear();

            // Banners are replaced by the detail images. An empty or missing image list leaves the
            // pager with no pages and no dots.
            for (int i = 0; detail.getPhotos() != null && i < detail.getPhotos().size(); i++) {
                Coupon item = new Coupon();
                item.setImageUrl((String) detail.getPhotos().get(i));
                banners.add(item);
            }
            refreshBannerViews();
            // Called after the page list is rebuilt, so the pager picks up the new page count.
            viewPager.getAdapter().notifyDataSetChanged();

            salePrice.setText("￥" + detail.getSalePrice());
            originalPrice.setText("￥" + detail.getOriginalPrice());
            // Paint.setFlags replaces the paint's whole flag set rather than adding the
            // strike-through to it.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

            Date endTime = null;
            Date currentDate = null;
            try {
                // A parse failure is caught and leaves endTime null, which the code below treats
                // as zero time left.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                currentDate = new Date();
                endTime = sdf.parse(detail.getCloseTime());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Split the remaining milliseconds into parts. Example: 90,061,000 ms gives 1 day, 1
            // hour, 1 minute and 1 second, shown as "1天1小时1分1秒". A missing or malformed end
            // time counts as nothing left to show, so the text stays empty and no countdown runs.
            long dTime = endTime == null ? 0 : endTime.getTime() - currentDate.getTime();
            long ddays = dTime / (24 * 60 * 60 * 1000);
            long dhours = dTime / (60 * 60 * 1000) - ddays * 24;
            long dminutes = dTime / (60 * 1000) - ddays * 24 * 60 - dhours * 60;
            long dseconds = dTime / 1000 - ddays * 24 * 60 * 60 - dhours * 60 * 60 - dminutes * 60;

            String timeDesc = "";
            // A past end time shows the expired text and hides the remaining-stock view. Exactly
            // zero is not negative; every part is then 0, so the text is empty.
            if (dTime < 0) {
                timeDesc = "已过期";
                // 设置为不可见
                remainingStock.setVisibility(View.INVISIBLE);
            } else {
                // Zero-valued parts are left out. Example: 3,600,000 ms gives only "1小时", and
                // 61,000 ms gives "1分1秒".
                if (ddays > 0) {
                    timeDesc += ddays + "天";
                }
                if (dhours > 0) {
                    timeDesc += dhours + "小时";
                }
                if (dminutes > 0) {
                    timeDesc += dminutes + "分";
                }
                if (dseconds > 0) {
                    timeDesc += dseconds + "秒";
                }
            }
            remainingTime.setText(timeDesc);
            saleNum.setText(detail.getSaleNum());
            if (StringUtils.isEmpty(detail.getDescription())) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setText(detail.getDescription());
            }
            if (StringUtils.isNotEmpty(detail.getSiteName())) {
                siteName.setText("去" + detail.getSiteName() + "看看");
            }
            // The tag may be null; the sitename click checks it before opening a page.
            siteName.setTag(detail.getOutUrl());

            // The buy button depends only on the buy URL. The seeded detail never sets one, so the
            // button starts hidden.
            if (StringUtils.isEmpty(detail.getBuyUrl())) {
                quickBuy.setVisibility(View.GONE);
            } else {
                quickBuy.setVisibility(View.VISIBLE);
            }

            String shopCountStr = "0";

            // A shop or goods count that is empty, null or the literal "null" shows as "0".
            if (!"".equals(detail.getShopCount()) && detail.getShopCount() != null
                    && !"null".equals(detail.getShopCount())) {
                shopCountStr = detail.getShopCount();
            }

            String goodsCountStr = "0";

            if (!"".equals(detail.getGoodsCount()) && detail.getGoodsCount() != null
                    && !"null".equals(detail.getGoodsCount())) {
                goodsCountStr = detail.getGoodsCount();
            }

            shopCount.setText(shopCountStr);
            goodsCount.setText(goodsCountStr);
            // The shared layout starts the branch rows hidden, and the seeded detail hides the
            // blocks it has no data for: each fill shows them again before deciding.
            for (int id : new int[] { R.id.shop_child, R.id.tuan_others, R.id.block_shop_name, R.id.block_shop_tel,
                    R.id.block_shop_addr, R.id.shop_info_layout, R.id.shop_info_bottom_diver_line_tv, R.id.block_tip, R.id.block_support }) {
                findViewById(id).setVisibility(View.VISIBLE);
            }

            // A count of 1 or less hides its row but keeps its space. Example: shops "3" and goods
            // "1" leave the branch row visible and make the other-deals row invisible.
            if (Integer.valueOf(shopCountStr).intValue() <= 1) {
                shopChild.setVisibility(View.INVISIBLE);
            }

            if (Integer.valueOf(goodsCountStr).intValue() <= 1) {
                tuanOthers.setVisibility(View.INVISIBLE);
            }

            // When both counts are 1 or less, both rows collapse, so no empty gap remains.
            if (Integer.valueOf(shopCountStr).intValue() <= 1 && Integer.valueOf(goodsCountStr).intValue() <= 1) {
                shopChild.setVisibility(View.GONE);
                tuanOthers.setVisibility(View.GONE);
            }

            // 商户名字
            if (StringUtils.isEmpty(detail.getShop().getName())) {
                findViewById(R.id.block_shop_name).setVisibility(View.GONE);
            } else {
                shopName.setText(detail.getShop().getName());
            }

            // 判断是否为免约商家
            if (!StringUtils.isEmpty(detail.getMyFlag())) {
                if ("1".equals(detail.getMyFlag())) {
                    findViewById(R.id.block_mianyue).setVisibility(View.VISIBLE);
                }
            }

            // 商户电话
            if (StringUtils.isEmpty(detail.getShop().getTel())) {
                findViewById(R.id.block_shop_tel).setVisibility(View.GONE);
            } else {
                // Numbers are split on single spaces, and each becomes its own clickable view
                // whose tag is that number. Example: "a b" gives two views. removeAllViews keeps
                // re-renders from stacking copies.
                String[] arrShopTel = detail.getShop().getTel().split(" ");
                shopTelBlock.removeAllViews();
                getBaseContext().getResources().getColorStateList(R.color.website_blue);

                for (int i = 0; i < arrShopTel.length; i++) {
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    textView.setText(arrShopTel[i]);
                    textView.setTextColor(Color.rgb(30, 99, 203));
                    textView.setTextSize(14);
                    textView.setPadding(10, 0, 0, 0);
                    textView.setTag(arrShopTel[i]);
                    Drawable drawable = getResources().getDrawable(R.drawable.tel_selector);
                    textView.setBackgroundDrawable(drawable);
                    textView.setOnClickListener(new ShopTelClickListener(this));
                    shopTelBlock.addView(textView);
                }
            }

            // 商户地址
            if (StringUtils.isEmpty(detail.getShop().getAddress())) {
                findViewById(R.id.block_shop_addr).setVisibility(View.GONE);
            } else {
                // The address gets the same selector background as the phone numbers; tapping it
                // opens ShopAddrActivity through onClick.
                shopAddr.setText(detail.getShop().getAddress());
                Drawable drawable = getResources().getDrawable(R.drawable.tel_selector);
                shopAddr.setBackgroundDrawable(drawable);
            }

            // 如果商户名，商户地址，商户电话 全空则隐藏商户信息以及底部的虚线
            if (StringUtils.isEmpty(detail.getShop().getName()) && StringUtils.isEmpty(detail.getShop().getTel())
                    && StringUtils.isEmpty(detail.getShop().getAddress())) {
                // Hidden only when all three fields are empty, so a shop with just an address
                // still shows the section.
                findViewById(R.id.shop_info_layout).setVisibility(View.GONE);
                findViewById(R.id.shop_info_bottom_diver_line_tv).setVisibility(View.GONE);
            }

            // 详情说明
            if (StringUtils.isEmpty(detail.getTip())) {
                findViewById(R.id.block_tip).setVisibility(View.GONE);
            } else {
                // The tip text is treated as HTML markup.
                detailTip.setText(Html.fromHtml(detail.getTip()));
            }

            // 商品提供方
            if (StringUtils.isEmpty(detail.getSiteName())) {
                findViewById(R.id.block_support).setVisibility(View.GONE);
            } else {
                String supportContent = "该服务由" + detail.getSiteName() + "提供;";
                sellSupport.setText(Html.fromHtml(supportContent));
            }

            // 商户热线
            if (!StringUtils.isEmpty(detail.getHotline())) {
                // The hotline block is only ever shown here. An empty hotline leaves its
                // visibility unchanged.
                hotlineBlock.setVisibility(View.VISIBLE);
                String[] hotlineTels = detail.getHotline().split(" ");
                LinearLayout hotlineNumbers = (LinearLayout) findViewById(R.id.block_hotline_layout);
                hotlineNumbers.removeAllViews();
                getBaseContext().getResources().getColorStateList(R.color.website_blue);

                for (int i = 0; i < hotlineTels.length; i++) {
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    textView.setText(hotlineTels[i]);
                    textView.setTextColor(Color.rgb(30, 99, 203));
                    textView.setTextSize(14);
                    textView.setPadding(10, 0, 0, 0);
                    textView.setTag(hotlineTels[i]);
                    Drawable drawable = getResources().getDrawable(R.drawable.tel_selector);
                    textView.setBackgroundDrawable(drawable);
                    textView.setOnClickListener(new ShopTelClickListener(this));
                    hotlineNumbers.addView(textView);
                }
            }

            // 隐藏网络错误提示
            networkTip.setVisibility(View.GONE);
            pullRefreshView.setVisibility(View.VISIBLE);
            shareButton.setEnabled(true);

            // Passes the raw difference, which may be zero or negative, as the countdown total.
            startCountdown(dTime, 1000);
        } else {
            // With no detail there is nothing to show, so the activity closes.
            finish();
        }

    }

    /**
     * 获取Goods
     */
    void loadGoodsFromIntent() {
        // The "goods" extra must be present, since every following line dereferences it.
        goods = (Deal) getIntent().getSerializableExtra("goods");
        detail = new Merchant();
        detail.setId(goods.getDealId());
        detail.setTitle(goods.getTitle());
        // The description is seeded with the title, so the description view and share text have
        // content before the server detail arrives.
        detail.setDescription(goods.getTitle());
        detail.setSaleNum(goods.getSaleNum());
        detail.setSalePrice(goods.getSalePrice());
        detail.setOriginalPrice(goods.getOriginalPrice());
        detail.setCloseTime(goods.getCloseTime());
        detail.setPhotos(goods.getPhotos());

        // The shop gets only a name and coordinates. On the first render, the telephone and
        // address blocks are therefore hidden.
        Account shop = new Account();

        shop.setName(goods.getShopName());
        shop.setLat(goods.getLat());
        shop.setLng(goods.getLng());

        detail.setShop(shop);

        // An empty tip hides the tip block until a server detail supplies one.
        detail.setTip("");
        detail.setOutUrl(goods.getOutUrl());
        detail.setShareUrl(goods.getShareUrl());
        detail.setSiteName(goods.getSiteName());
        detail.setHotline(goods.getHotline());
    }

    void refreshInBackground() {
        // Starts a RefreshThread; onResult uses this after a message result.
        new RefreshThread(this).start();
    }

    /**
     * 初始化弹出窗口
     */
    void initSharePopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        sharePopView = inflater.inflate(R.layout.share_pop_view, null);

        // A full-screen, focusable popup. The background drawable is set so the window can respond
        // to touches outside its content.
        sharePopup = new PopupWindow(sharePopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popupwindow_bg_color)));
        sharePopup.setOutsideTouchable(true);
        sharePopup.setAnimationStyle(android.R.style.Animation_Dialog);

        sharePopup.update();
        sharePopup.setTouchable(true);
        sharePopup.setFocusable(true);

        // Each share option and the cancel row route to this activity's onClick, keyed by view id.
        smsShareLayout = (LinearLayout) sharePopView.findViewById(R.id.sms_share_layout);
        smsShareLayout.setOnClickListener(this);
        weiboShareLayout = (LinearLayout) sharePopView.findViewById(R.id.weibo_share_layout);
        weiboShareLayout.setOnClickListener(this);
        qzoneShareLayout = (LinearLayout) sharePopView.findViewById(R.id.qzone_share_layout);
        qzoneShareLayout.setOnClickListener(this);
        weixinShareLayout = (LinearLayout) sharePopView.findViewById(R.id.weixin_share_layout);
        weixinShareLayout.setOnClickListener(this);
        weixinFriendShareLayout = (LinearLayout) sharePopView.findViewById(R.id.weixinfriend_share_layout);
        weixinFriendShareLayout.setOnClickListener(this);
        emailShareLayout = (LinearLayout) sharePopView.findViewById(R.id.email_share_layout);
        emailShareLayout.setOnClickListener(this);
        shareCancelLayout = (LinearLayout) sharePopView.findViewById(R.id.share_cancel_layout);
        shareCancelLayout.setOnClickListener(this);

        // The WeChat helper and the Tencent instance created next are both kept in fields for the
        // onClick share cases.
        weixinShare = new WeChatShare(this);
        // qq
        tencent = Tencent.createInstance(new String(DesUtil.decode("MTAwMzkxNDA1".toCharArray())), this);
    }

    /**
     * 分享后回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tencent gets the result first. Whatever it returns, the Weibo handler also receives it
        // once a Weibo share has been started.
        if (!tencent.onActivityResult(requestCode, resultCode, data)) {
            if (data != null) {
                LogUtils.debug("mTencent.onActivityResult", "mTencent.onActivityResult");
            }
        }
        if (weiboShare != null) {
            weiboShare.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 显示分享菜单
     */
    private void showSharePopup(View view) {
        // The check keeps a second tap from showing the popup again while it is already open.
        if (!sharePopup.isShowing()) {
            sharePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 在后台线程中处理分享链接
     */
    private void resolveUrlAsync(String url) {
        // URL resolution runs on a plain background thread so the render path doesn't wait for it.
        new Thread(new ReferUrlTask(this, url)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.share_btn:
                try {
                    // Usage counters are wrapped in try blocks so a counter failure is printed
                    // rather than stopping the navigation or popup that follows.
                    MyApplication.counters.setShareCount(MyApplication.counters.getShareCount() + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showSharePopup(shareButton);
                break;
            case R.id.shop_addr:
                try {
                    MyApplication.counters.setMapCount(MyApplication.counters.getMapCount() + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 跳转到地址页
                Intent intent = new Intent(this, ShopAddrActivity.class);
                // The whole detail is passed, so the address screen gets the shop data including
                // coordinates.
                intent.putExtra("goodsdetail", detail);
                startActivity(intent);
                break;
            case R.id.sitename:
                // Without a site URL there is no page to open.
                if (siteName.getTag() == null) {
                    break;
                }
                try {
                    MyApplication.counters.setWebCount(MyApplication.counters.getWebCount() + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent siteIntent = new Intent(this, WebViewActivity.class);
                siteIntent.putExtra("url", siteName.getTag().toString());
                siteIntent.putExtra("type", "goodsdetail");
                siteIntent.putExtra("title", "团购信息");
                // Prices and the buy URL travel with the site URL, so the web page screen can show
                // them without another request.
                siteIntent.putExtra("sale_price", detail.getSalePrice());
                siteIntent.putExtra("original_price", detail.getOriginalPrice());
                siteIntent.putExtra("buy_url", detail.getBuyUrl());
                startActivity(siteIntent);
                break;

            case R.id.shop_child:
                Intent shopChildIntent = new Intent(this, ShopChildActivity.class);
                shopChildIntent.putExtra("id", detail.getId());
                startActivity(shopChildIntent);
                break;
            case R.id.tuan_others:
                Intent othersIntent = new Intent(this, TuanListActivity.class);
                // The detail id is sent under the key "shopid" for the list of other deals.
                othersIntent.putExtra("shopid", detail.getId());
                startActivity(othersIntent);
                break;
            case R.id.sms_share_layout:
                // 添加短信分享方式
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                // The SMS composer receives the same text as the other targets, built fresh at
                // click time.
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("sms_body", buildShareText());
                startActivity(smsIntent);
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                break;
            case R.id.weibo_share_layout:
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                shareToWeibo();
                break;
            case R.id.qzone_share_layout:
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                shareToQzone();
                break;
            case R.id.weixin_share_layout:
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                // The two WeChat cases differ only in the final boolean argument. Both pass the
                // current title, text, URL and possibly-null bitmap.
                weixinShare.shareWebpage(goodsTitle, buildShareText(), getShareUrl(), shareBitmap, false);
                break;
            case R.id.weixinfriend_share_layout:
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                weixinShare.shareWebpage(goodsTitle, buildShareText(), getShareUrl(), shareBitmap, true);
                break;
            case R.id.email_share_layout:
                Intent email = new Intent(android.content.Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "我正在使用乐享团购");
                email.putExtra(android.content.Intent.EXTRA_TEXT, buildShareText());
                // The chooser lets the user pick a mail app. The popup is dismissed after the
                // intent starts.
                startActivity(Intent.createChooser(email, "选择邮件应用"));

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);

        // The order matters: detail must exist before initViews renders, and views must exist
        // before listeners are bound.
        loadGoodsFromIntent();
        initViews();
        bindClickListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (imageLoader != null) {
            // Releases the image loader's resources when the screen is destroyed.
            imageLoader.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen, for example after a share app, closes a popup left open.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
