/*
 * Robolectric tests of the update screen. open() fetches the update offer from the test backend,
 * parses it, and wires a created DownloadService to the app. It then starts UpdateActivity with
 * the offer and hands the service the start intent the activity recorded. One test confirms and
 * follows the download through the notification manager to the install intent. The other declines
 * and checks that UpdateService is stopped with no notice posted. Both tests read the latest
 * dialog, which only exists after open() has run.
 */
package com.norbelix.tuan.activity;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.loader.JsonResultParser;
import com.norbelix.tuan.model.TripleStringBean;
import com.norbelix.tuan.service.DownloadService;
import com.norbelix.tuan.service.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by open(); it holds the one DownloadService instance that the activity binds to and that
	 * receives the activity's start intent.
	 */
	private ServiceController<DownloadService> download;

	/** The update screen for the backend's offer, with DownloadService bound and started as the system would. */
	private UpdateActivity open() throws Exception {
		TestBackend.start();
		TripleStringBean offer = (TripleStringBean) JsonResultParser.parseUpdateInfo(
				TestBackend.get("/api/m.php", "m", "checkver", "ver", "1.0"), app).getItems().get(0);
		download = Robolectric.buildService(DownloadService.class).create();
		// Registered before the activity is built, because setup() runs the activity's lifecycle
		// and its bind must return this service's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), download.get().onBind(null));
		UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class,
				new Intent().putExtra(UpdateService.EXTRA_UPDATE_INFO, offer)).setup().get();
		// Robolectric only records startService calls; this takes the recorded intent and runs
		// onStartCommand on the same service instance, with flags 0 and start id 1.
		download.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
		assertEquals(offer.getKey(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		return update;
	}

	@Test
	public void confirmDownloadsApkWithProgressThenOffersInstall() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UpdateActivity update = open();
		TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.confirm);
		assertEquals("确定更新", confirm.getText().toString());
		confirm.performClick();
		assertTrue(update.isFinishing());
		ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
		Notification progress;
		// the main looper is not run here, so the progress notice stays up until the end is handled
		for (int i = 0; (progress = notices.getNotification(0)) == null && i < 800; i++) {
			Thread.sleep(10);
		}
		Intent install = Wait.forValue(() -> shadowOf(app).getNextStartedActivity());
		// The notice's remote views are inflated into a throwaway parent so the bar can be read;
		// it must stand at 100 once the whole file has arrived.
		View bar = progress.contentView.apply(app, new FrameLayout(app));
		assertEquals(100, ((ProgressBar) bar.findViewById(R.id.progress)).getProgress());
		assertEquals("下载完毕", notices.getNotification(1).tickerText);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's file path is read back to show that the downloaded bytes are the
		// backend's apk body.
		assertEquals("placeholder apk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), UTF_8));
	}

	@Test
	public void notNowStopsWithoutDownload() throws Exception {
		UpdateActivity update = open();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
		assertTrue(update.isFinishing());
		// Declining stops UpdateService, and no notice id 0 exists, so no download began.
		assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(0));
	}
}
