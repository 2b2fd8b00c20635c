package com.norbelix.tuan.service;

import com.norbelix.tuan.model.Highlight;

/**
	 * 定位成功时异步回调接口声明
	 */
public interface LocationCallback {
	/** 回调方法 */
	public void onLocated(Highlight city);
}
