/*
 * Filters a city list against a search query: filter wraps the query in a CityMatcher, and
 * ListUtils.filter calls test once per city.
 */
package com.norbelix.tuan.util;

import com.norbelix.tuan.model.Highlight;
import com.norbelix.tuan.widget.ListUtils;
import com.norbelix.tuan.widget.Predicate;

import java.util.ArrayList;

public class CityMatcher implements Predicate {
	final String query;
	final String lowerQuery;

	CityMatcher(String query) {
		this.query = query;
		// Lowered once here for the pinyin and code tests; a null query throws
		// NullPointerException at this point.
		this.lowerQuery = query.toLowerCase();
	}

	/**
	 * The cities, in input order, whose name contains the query or whose pinyin or code starts with
	 * it (case ignored). A null list gives an empty one.
	 */
	public static ArrayList filter(ArrayList cities, String query) {
		return cities == null ? new ArrayList() : ListUtils.filter(cities, new CityMatcher(query));
	}

	@Override
	public boolean test(Object item) {
		Highlight city = (Highlight) item;
		// The name test uses the query as typed, the other two the lowered one: query "Bei" gives
		// lowerQuery "bei", so pinyin "beijing" matches, while the name must contain "Bei"
		// exactly.
		return (city.getName() != null && city.getName().contains(query))
				|| (city.getPinyin() != null && city.getPinyin().startsWith(lowerQuery))
				|| (city.getCode() != null && city.getCode().startsWith(lowerQuery));
	}
}
