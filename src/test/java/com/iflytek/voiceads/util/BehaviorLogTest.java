package com.iflytek.voiceads.util;

import static com.iflytek.voiceads.AdStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.iflytek.voiceads.AdStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BehaviorLogTest {

	@Test
	public void endLabelSendsTheLabelsToTheLogEndpoint() throws Exception {
		AdServer server = AdStandIn.start();
		BehaviorLog log = new BehaviorLog(RuntimeEnvironment.getApplication());
		log.setRequestLabel("home");
		log.setResponseLabel(70200);
		log.setClickLabel(3);
		log.setEndLabel(1, "s-1", "native-1");
		await(() -> server.logs().size() == 1);
		JSONObject sent = new JSONObject(server.logs().get(0));
		assertEquals("home", sent.getJSONObject("request").getString("page"));
		assertEquals(70200, sent.getJSONObject("response").getInt("code"));
		assertEquals(3, sent.getJSONObject("click").getInt("type"));
		assertEquals("native-1", sent.getJSONObject("end").getString("adunit_id"));
		assertFalse(log.logData.has("request"));
		server.stop();
	}
}
