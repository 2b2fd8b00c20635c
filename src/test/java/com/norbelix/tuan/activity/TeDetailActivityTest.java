/*
 * Tests TeDetailActivity, which first fills its views from the Deal passed as the goods extra. On
 * refresh it fills them again from the backend's detail reply, held in its detail field. The
 * branch and map links work only once that reply is in. The second test passes a hand-built Cart
 * to onResult. A null description and a goods count of the text null should hide the others
 * section, and both share routes should put >>> before referUrl.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Deal;
import com.norbelix.tuan.model.Merchant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static com.norbelix.tuan.Screens.next;
import static com.norbelix.tuan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeDetailActivityTest {

	@Test
	public void showsTheListRowThenTheBackendsDetailWhoseBranchesAndMapOpen() throws Exception {
		TestBackend.start();
		Deal row = new Deal(); // a deal list row, as the "goods" extra
		row.setDealId("1");
		row.setTitle("蜀香火锅 双人套餐");
		row.setSalePrice("98");
		row.setCloseTime("2099-01-01 23:59:59");
		row.setPhotos(new ArrayList<String>());
		TeDetailActivity a = Robolectric.buildActivity(TeDetailActivity.class, new Intent().putExtra("goods", row)).setup().get();
		assertEquals("￥98", text(a, R.id.sale_price));
		assertEquals("蜀香火锅 双人套餐", text(a, R.id.desc));
		// Branches stay hidden until the backend's detail arrives.
		assertEquals(View.GONE, a.findViewById(R.id.shop_child).getVisibility());

		// Called with null in place of the pull view to start a refresh.
		a.onRefresh(null); // pull to refresh
		// Advances the main looper by a second so the delayed refresh work runs before the wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Wait.until(() -> a.findViewById(R.id.shop_child).isShown());
		assertEquals("￥218", text(a, R.id.original_price));
		assertEquals("蜀香火锅(三里屯店)", text(a, R.id.shop_name));
		assertEquals("朝阳区三里屯路19号", text(a, R.id.shop_addr));
		assertEquals("010-64150001", ((TextView) ((ViewGroup) a.findViewById(R.id.block_shop_tel)).getChildAt(0)).getText().toString());
		// The branch count comes from the detail reply.
		assertEquals("2", text(a, R.id.shop_count));

		a.findViewById(R.id.shop_child).performClick();
		Intent branches = next(a);
		assertEquals(ShopChildActivity.class.getName(), branches.getComponent().getClassName());
		assertEquals("1", branches.getStringExtra("id"));
		a.findViewById(R.id.shop_addr).performClick();
		Intent map = next(a);
		assertEquals(ShopAddrActivity.class.getName(), map.getComponent().getClassName());
		// The map intent carries the whole reply as a Merchant under goodsdetail.
		assertEquals("朝阳区三里屯路19号", ((Merchant) map.getSerializableExtra("goodsdetail")).getShop().getAddress());
	}

	@Test
	public void aRowWithoutImagesEndTimeOrSiteLinkThenAReplyWithoutDescriptionOrGoodsCount() throws Exception {
		TestBackend.start();
		Deal row = new Deal(); // no imgs, close_time or out_url
		row.setDealId("1");
		row.setTitle("蜀香火锅 双人套餐");
		row.setSalePrice("98");
		row.setShareUrl("http://deals.example/deal?id=1");
		TeDetailActivity a = Robolectric.buildActivity(TeDetailActivity.class, new Intent().putExtra("goods", row)).setup().get();
		// With no close time, the remaining-time text is empty.
		assertEquals("", text(a, R.id.lack_time));
		a.findViewById(R.id.sitename).performClick();
		// With no out url, the site link starts nothing.
		assertNull(next(a));

		// referUrl is filled once the backend's detail has been handled, so detail is set by then
		// as well.
		Wait.until(() -> !a.referUrl.isEmpty());
		a.detail.setDescription(null);
		a.detail.setGoodsCount("null");
		Cart reply = new Cart();
		reply.setItems(new ArrayList<Object>(Arrays.asList(a.detail)));
		// Request code 2 with a one-item Cart replays the reply, now carrying the edited detail.
		a.onResult(2, reply);
		assertEquals(View.GONE, a.findViewById(R.id.tuan_others).getVisibility());

		a.findViewById(R.id.share_btn).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.sms_share_layout).performClick();
		assertEquals(">>>" + a.referUrl, next(a).getStringExtra("sms_body"));
		// The popup is opened again for the second share choice, and its content view from the
		// first opening is used to find the email option.
		a.findViewById(R.id.share_btn).performClick();
		popup.findViewById(R.id.email_share_layout).performClick();
		// The email choice wraps its send intent in a chooser, so the text is read through
		// EXTRA_INTENT.
		assertEquals(">>>" + a.referUrl, ((Intent) next(a).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}
}
