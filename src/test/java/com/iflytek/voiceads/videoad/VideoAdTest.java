package com.iflytek.voiceads.videoad;

import static com.iflytek.voiceads.AdStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.AdStandIn;
import com.iflytek.voiceads.IFLYVideoAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

import stubserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {

	private AdServer server;
	private VideoAdAction action;
	private final List<String> events = new ArrayList<>();

	@Before
	public void start() throws Exception {
		server = AdStandIn.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private VideoAdRequest request(Activity activity) {
		VideoAdRequest request = new VideoAdRequest(activity, "video-1", new VideoAdRequest.AdRequestListener() {
			@Override
			public void onSuccess(VideoAdAction videoAdAction) {
				action = videoAdAction;
			}

			@Override
			public void onFailed(AdError error) {
				events.add("failed " + error.getErrorCode());
			}
		});
		request.setAdSize(640, 360);
		return request;
	}

	@Test
	public void requestWithoutAnAppIdFails() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData = null;
		request(activity).request();
		await(() -> !events.isEmpty());
		assertEquals("[failed 71005]", events.toString());
	}

	@Test
	public void requestedAdPlaysInTheViewWhichReportsStartAndCompletion() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		request(activity).request();
		await(() -> action != null);

		AdEventHandler handler = new AdEventHandler();
		handler.setListener(new IFLYVideoAdListener() {
			public void onAdReceive() {}
			public void onAdFailed(AdError error) {}
			public void onAdClick() {}
			public void onAdClose() {}
			public void onAdExposure() {}
			public void onAdStartPlay() { events.add("start"); }
			public void onAdPlayComplete() { events.add("complete"); }
			public void onAdPlayProgress(int position, int duration) {}
		});
		VideoAdView view = new VideoAdView(activity, () -> events.add("close"), handler, false);
		activity.setContentView(view);
		view.bindAd(action);
		ShadowVideoView video = shadowOf(view.videoView);
		assertEquals(server.url("/files/ad.mp4"), video.getVideoPath());
		video.getOnPreparedListener().onPrepared(null);
		video.getOnCompletionListener().onCompletion(null);
		await(() -> events.size() == 3 && server.hits("/track/start") == 1 && server.hits("/track/over") == 1);
		assertEquals("[close, start, complete]", events.toString());
	}
}
