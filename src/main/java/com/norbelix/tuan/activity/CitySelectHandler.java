/*
 * Takes the Highlight carried in each message's obj and passes it to the activity's
 * showLocatedCity on the handler's thread; message.what is not read.
 */
package com.norbelix.tuan.activity;

import android.os.Handler;
import android.os.Message;

import com.norbelix.tuan.model.Highlight;

class CitySelectHandler extends Handler {
	final SelectCityActivity activity;

	CitySelectHandler(SelectCityActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		Highlight highlight = (Highlight) message.obj;
		activity.showLocatedCity(highlight);
	}
}
