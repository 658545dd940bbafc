/*
 * Drives three screens against the API server that ApiScreens starts once per class, using await
 * to let each asynchronous reply reach the views. The star-sign screen is opened with an int extra
 * and checked across its day, week, month and year sections. The personal screen is opened with an
 * index extra after the global sign index is set. The settings update entry is clicked, and the
 * test then waits for the toast that follows the reply.
 */
package com.alrevik.jiaotong.api;

import static com.alrevik.jiaotong.Ui.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.activity.MainActivity;
import com.alrevik.jiaotong.activity.WodeXingZuoActivity;
import com.alrevik.jiaotong.activity.XingZuoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The horoscope screens and the update check against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class ApiHoroscopeUpdateTest extends ApiScreens {

	@Test
	public void horoscopeShowsTodayWeekMonthAndYearOfItsSign() throws Exception {
		XingZuoActivity a = start(XingZuoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), XingZuoActivity.class).putExtra("type", 4));
		// The first field is awaited rather than asserted, because the reply arrives on a
		// callback; the assertions below run only once it holds and read the other fields
		// directly.
		await(() -> text(a, R.id.day_sum).equals("家人是你的后盾，适合团聚。"));
		assertEquals("总运势：3颗星", text(a, R.id.day_zong));
		assertEquals("幸运颜色：白色", text(a, R.id.day_color));
		assertEquals("爱情：感情温馨。", text(a, R.id.week_love));
		assertEquals("本月人际关系融洽。", text(a, R.id.month_sum));
		assertEquals("工作：事业稳步上升。", text(a, R.id.year_career));
	}

	@Test
	public void myHoroscopeShowsTheIndexedFieldOfTodayForTheChosenSign() throws Exception {
		// This is static state that the activity sees when it is created, so it must be set before
		// start.
		Global.xingzuoIndex = 0; // wraps round to sign 11
		WodeXingZuoActivity a = start(WodeXingZuoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WodeXingZuoActivity.class).putExtra("index", 2));
		await(() -> text(a, R.id.detailTv).equals("适合学习新技能。"));
	}

	@Test
	public void updateCheckFromSettingsToastsWhatTheReplySays() throws Exception {
		MainActivity a = start(MainActivity.class);
		a.findViewById(R.id.layout4).performClick();
		// Idling runs the work posted by the click on layout4, so the settings view is in place
		// before gengxinLayout is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.gengxinLayout).performClick();
		// No toast exists right after the click, which shows that the toast comes from the
		// asynchronous reply and not from the click itself.
		assertNull(ShadowToast.getTextOfLatestToast());
		// the stand-in's latest version is the one the check looks for
		await(() -> "发现新版本".equals(ShadowToast.getTextOfLatestToast()));
	}
}
