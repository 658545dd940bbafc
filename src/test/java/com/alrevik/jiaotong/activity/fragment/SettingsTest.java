/*
 * Opens the settings tab of MainActivity to check that the kaijiangIv switch keeps its state
 * across new screens and that feedback clears its field.
 */
package com.alrevik.jiaotong.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.Ui;
import com.alrevik.jiaotong.activity.FeedBackActivity;
import com.alrevik.jiaotong.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static MainActivity settings() {
		return Ui.start(MainActivity.class, new Intent().putExtra("index", 3));
	}

	/**
	 * Returns the resource id the switch's drawable was created from, which tells on from off.
	 */
	private static int icon(MainActivity main) {
		ImageView iv = (ImageView) Ui.shown(main).getView().findViewById(R.id.kaijiangIv);
		return shadowOf(iv.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void switchFlipsAndKeepsItsState() {
		MainActivity main = settings();
		assertEquals(R.mipmap.ic_kaiguan_off, icon(main));
		Ui.click(Ui.shown(main).getView(), R.id.kaijiangIv);
		assertEquals(R.mipmap.ic_kaiguan_on, icon(main));
		// A newly started settings screen also shows on, so the state outlives the screen that
		// changed it.
		assertEquals(R.mipmap.ic_kaiguan_on, icon(settings()));
		// The first screen is tapped again, and the fresh screen started afterwards reads off.
		Ui.click(Ui.shown(main).getView(), R.id.kaijiangIv);
		assertEquals(R.mipmap.ic_kaiguan_off, icon(settings()));
	}

	@Test
	public void feedbackClearsItsField() {
		MainActivity main = settings();
		Ui.click(Ui.shown(main).getView(), R.id.fankuiLayout);
		FeedBackActivity feedback = Ui.follow(main, FeedBackActivity.class);
		Ui.type(feedback, R.id.feedbackEt, "很好用");
		Ui.click(feedback, R.id.feedback);
		assertEquals("反馈成功！", Ui.toast());
		// After the feedback is sent, the text field is empty.
		assertEquals("", ((EditText) feedback.findViewById(R.id.feedbackEt)).getText().toString());
	}
}
