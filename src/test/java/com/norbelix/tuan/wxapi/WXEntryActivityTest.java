/*
 * Builds WXEntryActivity twice from hand-made intents carrying the share SDK's extras, first as a
 * reply and then as a request. It checks the toast, the screen that is started and that the
 * activity finishes itself each time.
 */
package com.norbelix.tuan.wxapi;

import android.content.Intent;

import com.norbelix.tuan.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/** WeChat's reply to a share: its toast, then the screen closes. A "get message" request opens the start screen. */
	@Test
	public void replyShowsToastAndClosesAndGetMessageOpensStartScreen() {
		WXEntryActivity reply = Robolectric.buildActivity(WXEntryActivity.class, new Intent()
				.putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", -2)).setup().get();
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
		assertTrue(reply.isFinishing());

		WXEntryActivity request = Robolectric.buildActivity(WXEntryActivity.class, new Intent()
				.putExtra("_wxapi_command_type", 3).putExtra("_wxapi_showmessage_req_lang", "zh_CN")).setup().get();
		// The request's language extra must reach WelcomeActivity unchanged.
		Intent start = shadowOf(request).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());
		assertEquals("zh_CN", start.getStringExtra("_wxapi_showmessage_req_lang"));
		assertTrue(request.isFinishing());
	}
}
