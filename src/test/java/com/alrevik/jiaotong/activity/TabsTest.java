/*
 * Checks each tabbed host: which fragment class it shows at start, after tapping every tab and the
 * centre entry, and after recreation. It also checks that MainActivity3's timer thread ends with
 * the activity and that an index extra picks the starting tab.
 */
package com.alrevik.jiaotong.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.Ui;
import com.alrevik.jiaotong.activity.fragment.BeiwangFragment;
import com.alrevik.jiaotong.activity.fragment.GuanliFragment;
import com.alrevik.jiaotong.activity.menu.CircleMain;
import com.alrevik.jiaotong.activity.menu.MainFragment;
import com.alrevik.jiaotong.activity.menu.MainFragment2;
import com.alrevik.jiaotong.activity.menu.MainFragment3;
import com.alrevik.jiaotong.activity.menu.MainFragment4;
import com.alrevik.jiaotong.activity.post.PostListActivity;
import com.alrevik.jiaotong.activity.post.PostListActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	/**
	 * The order matches the fragment classes passed to check: four tabs, then the centre entry at
	 * index 4.
	 */
	private static final int[] TABS = { R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4,
			R.id.centerLayout };

	/**
	 * The host opens on tab 0; each tab and the centre entry then show their fragment. Recreated,
	 * it shows tab 0 alone again.
	 */
	private static void check(Class<? extends FragmentActivity> host, Class<?>... fragments) {
		ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity(host).setup();
		FragmentActivity a = c.get();
		assertEquals(host.getSimpleName(), fragments[0], Ui.shown(a).getClass());
		// Taps run from the centre entry down to tab 0, so each tap leaves a different fragment
		// and the last one returns to the start.
		for (int i = TABS.length - 1; i >= 0; i--) {
			Ui.click(a, TABS[i]);
			assertEquals(host.getSimpleName() + " tab " + i, fragments[i], Ui.shown(a).getClass());
		}
		// Tab 3 is selected before recreating, so showing tab 0 afterwards proves recreation does
		// not keep the chosen tab.
		Ui.click(a, TABS[3]);
		assertEquals(fragments[0], Ui.shown(c.recreate().get()).getClass());
	}

	@Test
	public void eachHostShowsItsFragments() {
		// Where one class fills two places, such as tab 0 and the centre of MainActivity2, the
		// class check cannot tell the two instances apart.
		check(MainActivity.class, MainFragment.class, BeiwangFragment.class, NewsFragment.class,
				GuanliFragment.class, PostListActivity.class);
		check(MainActivity1.class, MainFragment.class, BeiwangFragment.class, MainFragment2.class,
				GuanliFragment.class, PostListActivity.class);
		check(MainActivity2.class, PostListActivity.class, BeiwangFragment.class,
				MainFragment2.class, GuanliFragment.class, PostListActivity.class);
		check(MainActivity3.class, CircleMain.class, BeiwangFragment.class, MainFragment2.class,
				GuanliFragment.class, PostListActivity.class);
		check(MainActivity4.class, NewsFragment.class, PostListActivity2.class, NewsFragment.class,
				GuanliFragment.class, PostListActivity2.class);
		check(MainActivity5.class, MainFragment3.class, BeiwangFragment.class, MainFragment2.class,
				GuanliFragment.class, PostListActivity2.class);
		check(MainActivity6.class, MainFragment4.class, BeiwangFragment.class, MainFragment2.class,
				GuanliFragment.class, PostListActivity2.class);
		check(FragmentContentActivity.class, MainFragment.class, BeiwangFragment.class,
				MainFragment2.class, GuanliFragment.class, PostListActivity.class);
	}

	/**
	 * java.util.Timer names its threads Timer- plus a number, so this counts the live timer
	 * threads in the JVM.
	 */
	private static long timers() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getName().startsWith("Timer-")).count();
	}

	/** The falling flowers' timer stops with the screen. */
	@Test
	public void circleStopsItsTimerWhenDestroyed() throws InterruptedException {
		// A baseline, since timer threads from other code in the JVM may still be running.
		long before = timers();
		ActivityController<MainActivity3> c = Robolectric.buildActivity(MainActivity3.class).setup();
		assertEquals(before + 1, timers());
		c.destroy();
		// The thread may end after destroy() returns, so the count is polled up to 20 times, about
		// 1 second.
		for (int i = 0; i < 20 && timers() > before; i++) {
			Thread.sleep(50);
		}
		assertEquals(before, timers());
	}

	@Test
	public void opensOnTheIndexExtra() {
		// Index 3 picks MainActivity's tab 3; index 4 picks FragmentContentActivity's centre
		// entry.
		assertEquals(GuanliFragment.class, Ui.shown(Ui.start(MainActivity.class,
				new Intent().putExtra("index", 3))).getClass());
		assertEquals(PostListActivity.class, Ui.shown(Ui.start(FragmentContentActivity.class,
				new Intent().putExtra("index", 4))).getClass());
	}
}
