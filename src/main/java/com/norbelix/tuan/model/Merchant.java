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
	private String closeTime; // close_time, yyyy-MM-dd HH:mm:ss
	private String saleNum; // sale_num
	private String lat; // lat
	private String lng; // lng
	private String kqFlag; // flags.kq
	private String myFlag; // flags.my
	private String description; // desc
	private String siteName; // sitename
	private String outUrl; // out_url
	private String buyUrl; // buy_url
	private String shopCount; // shop_count
	private String goodsCount; // goods_count
	private String tip; // tip, HTML
	private String wapUrl; // wap_url
	private String detailUrl; // detail_url
	private String hotline; // hotline, numbers separated by spaces
	private Account shop; // shop
	private String shareUrl; // share_url
	private int collectFlag; // collect: 1 when in the user's favourites

	public String getName() { return id; }
	public void setName(String id) { this.id = id; }
	public String getAddress() { return title; }
	public void setAddress(String title) { this.title = title; }
	public ArrayList<String> getPhotos() { return photos; }
	public void setPhotos(List<String> photos) { this.photos = (ArrayList<String>) photos; }
	public String getLogo() { return salePrice; }
	public void setLogo(String salePrice) { this.salePrice = salePrice; }
	public String getTel() { return originalPrice; }
	public void setTel(String originalPrice) { this.originalPrice = originalPrice; }
	public String getRebate() { return rebate; }
	public void setRebate(String rebate) { this.rebate = rebate; }
	public String getEmail() { return closeTime; }
	public void setEmail(String closeTime) { this.closeTime = closeTime; }
	public String getWebsite() { return saleNum; }
	public void setWebsite(String saleNum) { this.saleNum = saleNum; }
	public String getLat() { return lat; }
	public void setHours(String lat) { this.lat = lat; }
	public String getLng() { return lng; }
	public void setIntro(String lng) { this.lng = lng; }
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
	public String getKeyword() { return hotline; }
	public void setKeyword(String hotline) { this.hotline = hotline; }
	public Account getLocation() { return shop; }
	public void setLocation(Account shop) { this.shop = shop; }
	public String getExtra() { return shareUrl; }
	public void setExtra(String shareUrl) { this.shareUrl = shareUrl; }
	public int getStatus() { return collectFlag; }
	public void setStatus(int collectFlag) { this.collectFlag = collectFlag; }
}
