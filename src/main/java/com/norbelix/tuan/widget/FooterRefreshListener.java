/*
 * Callback for a footer refresh request on a PullToRefreshView.
 */
package com.norbelix.tuan.widget;

public interface FooterRefreshListener {

	/**
	 * Receives the PullToRefreshView on which a footer refresh was requested.
	 */
	public abstract void onFooterRefresh(PullToRefreshView view);

}
