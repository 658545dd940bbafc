/*
 * Exercises the recipe screens against the API server: a category fragment and a class-listing
 * fragment hosted in a bare FragmentActivity, the detail screen started from a row, and the search
 * screen with its saved keyword labels. Paging is driven by pull, which feeds a down, a move and
 * an up to the PullToRefreshView. Pulling up adds the next page and pulling down reloads the
 * first. Each step waits with await for the adapter count to change before rows are read with
 * rowText.
 */
package com.alrevik.jiaotong.api;

import static com.alrevik.jiaotong.Ui.start;
import static com.alrevik.jiaotong.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.activity.CaiDetailActivity;
import com.alrevik.jiaotong.activity.SearchActivity;
import com.alrevik.jiaotong.activity.fragment.FenleiFragment;
import com.alrevik.jiaotong.activity.fragment.NewCaiFragment;
import com.alrevik.jiaotong.activity.jiaotong.HuocheActivity;
import com.alrevik.jiaotong.db.SearchDao;
import com.alrevik.jiaotong.views.FlowView;
import com.alrevik.jiaotong.views.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The recipe screens against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class ApiRecipeTest extends ApiScreens {

	/** A drag: downwards (dy > 0) at the list's top pulls the header, upwards at its end the footer. */
	private static void pull(Activity a, float dy) {
		ListView list = (ListView) a.findViewById(R.id.list);
		PullToRefreshView v = (PullToRefreshView) a.findViewById(R.id.pullToRefreshView);
		// This puts the list at the edge the doc comment names: row 0 for a downward drag, and row
		// getCount() - 1 for an upward one, so dy = -300 on 10 rows selects row 9.
		list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
		// Idling for 100 ms lets the selection be laid out before the touch events arrive, so the
		// view finds the list already at that edge.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The finger goes down at y = 500 and moves to 500 + dy, so dy = 300 ends at 800 and pulls
		// the header, while dy = -300 ends at 200 and pulls the footer.
		v.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
		v.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 500 + dy, 0));
		// The release is sent to onTouchEvent, the handler that receives the rest of a gesture
		// once it has been intercepted.
		v.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 500 + dy, 0));
	}

	@Test
	public void categoriesShowGroupsAndChildrenAndAChildOpensItsScreen() throws Exception {
		FragmentActivity a = host(new NewCaiFragment());
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.list);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// The groups only exist after the reply, so their count of 2 is awaited; once it holds,
		// group 0 can be checked for its 3 children.
		await(() -> adapter.getGroupCount() == 2);
		assertEquals(3, adapter.getChildrenCount(0));
		// After group 0 is expanded, flat position 0 is its header, 1 its first child and 2 its
		// second child, so the click below picks child index 1.
		list.expandGroup(0);
		list.performItemClick(null, 2, 0);
		// The click only records the started Intent; getNextStartedActivity returns it so its
		// target class and extras can be checked.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(HuocheActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("西餐", next.getStringExtra("title"));
		assertEquals(393, next.getIntExtra("id", 0));
	}

	@Test
	public void recipesByClassPageByTenAndARowOpensItsDetail() throws Exception {
		FragmentActivity a = host(new FenleiFragment());
		// The first page holds 10 rows.
		await(() -> rows(a, R.id.list) == 10);
		assertEquals("番茄炒蛋", rowText(a, R.id.list, 0, R.id.nameTv));
		assertEquals("酸甜可口的下饭菜。", rowText(a, R.id.list, 0, R.id.zhanji));
		// An upward drag appends the next page, which takes the count from 10 to 11, so the second
		// page holds a single row.
		pull(a, -300);
		await(() -> rows(a, R.id.list) == 11);
		// A downward drag reloads from the start, and the count drops back to the 10 rows of the
		// first page.
		pull(a, 300);
		await(() -> rows(a, R.id.list) == 10);
		a.findViewById(R.id.zhongcanLayout).performClick();
		a.findViewById(R.id.xicanLayout).performClick();
		// The count is 0 right after the clicks, with no idling, so switching class empties the
		// list before any reply arrives.
		assertEquals(0, ((ListView) a.findViewById(R.id.list)).getCount());
		await(() -> rows(a, R.id.list) == 2);
		// Waiting and idling again shows that the 2 rows stay put: the reply to the zhongcanLayout
		// click, sent just before, does not add to or replace the xicanLayout result.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rows(a, R.id.list));
		((ListView) a.findViewById(R.id.list)).performItemClick(null, 0, 0);
		// The recorded Intent is started for real, so the detail screen receives the same extras
		// the row click put in it.
		CaiDetailActivity d = start(CaiDetailActivity.class, shadowOf(a).getNextStartedActivity());
		ListView detail = (ListView) d.findViewById(R.id.list);
		// The title, ingredients and steps sit in the adapter's row 0, which is built directly
		// here without scrolling.
		View header = detail.getAdapter().getView(0, null, detail);
		assertEquals("意大利肉酱面", ((TextView) header.findViewById(R.id.titleTv)).getText().toString());
		// Each ingredient line is a name, three spaces, an amount and a newline, and the last line
		// also ends in a newline.
		assertEquals("意大利面   200克\n牛肉末   150克\n", ((TextView) header.findViewById(R.id.yongliaoTv)).getText().toString());
		assertEquals("1、面煮熟沥干。\n2、肉末和番茄酱熬成酱，拌面。\n", ((TextView) header.findViewById(R.id.buzouTv)).getText().toString());
	}

	@Test
	public void searchShowsItsOwnResultsAndKeepsItsKeywordsAsLabels() throws Exception {
		SearchActivity a = start(SearchActivity.class);
		type(a, R.id.et, "川菜");
		a.findViewById(R.id.sousuo).performClick();
		// Each search replaces the previous results: 4 rows for the first keyword, 2 for the
		// second, and none for the third.
		await(() -> rows(a, R.id.list) == 4);
		type(a, R.id.et, "甜点");
		a.findViewById(R.id.sousuo).performClick();
		await(() -> rows(a, R.id.list) == 2);
		assertEquals("双皮奶", rowText(a, R.id.list, 0, R.id.nameTv));
		type(a, R.id.et, "无此菜");
		a.findViewById(R.id.sousuo).performClick();
		await(() -> ((ListView) a.findViewById(R.id.list)).getCount() == 0);
		// An empty result shows nodataLayout rather than just leaving the list blank.
		assertEquals(View.VISIBLE, a.findViewById(R.id.nodataLayout).getVisibility());

		// A fresh SearchActivity reads the saved keywords back as labels: 3 of them, one for each
		// search above, including the one that found nothing.
		SearchActivity again = start(SearchActivity.class);
		FlowView labels = (FlowView) again.findViewById(R.id.flowLayout);
		assertEquals(3, labels.getChildCount());
		// The third label's bottom lies within the FlowView's height, which shows the view
		// measured enough room for every label.
		assertTrue("labels not clipped", labels.getChildAt(2).getBottom() <= labels.getHeight());
		// Clicking the 川菜 label runs that search again and must give the same 4 rows that typing
		// it gave.
		for (int i = 0; i < labels.getChildCount(); i++) {
			if ("川菜".equals(((TextView) labels.getChildAt(i)).getText().toString())) {
				labels.getChildAt(i).performClick();
			}
		}
		await(() -> rows(again, R.id.list) == 4);
		// Clearing empties both the labels and the stored type-1 history, and the history is
		// checked through a new SearchDao reading the same storage.
		again.findViewById(R.id.clearTv).performClick();
		assertEquals(0, labels.getChildCount());
		assertTrue(new SearchDao(again).findAllList(1).isEmpty());
	}
}
