/*
 * The FinalBitmap call runs off the main thread so the click never blocks. No result is checked,
 * so the toast shows for every tap.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.Toast;
import net.tsz.afinal.FinalBitmap;

/** Clears the cache in the background; the toast shows at once. */
class CacheClearClickListener implements View.OnClickListener {
	final MainActivity activity;

	CacheClearClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		new Thread(() -> FinalBitmap.create(activity).a()).start();
		Toast.makeText(activity, "缓存清理成功", Toast.LENGTH_SHORT).show();
	}
}
