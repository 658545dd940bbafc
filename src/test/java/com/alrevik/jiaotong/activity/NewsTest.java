/*
 * Checks NewsActivity's list for one type, its detail screen with and without a picture, and the
 * news tab inside MainActivity.
 */
package com.alrevik.jiaotong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.Ui;
import com.alrevik.jiaotong.bean.NewsBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics let Robolectric decode real bitmaps, which the check that Fresco holds the
 * decoded picture needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTest {

	private static String title(ListView list, int position) {
		return ((NewsBean) list.getAdapter().getItem(position)).title;
	}

	@Test
	public void listsRowsOfItsTypeNewestFirstAndOpensOne() throws Exception {
		// The type extra is a string; type 2 gives two rows, in the order asserted below.
		NewsActivity news = Ui.start(NewsActivity.class, new Intent().putExtra("type", "2"));
		ListView list = (ListView) news.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("兼职工资被克扣怎么办", title(list, 0));
		assertEquals("大学生暑期兼职指南", title(list, 1));

		list.performItemClick(list, 0, 0);
		NewsDetailActivity2 detail = Ui.follow(news, NewsDetailActivity2.class);
		assertEquals("兼职工资被克扣怎么办", ((TextView) detail.findViewById(R.id.commonTitleTv)).getText());
		assertEquals("保留考勤和聊天记录，可向劳动监察部门投诉。",
				((TextView) detail.findViewById(R.id.text)).getText().toString());
		assertNotNull(((SimpleDraweeView) detail.findViewById(R.id.img)).getController());
		Uri pic = Uri.parse(detail.getIntent().getStringExtra("pic"));
		// Polls up to 100 times with 50 ms sleeps, about 5 seconds, idling the main looper so
		// Fresco's decode result is delivered.
		for (int i = 0; i < 100 && !Fresco.getImagePipeline().isInBitmapMemoryCache(pic); i++) {
			Thread.sleep(50);
			Ui.idle();
		}
		assertTrue("picture decoded", Fresco.getImagePipeline().isInBitmapMemoryCache(pic));
		// A copy of the same intent with the pic extra set to null still opens the detail screen
		// with its title.
		Intent noPic = new Intent(detail.getIntent()).putExtra("pic", (String) null);
		assertEquals("兼职工资被克扣怎么办", ((TextView) Ui.start(NewsDetailActivity2.class, noPic)
				.findViewById(R.id.commonTitleTv)).getText());
	}

	@Test
	public void newsTabListsTypeOne() {
		MainActivity main = Ui.start(MainActivity.class);
		// layout3 is MainActivity's news tab, a NewsFragment, whose list holds two rows.
		Ui.click(main, R.id.layout3);
		ListView list = (ListView) Ui.shown(main).getView().findViewById(R.id.list);
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("在家做兼职的五个方法", title(list, 0));
		assertEquals("兼职打字员怎样辨别真假", title(list, 1));
	}
}
