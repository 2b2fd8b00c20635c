/*
 * One goods detail, also stored as a history or favourites row. Every value is the reply's string
 * except collectFlag, and the shop comes nested as an Account. Because the class is Serializable,
 * the nested Account must be Serializable too, and it is. So the whole detail, shop included, can
 * travel in an intent extra.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A goods detail; also a row of the history and the favourites. The comments name the reply key
 * and the column each value is kept under.
 */
public class Merchant implements Serializable {

	private String id; // id
	private String title; // title
	private ArrayList<String> photos; // imgs
	private String salePrice; // sale_price
	private String originalPrice; // original_price
	private String rebate; // rebate
	/**
	 * Kept as text, so parse it with this pattern before comparing it with the current time.
	 */
	private String closeTime; // close_time, yyyy-MM-dd HH:mm:ss
	private String saleNum; // sale_num
	private String lat; // lat
	private String lng; // lng
	/**
	 * These flags are Strings here but ints in Deal and Branch, so copying between them needs
	 * parsing.
	 */
	private String kqFlag; // flags.kq
	private String myFlag; // flags.my
	private String description; // desc
	private String siteName; // sitename
	/**
	 * out_url, buy_url, wap_url and detail_url are four separate links, each stored exactly as
	 * given.
	 */
	private String outUrl; // out_url
	private String buyUrl; // buy_url
	/**
	 * The counts arrive as text, so parse them before comparing or doing arithmetic.
	 */
	private String shopCount; // shop_count
	private String goodsCount; // goods_count
	/**
	 * The tip is HTML markup, so a plain text view would show the raw tags.
	 */
	private String tip; // tip, HTML
	private String wapUrl; // wap_url
	private String detailUrl; // detail_url
	/**
	 * This has the same space-separated form as Account.tel, so the same split on single spaces
	 * applies.
	 */
	private String hotline; // hotline, numbers separated by spaces
	private Account shop; // shop
	private String shareUrl; // share_url
	/**
	 * An int that stays 0 until set.
	 */
	private int collectFlag; // collect: 1 when in the user's favourites

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public ArrayList<String> getPhotos() { return photos; }
	/**
	 * Stores the list by reference; the cast accepts only an ArrayList, and any other List throws
	 * ClassCastException.
	 */
	public void setPhotos(List<String> photos) { this.photos = (ArrayList<String>) photos; }
	public String getSalePrice() { return salePrice; }
	public void setSalePrice(String salePrice) { this.salePrice = salePrice; }
	public String getOriginalPrice() { return originalPrice; }
	public void setOriginalPrice(String originalPrice) { this.originalPrice = originalPrice; }
	public String getRebate() { return rebate; }
	public void setRebate(String rebate) { this.rebate = rebate; }
	public String getCloseTime() { return closeTime; }
	public void setCloseTime(String closeTime) { this.closeTime = closeTime; }
	public String getSaleNum() { return saleNum; }
	public void setSaleNum(String saleNum) { this.saleNum = saleNum; }
	public String getLat() { return lat; }
	public void setLat(String lat) { this.lat = lat; }
	public String getLng() { return lng; }
	public void setLng(String lng) { this.lng = lng; }
	public void setKqFlag(String kqFlag) { this.kqFlag = kqFlag; }
	public String getMyFlag() { return myFlag; }
	public void setMyFlag(String myFlag) { this.myFlag = myFlag; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getSiteName() { return siteName; }
	public void setSiteName(String siteName) { this.siteName = siteName; }
	public String getOutUrl() { return outUrl; }
	public void setOutUrl(String outUrl) { this.outUrl = outUrl; }
	public String getBuyUrl() { return buyUrl; }
	public void setBuyUrl(String buyUrl) { this.buyUrl = buyUrl; }
	public String getShopCount() { return shopCount; }
	public void setShopCount(String shopCount) { this.shopCount = shopCount; }
	public String getGoodsCount() { return goodsCount; }
	public void setGoodsCount(String goodsCount) { this.goodsCount = goodsCount; }
	public String getTip() { return tip; }
	public void setTip(String tip) { this.tip = tip; }
	public String getWapUrl() { return wapUrl; }
	public void setWapUrl(String wapUrl) { this.wapUrl = wapUrl; }
	public String getDetailUrl() { return detailUrl; }
	public void setDetailUrl(String detailUrl) { this.detailUrl = detailUrl; }
	public String getHotline() { return hotline; }
	public void setHotline(String hotline) { this.hotline = hotline; }
	public Account getShop() { return shop; }
	public void setShop(Account shop) { this.shop = shop; }
	public String getShareUrl() { return shareUrl; }
	public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
	public int getCollectFlag() { return collectFlag; }
	public void setCollectFlag(int collectFlag) { this.collectFlag = collectFlag; }
}
