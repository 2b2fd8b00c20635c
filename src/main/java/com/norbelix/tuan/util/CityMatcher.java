package com.norbelix.tuan.util;

import com.norbelix.tuan.model.Highlight;

import java.util.ArrayList;

public class CityMatcher {

	/**
	 * The cities, in input order, whose name contains the query or whose pinyin or code starts with
	 * it (case ignored). A null list gives an empty one.
	 */
	public static ArrayList filter(ArrayList cities, String query) {
		ArrayList result = new ArrayList();
		if (cities == null) {
			return result;
		}
		String q = query.toLowerCase();
		for (Object item : cities) {
			Highlight city = (Highlight) item;
			if ((city.getName() != null && city.getName().contains(query))
					|| (city.getImageUrl() != null && city.getImageUrl().startsWith(q))
					|| (city.getTitle() != null && city.getTitle().startsWith(q))) {
				result.add(city);
			}
		}
		return result;
	}
}
