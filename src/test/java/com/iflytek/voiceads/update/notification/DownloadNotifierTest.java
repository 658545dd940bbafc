package com.iflytek.voiceads.update.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.iflytek.voiceads.update.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotifierTest {

	@Test
	public void runningDownloadShowsItsPercentage() throws Exception {
		Field helper = NotificationHelper.class.getDeclaredField("instance");
		helper.setAccessible(true);
		helper.set(null, null);
		Application app = RuntimeEnvironment.getApplication();
		DownloadInfo info = new DownloadInfo(7L, "http://127.0.0.1/app.apk", "app.apk");
		info.setStatus(2);
		info.setTotalSize(200);
		info.setDownloadedSize(50);
		new DownloadNotifier(app).update(info);
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("25%", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
		assertEquals(25, shown.extras.getInt(Notification.EXTRA_PROGRESS));
	}
}
