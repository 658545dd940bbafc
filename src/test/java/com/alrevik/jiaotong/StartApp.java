/*
 * Builds the intent first, from the launcher or a name match in the manifest, starts the server
 * class, builds the activity through resume, drains the main looper, then walks the view tree.
 */
package com.alrevik.jiaotong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command; it is run by name and is not part of the test suite. Starts the
 * manifest's launcher activity, or the one named by -Dactivity (a class name, simple or full), lets
 * the main looper settle and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity", "");
		Intent intent = name.isEmpty()
				? ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())
				: new Intent().setClassName(ctx, find(ctx, name));
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		// Started before the activity is built, because setup() runs onCreate through onResume
		// right away.
		stubserver.ApiServer.start();
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Forty rounds of idling with 50 ms sleeps give background work about 2 seconds of real
		// time to post results to the main looper; the last idle runs whatever arrived during the
		// final sleep.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + cls.getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	/**
	 * Returns the first manifest activity whose full name equals name or ends with a dot plus
	 * name; MainActivity matches that class in any package, while Main matches none of them.
	 */
	private static String find(Context ctx, String name) throws Exception {
		for (ActivityInfo a : ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
				PackageManager.GET_ACTIVITIES).activities) {
			if (a.name.equals(name) || a.name.endsWith("." + name)) {
				return a.name;
			}
		}
		throw new IllegalArgumentException("no activity " + name + " in the manifest");
	}

	/**
	 * Depth first: a view that is not shown is skipped with its whole subtree; an empty text shows
	 * its hint in brackets, and a text still empty prints nothing.
	 */
	private static void print(View v) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			String text = tv.getText().toString().trim();
			if (text.isEmpty() && tv.getHint() != null) {
				text = "[" + tv.getHint() + "]";
			}
			if (!text.isEmpty()) {
				System.out.println(text);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
