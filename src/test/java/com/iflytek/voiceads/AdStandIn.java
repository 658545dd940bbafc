package com.iflytek.voiceads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.iflytek.voiceads.device.ApiConfig;
import com.iflytek.voiceads.device.ServerConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.AdServer;

/** Starts the stand-in ad server, points the SDK's settings at it and grants its permissions. */
public class AdStandIn {

	public static AdServer start() throws Exception {
		AdServer server = AdServer.start();
		// The SDK reads these static addresses, so pointing them at the local server keeps ad and
		// log calls off the network.
		ServerConfig.adRequestUrl = server.url("/ad");
		ApiConfig.baseUrl = server.url("/log?len=");
		// Ad requests and the device fields need these permissions, which the test application
		// lacks by default.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		return server;
	}

	/** Runs the main looper until done holds, for at most 10 s. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// A fixed deadline: the assert inside the loop fails as soon as 10 s pass without done
		// holding.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			// Sleeping before idling gives the HTTP threads time to post their callbacks.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
