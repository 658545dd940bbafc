package com.alrevik.jiaotong.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** Starts the stand-in API server and drives the screens that call it. */
public abstract class ApiScreens {

	@BeforeClass
	public static void startServer() {
		// Runs once per test class, before any screen sends a request.
		ApiServer.start();
	}

	/** Runs the main looper until the async-http callback has made done true (at most 10 s). */
	static void await(BooleanSupplier done) throws InterruptedException {
		// 400 rounds of 25 ms give the 10 s limit. The final assert fails with no message if done
		// never holds.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			// Idling comes first so callbacks already posted to the main looper run before the
			// next check.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Adds the fragment to a plain support FragmentActivity, as a caller would. */
	static FragmentActivity host(Fragment fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// commit alone is deferred, and running the pending transaction gives the fragment its
		// views before the host is returned.
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int rows(Activity a, int id) {
		return ((ListView) a.findViewById(id)).getAdapter().getCount();
	}

	static String rowText(Activity a, int listId, int row, int id) {
		ListView list = (ListView) a.findViewById(listId);
		// The row view is built fresh from the adapter, so this reads rows that are off screen
		// too.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}
}
