/*
 * Holds one int per tracked tap, and every counter starts at zero. A caller bumps a counter by
 * reading it and writing it back plus one, as YuleClickListener does for c2. Nothing here saves,
 * loads or resets the values. toDisplayString turns them into one comma-separated line for upload,
 * pairing each column code with its value by position in two parallel arrays.
 */
package com.norbelix.tuan.model;

/**
 * Usage counters (MyApplication.counters). Each counter is stored in the LogTable column named beside
 * it and uploaded with the version check.
 */
public class Counters {

	/**
	 * The fields are declared in upload order, c1 first and ct last, the same order as the two
	 * arrays in toDisplayString.
	 */
	private int category1Count; // c1: 美食 tile
	private int category2Count; // c2: 娱乐 tile
	private int category203Count; // c3: 电影 tile
	private int category501Count; // c4: 旅游 tile
	private int shenghuoCount; // c5: 生活 tile
	private int jiudianCount; // c6: 酒店 tile
	private int wanggouCount; // c7: 网购 tile
	private int collectNum; // c8: my favourites
	private int adDetailCount; // zt: home banner
	private int detailCount; // i1: a favourite opened
	private int browseCount; // i2: a deal opened from the map or a push notice
	private int viewCount; // i3: a deal opened from the nearby list
	private int webCount; // i4: the deal's web page
	private int historyEntryCount; // i5: my history
	private int historyItemClickCount; // i6: a history row opened
	private int registerClickCount; // i7: the register tab
	private int cateClickCount; // l1: deal list: category filter
	private int areaClickCount; // l2: deal list: area filter
	private int sortClickCount; // l3: deal list: sort
	private int searchCount; // s1: searches
	private int shareCount; // s2: shares of a deal
	private int catePopupCount; // a1: nearby: category popup
	private int distancePopupCount; // a2: nearby: distance popup
	private int sortPopupCount; // a3: nearby: sort popup
	private int mapOpenCount; // m1: nearby: map mode
	private int mapCount; // m2: the shop map of a deal
	private int routeClickCount; // m3: the route to a shop
	private int cityClickCount; // ct: the city button

