/*
 * Single-method callback that hands back one untyped result object.
 */
package com.norbelix.tuan.widget;

public interface ResultCallback
{
	// 回调函数
	public void onResult(Object result);
}
