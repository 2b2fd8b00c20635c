/*
 * Checks the feedback screen in three ways. The first test presses submit with both fields empty,
 * then with only the advice filled, and then with both filled, and confirms that the backend
 * logged the feedback and that both fields were emptied. The second test points API slot 24 at an
 * address where nothing answers, so the send fails and the typed advice stays on screen. The third
 * test checks the link that opens an outside app. TestBackend must be started before the activity
 * is built, and slot 24 is put back in finally so later tests are unaffected.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FankuiActivityTest {

	@Test
	public void emptyFieldsAreRefusedThenFeedbackReachesBackendAndScreenClears() throws Exception {
		TestBackend.start();
		FankuiActivity fankui = Robolectric.buildActivity(FankuiActivity.class).setup().get();
		EditText content = fankui.findViewById(R.id.etAdvice), contact = fankui.findViewById(R.id.etContact);
		fankui.findViewById(R.id.btnPostFankui).performClick();
		assertEquals("请输入反馈建议", ShadowToast.getTextOfLatestToast());
		// System.nanoTime makes the advice unique on each run, so the later log check cannot be
		// satisfied by an entry that an earlier run left in the backend's log.
		content.setText("列表加载太慢 " + System.nanoTime());
		fankui.findViewById(R.id.btnPostFankui).performClick();
		assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
		contact.setText("fan@mail.example");
		// The expected log entry is built from the same text the field now holds, in the form
		// "[feedback] contact: advice".
		String sent = "[feedback] fan@mail.example: " + content.getText();
		// the backend logs each feedback it receives
		String log = TestBackend.log(() -> {
			fankui.findViewById(R.id.btnPostFankui).performClick();
			// The block waits for the thank-you toast, so the click's request has been answered
			// before log returns what it captured.
			Wait.until(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
		});
		assertTrue(log.contains(sent));
		// The fields are emptied only after a successful send; the failure test below expects the
		// advice to stay.
		assertEquals("", content.getText().toString());
		assertEquals("", contact.getText().toString());
	}

	@Test
	public void feedbackThatCannotBeSentStaysOnScreen() throws Exception {
		// no server answers on port 1
		Object url = AppConstants.apiUrls.put(24, "http://127.0.0.1:1/api/m.php");
		try {
			FankuiActivity fankui = Robolectric.buildActivity(FankuiActivity.class).setup().get();
			EditText content = fankui.findViewById(R.id.etAdvice);
			content.setText("列表加载太慢");
			((EditText) fankui.findViewById(R.id.etContact)).setText("fan@mail.example");
			fankui.findViewById(R.id.btnPostFankui).performClick();
			Wait.until(() -> fankui.getString(R.string.network_error_text).equals(ShadowToast.getTextOfLatestToast()));
			// A failed send must leave the advice untouched, unlike the success path, which clears
			// it.
			assertEquals("列表加载太慢", content.getText().toString());
		} finally {
			AppConstants.apiUrls.put(24, url);
		}
	}

	@Test
	public void weixinLinkOpensWeChatOrSaysItIsMissing() throws Exception {
		FankuiActivity fankui = Robolectric.buildActivity(FankuiActivity.class).setup().get();
		fankui.findViewById(R.id.wxAdvice).performClick();
		// Robolectric's package manager starts with no such package installed, so the first click
		// can only show the not-installed toast.
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Registering the package with the shadow package manager changes the second click to a
		// launch: an ACTION_VIEW intent aimed at that package.
		shadowOf(fankui.getPackageManager()).installPackage(weChat);
		fankui.findViewById(R.id.wxAdvice).performClick();
		Intent open = shadowOf(fankui).getNextStartedActivity();
		assertEquals("com.tencent.mm", open.getPackage());
		assertEquals(Intent.ACTION_VIEW, open.getAction());
	}
}