	/**
	 * Only accessors exist and there is no increment method, so each caller writes get() + 1 back
	 * through the setter.
	 */
	public int getCategory1Count() { return category1Count; }
	public void setCategory1Count(int category1Count) { this.category1Count = category1Count; }
	public int getCategory2Count() { return category2Count; }
	public void setCategory2Count(int category2Count) { this.category2Count = category2Count; }
	public int getCategory203Count() { return category203Count; }
	public void setCategory203Count(int category203Count) { this.category203Count = category203Count; }
	public int getCategory501Count() { return category501Count; }
	public void setCategory501Count(int category501Count) { this.category501Count = category501Count; }
	public int getShenghuoCount() { return shenghuoCount; }
	public void setShenghuoCount(int shenghuoCount) { this.shenghuoCount = shenghuoCount; }
	public int getJiudianCount() { return jiudianCount; }
	public void setJiudianCount(int jiudianCount) { this.jiudianCount = jiudianCount; }
	public int getWanggouCount() { return wanggouCount; }
	public void setWanggouCount(int wanggouCount) { this.wanggouCount = wanggouCount; }
	public int getCollectNum() { return collectNum; }
	public void setCollectNum(int collectNum) { this.collectNum = collectNum; }
	public int getAdDetailCount() { return adDetailCount; }
	public void setAdDetailCount(int adDetailCount) { this.adDetailCount = adDetailCount; }
	public int getDetailCount() { return detailCount; }
	public void setDetailCount(int detailCount) { this.detailCount = detailCount; }
	public int getBrowseCount() { return browseCount; }
	public void setBrowseCount(int browseCount) { this.browseCount = browseCount; }
	public int getViewCount() { return viewCount; }
	public void setViewCount(int viewCount) { this.viewCount = viewCount; }
	public int getWebCount() { return webCount; }
	public void setWebCount(int webCount) { this.webCount = webCount; }
	public int getHistoryEntryCount() { return historyEntryCount; }
	public void setHistoryEntryCount(int historyEntryCount) { this.historyEntryCount = historyEntryCount; }
	public int getHistoryItemClickCount() { return historyItemClickCount; }
	public void setHistoryItemClickCount(int historyItemClickCount) { this.historyItemClickCount = historyItemClickCount; }
	public int getRegisterClickCount() { return registerClickCount; }
	public void setRegisterClickCount(int registerClickCount) { this.registerClickCount = registerClickCount; }
	public int getCateClickCount() { return cateClickCount; }
	public void setCateClickCount(int cateClickCount) { this.cateClickCount = cateClickCount; }
	public int getAreaClickCount() { return areaClickCount; }
	public void setAreaClickCount(int areaClickCount) { this.areaClickCount = areaClickCount; }
	public int getSortClickCount() { return sortClickCount; }
	public void setSortClickCount(int sortClickCount) { this.sortClickCount = sortClickCount; }
	public int getSearchCount() { return searchCount; }
	public void setSearchCount(int searchCount) { this.searchCount = searchCount; }
	public int getShareCount() { return shareCount; }
	public void setShareCount(int shareCount) { this.shareCount = shareCount; }
	public int getCatePopupCount() { return catePopupCount; }
	public void setCatePopupCount(int catePopupCount) { this.catePopupCount = catePopupCount; }
	public int getDistancePopupCount() { return distancePopupCount; }
	public void setDistancePopupCount(int distancePopupCount) { this.distancePopupCount = distancePopupCount; }
	public int getSortPopupCount() { return sortPopupCount; }
	public void setSortPopupCount(int sortPopupCount) { this.sortPopupCount = sortPopupCount; }
	public int getMapOpenCount() { return mapOpenCount; }
	public void setMapOpenCount(int mapOpenCount) { this.mapOpenCount = mapOpenCount; }
	public int getMapCount() { return mapCount; }
	public void setMapCount(int mapCount) { this.mapCount = mapCount; }
	public int getRouteClickCount() { return routeClickCount; }
	public void setRouteClickCount(int routeClickCount) { this.routeClickCount = routeClickCount; }
	public int getCityClickCount() { return cityClickCount; }
	public void setCityClickCount(int cityClickCount) { this.cityClickCount = cityClickCount; }

	/**
	 * The counters as "c1:N,c2:N,...,ct:N" in LogTable's column order; sent as the "click" parameter.
	 */
	public String toDisplayString() {
		// Column codes in upload order; the code at each index must name the same counter as the
		// value at that index.
		String[] columns = { "c1", "c2", "c3", "c4", "c5", "c6", "c7", "c8", "zt", "i1", "i2", "i3",
				"i4", "i5", "i6", "i7", "l1", "l2", "l3", "s1", "s2", "a1", "a2", "a3", "m1", "m2", "m3",
				"ct" };
		// Same order as columns, with one entry per field. A new counter needs its code and its
		// value added at the same index in both arrays, or every later pair shifts onto the wrong
		// code.
		int[] values = { category1Count, category2Count, category203Count, category501Count,
				shenghuoCount, jiudianCount, wanggouCount, collectNum, adDetailCount, detailCount,
				browseCount, viewCount, webCount, historyEntryCount, historyItemClickCount,
				registerClickCount, cateClickCount, areaClickCount, sortClickCount, searchCount, shareCount,
				catePopupCount, distancePopupCount, sortPopupCount, mapOpenCount, mapCount, routeClickCount,
				cityClickCount };
		// Example: with c1 = 3 and all other counters at 0, the result starts "c1:3,c2:0,c3:0" and
		// ends ",ct:0".
		StringBuilder sb = new StringBuilder();
		// The loop runs to columns.length, so values must be at least as long, or reading past its
		// end throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < columns.length; i++) {
			// The comma goes before every pair except the first, so the line has no leading or
			// trailing comma.
			sb.append(i > 0 ? "," : "").append(columns[i]).append(':').append(values[i]);
		}
		// With 28 codes the result always has 28 code:value pairs joined by 27 commas. Any int
		// prints, negatives included.
		return sb.toString();
	}
}
