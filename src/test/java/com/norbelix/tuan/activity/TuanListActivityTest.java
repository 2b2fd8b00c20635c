package com.norbelix.tuan.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TuanListActivityTest {

	@Test
	public void smoke() throws Exception {
		TestBackend.start();
		AppConstants.pageIndex = 0;
		Intent it = new Intent(RuntimeEnvironment.getApplication(), TuanListActivity.class).putExtra("cateType", "1").putExtra("bk", "top");
		TuanListActivity a = Robolectric.buildActivity(TuanListActivity.class, it).setup().get();
		Wait.until(() -> a.goodsList.size() > 0);
		System.out.println("TITLE " + ((TextView) a.findViewById(R.id.category_text)).getText() + " total " + a.totalPages + " n " + a.goodsList.size());
		ListView lv = a.findViewById(R.id.tuan_list_view);
		System.out.println("count " + lv.getCount() + " children " + lv.getChildCount());
	}
}
