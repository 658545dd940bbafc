/*
 * Checks the transport and city-information screens against the API server. Each screen runs a
 * default query when it starts; the test then types new input, clicks tiket_find and waits for the
 * reply. List screens are read through rows and rowText and searched again with searchAgain, while
 * single-value screens are read through text. Some screens are also given empty or blank input,
 * and the toast they show is checked at once, without waiting.
 */
package com.alrevik.jiaotong.api;

import static com.alrevik.jiaotong.Ui.start;
import static com.alrevik.jiaotong.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.activity.jiaotong.GongjiaoActivity;
import com.alrevik.jiaotong.activity.jiaotong.HuocheActivity;
import com.alrevik.jiaotong.activity.jiaotong.QicheActivity;
import com.alrevik.jiaotong.activity.jiaotong.WeizhangActivity;
import com.alrevik.jiaotong.activity.jiaotong.XianxingActivity;
import com.alrevik.jiaotong.activity.jiaotong.YoujiaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The screens under activity/jiaotong against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class ApiTrafficTest extends ApiScreens {

	/** A new search empties the list at once, before its reply fills it again. */
	private static void searchAgain(Activity a) throws InterruptedException {
		ListView list = (ListView) a.findViewById(R.id.tiktefind_listview);
		a.findViewById(R.id.tiket_find).performClick();
		// Checking for 0 straight after the click, with no idling, shows that the click handler
		// clears the list synchronously, before any reply.
		assertEquals(0, list.getCount());
		// The same query's reply then fills the list again.
		await(() -> list.getCount() > 0);
	}

	@Test
	public void trainsBetweenTwoPlacesFollowTheHighSpeedSwitch() throws Exception {
		HuocheActivity a = start(HuocheActivity.class);
		int list = R.id.tiktefind_listview;
		// 长沙→北京 at start, high-speed trains only
		await(() -> rows(a, list) == 3);
		assertEquals("车次:G502", rowText(a, list, 0, R.id.tiket_listview_trannumber));
		// Toggling isHighIv widens the default route from 3 rows to 5, and the fifth row is a K
		// train.
		a.findViewById(R.id.isHighIv).performClick();
		type(a, R.id.tiket_start_edit, "长沙");
		type(a, R.id.tiket_end_edit, "北京");
		a.findViewById(R.id.tiket_find).performClick();
		await(() -> rows(a, list) == 5);
		assertEquals("车次:K600", rowText(a, list, 4, R.id.tiket_listview_trannumber));
		searchAgain(a);
		// A single space counts as no destination, so the toast is shown at once and no request is
		// awaited.
		type(a, R.id.tiket_end_edit, " ");
		a.findViewById(R.id.tiket_find).performClick();
		assertEquals("请输入终点位置!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void coachTicketsBetweenTwoCities() throws Exception {
		QicheActivity a = start(QicheActivity.class);
		int list = R.id.tiktefind_listview;
		// The default route gives 3 coaches, and searching 长沙 to 岳阳 narrows the result to 1.
		await(() -> rows(a, list) == 3);
		type(a, R.id.tiket_start_edit, "长沙");
		type(a, R.id.tiket_end_edit, "岳阳");
		a.findViewById(R.id.tiket_find).performClick();
		await(() -> rows(a, list) == 1);
		assertEquals("出发车站:长沙汽车东站", rowText(a, list, 0, R.id.tiket_listview_startzhan));
		assertEquals("票价:68", rowText(a, list, 0, R.id.tiket_listview_pj));
		searchAgain(a);
	}

	@Test
	public void airQualityOfACityShowsFiguresAndAdvice() throws Exception {
		GongjiaoActivity a = start(GongjiaoActivity.class);
		// The start-up query shows an index of 78; after 北京 is searched, the index is awaited at
		// 42 because it is the first field the reply changes.
		await(() -> text(a, R.id.zs).equals("指数:78"));
		type(a, R.id.tiket_start_edit, "北京");
		a.findViewById(R.id.tiket_find).performClick();
		await(() -> text(a, R.id.zs).equals("指数:42"));
		assertEquals("1小时平均:18", text(a, R.id.pm2pj1));
		assertEquals("8小时平均:88", text(a, R.id.cypj2));
		assertEquals("等级:一级", text(a, R.id.dj));
		assertEquals("建议:各类人群可正常活动", text(a, R.id.jy));
	}

	@Test
	public void violationSpotsOfACity() throws Exception {
		WeizhangActivity a = start(WeizhangActivity.class);
		int list = R.id.tiktefind_listview;
		await(() -> rows(a, list) == 3);
		type(a, R.id.tiket_start_edit, "北京");
		a.findViewById(R.id.tiket_find).performClick();
		await(() -> rows(a, list) == 2);
		assertEquals("违章内容:违法停车", rowText(a, list, 0, R.id.neirong));
		assertEquals("违章数量:210", rowText(a, list, 0, R.id.shuliang));
		searchAgain(a);
	}

	@Test
	public void oilPricesOfAProvince() throws Exception {
		YoujiaActivity a = start(YoujiaActivity.class);
		// The start-up province's #93 price is awaited first; after 广东 is searched, the #97 price
		// is awaited and the #0 price is checked next to it.
		await(() -> text(a, R.id.y93).equals("#93今日油价: ￥7.69"));
		type(a, R.id.tiket_start_edit, "广东");
		a.findViewById(R.id.tiket_find).performClick();
		await(() -> text(a, R.id.y97).equals("#97今日油价: ￥8.37"));
		assertEquals("#0今日油价: ￥7.02", text(a, R.id.y0));
		// An empty province is rejected with a toast synchronously, so it is checked without
		// await.
		type(a, R.id.tiket_start_edit, "");
		a.findViewById(R.id.tiket_find).performClick();
		assertEquals("请输入省份!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void drivingRestrictionOfACityForToday() throws Exception {
		XianxingActivity a = start(XianxingActivity.class);
		await(() -> text(a, R.id.quyu).equals("限行区域:高架道路及越江隧道"));
		type(a, R.id.tiket_start_edit, "北京");
		a.findViewById(R.id.tiket_find).performClick();
		await(() -> text(a, R.id.quyu).equals("限行区域:五环路以内道路（不含五环路）"));
		assertEquals("限行时间:[07:00-20:00]", text(a, R.id.shijian));
		// The date line depends on the day the test runs, so only its prefix up to the weekday
		// label is compared; LocalDate.toString gives yyyy-MM-dd.
		assertTrue(text(a, R.id.riqi).startsWith("日期:" + LocalDate.now() + " 星期"));
	}
}
