/*
 * Wraps each city-list item in a new HighlightView; the item must be a Highlight, or the cast
 * throws ClassCastException.
 */
package com.norbelix.tuan.activity;

import com.norbelix.tuan.model.Highlight;
import com.norbelix.tuan.model.HighlightView;
import com.norbelix.tuan.widget.Transformer;

class CityItemConverter implements Transformer {
	final SelectCityActivity activity;

	CityItemConverter(SelectCityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Object transform(Object item) {
		return new HighlightView((Highlight) item);
	}

}
