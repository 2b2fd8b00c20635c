/*
 * Static helpers that build a new ArrayList from a list in input order: filter keeps the items the
 * Predicate accepts, and map stores each Transformer result.
 */
package com.norbelix.tuan.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表工具
 */
public class ListUtils {
	
	// 过滤
	public static ArrayList filter(List list, Predicate p) {
		ArrayList result = new ArrayList();
		
		for (Object item : list) {
			if (p.test(item)) {
				result.add(item);
			}
		}
		
		return result;
	}
	
	// 遍历
	public static ArrayList map(List list, Transformer t) {
		ArrayList result = new ArrayList();
		
		for (Object item : list) {
			result.add(t.transform(item));
		}
		
		return result;
	}
}
