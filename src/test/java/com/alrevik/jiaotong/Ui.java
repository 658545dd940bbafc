package com.alrevik.jiaotong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.alrevik.jiaotong.activity.LoginActivity;
import com.alrevik.jiaotong.activity.RigistActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Test helper: starts screens as the app does and works their views. */
public final class Ui {

	private Ui() {
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The intent is empty, so the activity sees no extras.
	 */
	public static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent());
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() drives the activity to resumed and visible. The idle then runs what those steps
		// posted to the main looper.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the activity that from started last, checking it is of the given class. */
	public static <T extends Activity> T follow(Activity from, Class<T> cls) {
		return start(cls, next(from, cls));
	}

	/** The intent that from started last, checking its target class. */
	public static Intent next(Activity from, Class<?> cls) {
		// This pops the started intent, so repeated calls check each start in turn. It fails when
		// nothing was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	public static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	public static void click(Activity a, int id) {
		click(a.getWindow().getDecorView(), id);
	}

	/**
	 * Unlike click, typing is not followed by an idle of the looper.
	 */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * This is the latest toast of the whole test, so an earlier toast is returned until a new one
	 * replaces it.
	 */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The one fragment the host shows. */
	public static Fragment shown(FragmentActivity host) {
		Fragment shown = null;
		for (Fragment f : host.getSupportFragmentManager().getFragments()) {
			// Null entries are skipped. A second visible fragment fails the assert, and the result
			// is null when none is shown.
			if (f != null && f.isAdded() && !f.isHidden()) {
				assertEquals("one fragment shown", null, shown);
				shown = f;
			}
		}
		return shown;
	}

	/** Registers and logs in through the app's screens. */
	public static void signIn(String name, String password) {
		// Both screens are started directly, not followed from one another. The log-in uses the
		// account that registration just stored.
		RigistActivity r = start(RigistActivity.class);
		type(r, R.id.et_username, name);
		type(r, R.id.et_password, password);
		type(r, R.id.et_password2, password);
		click(r, R.id.btn_login);
		LoginActivity l = start(LoginActivity.class);
		type(l, R.id.et_username, name);
		type(l, R.id.et_password, password);
		click(l, R.id.btn_login);
	}
}
