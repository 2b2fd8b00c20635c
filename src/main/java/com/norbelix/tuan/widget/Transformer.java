package com.norbelix.tuan.widget;

/**
 * 遍历
 */
public interface Transformer {
	
	// 利用Transformer进行遍历
	public Object transform(Object item);
}
