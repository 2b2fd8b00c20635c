/*
 * Checks PullService, which building the main activity schedules on AlarmManager. The test takes
 * that alarm's intent, runs the service with it as the alarm would, then inspects notifications,
 * the pushes stored in CacheDatabase and the saved push id. The three fires share one test and
 * must stay in order: the first only counts, the second notifies and stores, and the third, with
 * push closed, must do nothing.
 */
package com.norbelix.tuan.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.activity.MainFragmentActivity;
import com.norbelix.tuan.activity.PushNoticeListActivity;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PullServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set from the scheduled alarm inside the test; it must be set before fire is first called.
	 */
	private Intent alarm;

	/** Runs PullService as its alarm does, and waits until its pull thread is done. */
	private void fire() throws Exception {
		Robolectric.buildService(PullService.class, alarm).create().startCommand(0, 1);
		// getAllStackTraces lists only live threads, so the wait ends once every PullThread has
		// exited.
		Wait.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof PullThread));
	}

	@Test
	public void laterAlarmsFetchStoreAndNotifyUnlessPushIsOff() throws Exception {
		TestBackend.start();
		AppConstants.version = 1; // no silent update check at start
		Robolectric.buildActivity(MainFragmentActivity.class).setup();
		// Read after setup because building the activity is what schedules the alarm; its saved
		// intent is the one fire replays.
		alarm = shadowOf(shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation).getSavedIntent();
		ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
		CacheDatabase store = new CacheDatabase(app);

		fire(); // the first alarm only counts
		assertEquals(0, notices.size());
		fire();
		Notification notice = notices.getAllNotifications().get(0);
		assertEquals("周末出游攻略", notice.tickerText.toString());
		// The second fire stores three pushes, saves "3" as the push id, and the notice opens
		// PushNoticeListActivity with those three in pushNoticeList.
		assertEquals(3, store.getAllPushes().size());
		assertEquals("3", PrefsUtil.getString(app, "push_id_type_tag", "push_id_key_tag"));
		Intent list = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(PushNoticeListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(3, ((ArrayList<?>) list.getSerializableExtra("pushNoticeList")).size());

		((NotificationManager) app.getSystemService(NotificationManager.class)).cancelAll();
		// Notifications, stored pushes and the saved id are all reset, so only the close setting
		// can explain a silent third fire.
		store.clearPushes();
		PrefsUtil.putString(app, "push_id_type_tag", "push_id_key_tag", null);
		PrefsUtil.putString(app, "push_status_open_close_type_tag", "push_status_open_close_key_tag", "close");
		fire();
		// With push closed the service must neither notify nor store anything.
		assertEquals(0, notices.size());
		assertTrue(store.getAllPushes().isEmpty());
	}
}
