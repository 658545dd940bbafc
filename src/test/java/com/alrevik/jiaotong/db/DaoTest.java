/*
 * Exercises the two DAOs on the Robolectric application. The diary DAO goes through add, list
 * newest first, update and delete. The search-history DAO is checked for its limit of five entries
 * per type and its de-duplication of keywords. Entries are built with only the fields each check
 * needs, and every search entry has type 1.
 */
package com.alrevik.jiaotong.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.robolectric.RuntimeEnvironment;

import com.alrevik.jiaotong.bean.GetJobLogList;
import com.alrevik.jiaotong.bean.SearchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	private static GetJobLogList entry(String content) {
		GetJobLogList e = new GetJobLogList();
		e.content = content;
		return e;
	}

	private static SearchBean search(long time, String content) {
		SearchBean b = new SearchBean();
		b.time = time;
		b.content = content;
		b.type = 1;
		return b;
	}

	@Test
	public void diaryAddsListsNewestFirstUpdatesAndDeletes() throws Exception {
		RizhiDao dao = new RizhiDao(RuntimeEnvironment.getApplication());
		dao.add(entry("first"));
		// The short sleep keeps the two adds from sharing a timestamp, so that 'second' sorts
		// first.
		Thread.sleep(5);
		dao.add(entry("second"));

		ArrayList<GetJobLogList> list = dao.findAllList();
		assertEquals(2, list.size());
		assertEquals("second", list.get(0).content);

		GetJobLogList older = list.get(1);
		older.content = "first, edited";
		// Setting the time a second ahead makes the edited entry the newest, so after update it
		// moves to the top.
		older.time = System.currentTimeMillis() + 1000;
		dao.update(older);
		list = dao.findAllList();
		assertEquals("first, edited", list.get(0).content);

		dao.delete(list.get(0).id);
		list = dao.findAllList();
		assertEquals(1, list.size());
		assertEquals("second", list.get(0).content);
	}

	@Test
	public void searchHistoryKeepsFiveDistinctKeywordsPerType() {
		SearchDao dao = new SearchDao(RuntimeEnvironment.getApplication());
		// A null entry is refused with false.
		assertFalse(dao.addHistory(null));
		for (int i = 1; i <= 5; i++) {
			dao.addHistory(search(i * 10, "k" + i));
		}
		// Adding k3 again, at time 60, does not add a sixth entry, so the count stays at 5.
		dao.addHistory(search(60, "k3"));
		assertEquals(5, dao.getCount(1));

		// k6 would be a sixth keyword, so the oldest, k1 at time 10, is dropped; the order by time
		// becomes k6 70, k3 60, k5 50, k4 40, k2 20.
		dao.addHistory(search(70, "k6"));
		ArrayList<SearchBean> list = dao.findAllList(1);
		assertEquals(5, list.size());
		assertEquals("k6", list.get(0).content);
		assertEquals("k3", list.get(1).content);
		assertEquals("k2", list.get(4).content);

		dao.deleteAll(1);
		assertEquals(0, dao.getCount(1));
	}
}
