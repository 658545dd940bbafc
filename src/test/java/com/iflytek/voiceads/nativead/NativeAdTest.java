package com.iflytek.voiceads.nativead;

import static com.iflytek.voiceads.AdStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alrevik.jiaotong.R;
import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.AdStandIn;
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.NativeADDataRef;
import com.iflytek.voiceads.device.ServerConfig;
import com.iflytek.voiceads.util.SystemUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

	private AdServer server;
	private List<NativeADDataRef> ads;
	private AdError error;
	private final IFLYNativeListener listener = new IFLYNativeListener() {
		@Override
		public void onADLoaded(List<NativeADDataRef> list) {
			ads = list;
		}

		@Override
		public void onAdFailed(AdError e) {
			error = e;
		}
	};

	@Before
	public void start() throws Exception {
		server = AdStandIn.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void requestGivesTheServersAdsWhichReportExposureAndClickAndPromptTheDownload() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		new NativeAdRequester(activity, "native-1", listener).requestAds(2);
		await(() -> ads != null);
		assertEquals(2, ads.size());
		NativeADDataRef ad = ads.get(0);
		assertEquals("交通助手", ad.getTitle());
		assertEquals(server.url("/files/icon.png"), ad.getIcon());
		assertEquals(server.url("/files/icon.png"), ad.getImage());
		assertEquals("油价早知道", ads.get(1).getTitle());

		View view = new View(activity);
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SystemUtils.isAppInForeground(activity));
		assertTrue(ad.onExposured(view));
		assertTrue(ad.onClicked(view));
		await(() -> server.hits("/track/impr") == 1 && server.hits("/track/click") == 1);

		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals(activity.getString(R.string.iflyad_wifiAlertTitle),
				((TextView) prompt.findViewById(R.id.iflyad_diag_title)).getText().toString());
	}

	@Test
	public void noNetworkUnknownUnitAndFailedTransportGiveTheirCodes() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		new NativeAdRequester(activity, "native-1", listener).requestAds(1);
		assertEquals(71003, error.getErrorCode());
		shadowOf(connectivity).setActiveNetworkInfo(network);

		error = null;
		new NativeAdRequester(activity, "no-such-unit", listener).requestAds(1);
		await(() -> error != null);
		assertEquals(70400, error.getErrorCode());
		// the request without a network was never sent
		assertNull(ads);

		error = null;
		ServerConfig.adRequestUrl = server.url("/missing");
		new NativeAdRequester(activity, "native-1", listener).requestAds(1);
		await(() -> error != null);
		assertEquals(404, error.getErrorCode());
	}

	@Test
	public void requestWithoutAnAppIdFails() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData = null;
		new NativeAdRequester(activity, "native-1", listener).requestAds(1);
		await(() -> error != null);
		assertEquals(71005, error.getErrorCode());
	}
}
