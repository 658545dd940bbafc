/*
 * Taps home-screen tiles of several hosts and checks the activity each starts and its extras. It
 * then checks that MainActivity1's banner pager advances one page per CommonViewPager.PERIOD.
 */
package com.alrevik.jiaotong.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.Ui;
import com.alrevik.jiaotong.activity.FragmentContentActivity;
import com.alrevik.jiaotong.activity.MainActivity;
import com.alrevik.jiaotong.activity.MainActivity1;
import com.alrevik.jiaotong.activity.MainActivity3;
import com.alrevik.jiaotong.activity.MainActivity5;
import com.alrevik.jiaotong.activity.MainActivity6;
import com.alrevik.jiaotong.activity.NewsActivity;
import com.alrevik.jiaotong.activity.NewsDetailActivity2;
import com.alrevik.jiaotong.activity.fragment.BeiwangFragment;
import com.alrevik.jiaotong.activity.fragment.GuanliFragment;
import com.alrevik.jiaotong.views.CommonViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** Tapping the tile opens what it names: NewsActivity of a type, or a host's tab. */
	private static void tile(FragmentActivity host, int tile, Class<?> target, String type, int index) {
		Ui.click(Ui.shown(host).getView(), tile);
		Intent it = Ui.next(host, target);
		// Type tiles are checked by the string extra alone, and the index argument is ignored;
		// other tiles need an int index extra, and the -1 default makes a missing one fail.
		if (type != null) {
			assertEquals(type, it.getStringExtra("type"));
		} else {
			assertEquals(index, it.getIntExtra("index", -1));
		}
	}

	@Test
	public void tilesOpenNewsArticlesAndTabs() {
		MainActivity main = Ui.start(MainActivity.class);
		tile(main, R.id.l1, NewsActivity.class, "1", 0);
		tile(main, R.id.l3, NewsActivity.class, "3", 0);
		// l4 opens an article directly, with its title fixed on the detail screen.
		Ui.click(Ui.shown(main).getView(), R.id.l4);
		NewsDetailActivity2 article = Ui.follow(main, NewsDetailActivity2.class);
		assertEquals("华富鼎网赚", ((TextView) article.findViewById(R.id.commonTitleTv)).getText());

		MainActivity1 main1 = Ui.start(MainActivity1.class);
		// layout3 switches MainActivity1 to MainFragment2, whose l1 passes the picture as the int
		// img extra.
		Ui.click(main1, R.id.layout3);
		Ui.click(Ui.shown(main1).getView(), R.id.l1);
		assertEquals(R.mipmap.t1, Ui.next(main1, NewsDetailActivity2.class).getIntExtra("img", 0));

		// MainActivity5 and MainActivity6 share tile ids and targets; indexes 1, 3 and 4 name
		// FragmentContentActivity's BeiwangFragment, GuanliFragment and PostListActivity places.
		for (FragmentActivity host : new FragmentActivity[] { Ui.start(MainActivity5.class),
				Ui.start(MainActivity6.class) }) {
			tile(host, R.id.cz2, NewsActivity.class, "2", 0);
			tile(host, R.id.cz4, FragmentContentActivity.class, null, 1);
			tile(host, R.id.cz5, FragmentContentActivity.class, null, 3);
			tile(host, R.id.cz6, FragmentContentActivity.class, null, 4);
		}

		MainActivity3 main3 = Ui.start(MainActivity3.class);
		tile(main3, R.id.huaban3, NewsActivity.class, "3", 0);
		tile(main3, R.id.huaban4, FragmentContentActivity.class, null, 1);
		// huaban5's intent is really started, and the result must show GuanliFragment; starting
		// with index 1 then shows BeiwangFragment.
		Ui.click(Ui.shown(main3).getView(), R.id.huaban5);
		FragmentContentActivity settings = Ui.follow(main3, FragmentContentActivity.class);
		assertEquals(GuanliFragment.class, Ui.shown(settings).getClass());
		assertEquals(BeiwangFragment.class, Ui.shown(Ui.start(FragmentContentActivity.class,
				new Intent().putExtra("index", 1))).getClass());
	}

	@Test
	public void bannerFlipsItsPages() {
		MainActivity1 main1 = Ui.start(MainActivity1.class);
		Ui.click(main1, R.id.layout3);
		ViewGroup layout = (ViewGroup) Ui.shown(main1).getView().findViewById(R.id.viewpagerLayout);
		// The pager is the last child of viewpagerLayout.
		CommonViewPager pager = (CommonViewPager) layout.getChildAt(layout.getChildCount() - 1);
		assertEquals(0, pager.getCurrentItem());
		for (int page : new int[] { 1, 2, 0 }) {
			// Each idleFor moves the main looper clock one period ahead, which should turn one
			// page; after page 2 it wraps back to 0.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CommonViewPager.PERIOD));
			assertEquals(page, pager.getCurrentItem());
		}
	}
}
