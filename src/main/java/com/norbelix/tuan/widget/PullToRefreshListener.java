/*
 * Single callback that is handed the PullToRefreshView asking for a refresh.
 */
package com.norbelix.tuan.widget;

public interface PullToRefreshListener {

	public abstract void onRefresh(PullToRefreshView view);

}
