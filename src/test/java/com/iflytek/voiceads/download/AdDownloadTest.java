/*
 * Tests the ad SDK's download path against the ad server started by AdStandIn, which also points
 * the SDK's ad and log URLs at that server. The first test confirms the download prompt, waits
 * until the APK is saved and the install tracking URL is hit, then checks the bytes, hit counts,
 * install Intent and notification. The second opens a prompt with openUrl and checks the
 * listener's confirm. The third runs a DownloadTask directly with a target path. The singletons
 * are reset before each test, and the server is stopped after it.
 */
package com.iflytek.voiceads.download;

import static com.iflytek.voiceads.AdStandIn.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alrevik.jiaotong.R;
import com.iflytek.voiceads.AdStandIn;
import com.iflytek.voiceads.device.AdSettings;
import com.iflytek.voiceads.listener.DownloadDialogListener;
import com.iflytek.voiceads.update.download.DownloadTask;
import com.iflytek.voiceads.update.download.callback.Downloadable;
import com.iflytek.voiceads.update.download.observer.DownloadObserver;
import com.iflytek.voiceads.update.download.manager.DownloadTaskManager;
import com.iflytek.voiceads.update.notification.NotificationHelper;
import com.iflytek.voiceads.util.AdConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadTest {

	private AdServer server;

	@Before
	public void start() throws Exception {
		// Each test gets its own server, which stop() shuts down after the test.
		server = AdStandIn.start();
		// the SDK's singletons keep their first context, and each test has a new application
		for (Class<?> c : new Class<?>[] {AdDownloadManager.class, DownloadTaskManager.class, NotificationHelper.class}) {
			// Setting the private static instance field to null drops the singleton, so it is not
			// reused with an earlier test's context.
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@After
	public void stop() {
		server.stop();
	}

	/** An activity on a device with 1 GB free. */
	private static Activity roomyActivity() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 1 << 30 is 1,073,741,824 bytes of available memory, reported through the shadow
		// ActivityManager.
		memory.availMem = 1 << 30;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		return activity;
	}

	@Test
	public void confirmedPromptDownloadsTheApkNotifiesAndHitsTheTrackingUrls() throws Exception {
		Activity activity = roomyActivity();
		// The ad JSON carries the APK URL and a package name; the tracking keys added below follow
		// the pattern inst_<event>_url, each an array holding one URL.
		JSONObject ad = new JSONObject().put("url", server.url("/files/app.apk")).put("package_name", "com.example.trafficapp");
		for (String key : new String[] {"downstart", "downsucc", "installstart"}) {
			ad.put("inst_" + key + "_url", new JSONArray().put(server.url("/track/" + key)));
		}

		AdDownloadManager manager = AdDownloadManager.getInstance(activity);
		// The callback is set before the prompt is started, using NATIVE settings with the id
		// native-1.
		manager.setCallback(new AdSettings(activity, AdConstants.AdType.NATIVE, "native-1"));
		manager.startDownloadPrompt(activity, ad.toString());
		// Idling shows the prompt dialog, and clicking its positive button confirms the download.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.iflyad_diag_positive).performClick();

		// The test expects the file under filesDir/download, named after the last segment of the
		// URL.
		File apk = new File(activity.getFilesDir(), "download/app.apk");
		// The file and the installstart hit are awaited together, so the checks below see both the
		// saved file and that tracking hit.
		await(() -> apk.exists() && server.hits("/track/installstart") == 1);
		// The saved bytes must match the server's resource /ad/files/app.apk byte for byte.
		assertArrayEquals(AdServer.class.getResourceAsStream("/ad/files/app.apk").readAllBytes(), Files.readAllBytes(apk.toPath()));
		// Each of the four URLs must be hit exactly once.
		assertEquals(1, server.hits("/files/app.apk"));
		assertEquals(1, server.hits("/track/downstart"));
		assertEquals(1, server.hits("/track/downsucc"));

		// The install Intent is recorded on the application: ACTION_VIEW pointing at the saved
		// file's path.
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getPath(), install.getData().getPath());
		Notification done = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		// A progress maximum of 0 in the notification means it no longer shows a progress bar.
		assertEquals(0, done.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
	}

	@Test
	public void confirmingTheUntrackedPromptReportsConfirm() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		List<String> events = new ArrayList<>();
		AdDownloadManager.setAdListener(new DownloadDialogListener() {
			public void onConfirm() { events.add("confirm"); }
			public void onCancel() { events.add("cancel"); }
		});
		// The third argument is false, and the URL names a file the server does not serve; only
		// the listener's call is checked, so no download is awaited.
		AdDownloadManager.openUrl(activity, server.url("/missing.apk"), false);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.iflyad_diag_positive).performClick();
		// Confirming reports confirm alone, with no cancel.
		assertEquals("[confirm]", events.toString());
	}

	@Test
	public void taskWithATargetNameSavesUnderThatName() throws Exception {
		Activity activity = roomyActivity();
		File target = new File(activity.getFilesDir(), "named/traffic.apk");
		List<String> done = new ArrayList<>();
		DownloadTask task = new DownloadTask(1L, 0, activity.getApplicationContext());
		task.setListener(new DownloadObserver() {
			public void onStart(long totalSize, String mimeType, String tempFilePath, String etag, Downloadable t) {}
			public void onProgress(long downloadedSize, int progress, Downloadable t) {}
			public void onComplete(String filePath, Downloadable t) { done.add(filePath); }
			public void onError(int errorCode, String detail, Downloadable t) { done.add("error " + errorCode); }
		});
		// Both the full target path and its parent directory with a trailing separator are passed,
		// and the named directory is not created beforehand.
		task.start(server.url("/files/app.apk"), target.getPath(), target.getParent() + File.separator, true, null);
		await(() -> !done.isEmpty());
		// There is exactly one onComplete, carrying the target path, and no onError.
		assertEquals("[" + target.getPath() + "]", done.toString());
		assertTrue(target.exists());
	}
}
