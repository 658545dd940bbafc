package com.iflytek.voiceads.update.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.iflytek.voiceads.update.model.DownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotifierTest {

	private Application app;

	@Before
	public void freshHelper() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Field helper = NotificationHelper.class.getDeclaredField("instance");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	private List<Notification> shown() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void runningDownloadShowsItsPercentage() throws Exception {
		DownloadInfo info = new DownloadInfo(7L, "http://127.0.0.1/app.apk", "app.apk");
		info.setStatus(2);
		info.setTotalSize(200);
		info.setDownloadedSize(50);
		new DownloadNotifier(app).update(info);
		Notification shown = shown().get(0);
		assertEquals("25%", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
		assertEquals(25, shown.extras.getInt(Notification.EXTRA_PROGRESS));
	}

	@Test
	public void finishedDownloadShowsItsCompletion() {
		DownloadInfo info = new DownloadInfo(8L, "http://127.0.0.1/app.apk", "app.apk");
		info.setStatus(5);
		new DownloadNotifier(app).complete(info);
		assertEquals("app.apk", String.valueOf(shown().get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
	}

	@Test
	public void cancellingAnIdThatCollidedRemovesItsNotification() {
		NotificationHelper helper = NotificationHelper.getInstance(app);
		helper.notify("a", 7L, new Notification());
		helper.notify("b", 7L, new Notification());
		helper.cancel("b", 7L);
		assertEquals(1, shown().size());
	}
}
