/*
 * Drives QQShareUtil with a MainActivity, a ShareContent and a Tencent object, then reads back the
 * target, parameters and listener that the Tencent object recorded for the last share.
 */
package com.alrevik.jiaotong;

import static org.junit.Assert.assertEquals;

import com.alrevik.jiaotong.activity.MainActivity;
import com.fentero.qrobot.share.ShareContent;
import com.fentero.qrobot.share.qq.QQShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void sharesTitleSummaryAndAddressToQQAndQzone() {
		MainActivity main = Ui.start(MainActivity.class);
		ShareContent body = new ShareContent();
		body.title = "交通";
		body.content = "查车票、空气、油价";
		body.url = "http://example.com/app";
		Tencent tencent = new Tencent();
		IUiListener listener = new IUiListener() {
		};

		// The QQ share should carry the title, text and link under title, summary and targetUrl,
		// and the title's value again as appName.
		QQShareUtil.shareToQQ(main, tencent, body, listener);
		assertEquals("qq", tencent.lastTarget);
		assertEquals("交通", tencent.lastParams.getString("title"));
		assertEquals("查车票、空气、油价", tencent.lastParams.getString("summary"));
		assertEquals("http://example.com/app", tencent.lastParams.getString("targetUrl"));
		assertEquals("交通", tencent.lastParams.getString("appName"));

		// The Qzone share replaces what was recorded, so the target now reads qzone and the
		// listener passed in is the one recorded.
		QQShareUtil.shareToQQZone(main, tencent, body, listener);
		assertEquals("qzone", tencent.lastTarget);
		assertEquals("查车票、空气、油价", tencent.lastParams.getString("summary"));
		assertEquals(listener, tencent.lastListener);
	}
}
