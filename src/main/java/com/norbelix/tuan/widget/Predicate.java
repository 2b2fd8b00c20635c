package com.norbelix.tuan.widget;

/**
 * 过滤
 */
public interface Predicate {
	
	// 是否过滤
	public boolean test(Object item);
}
