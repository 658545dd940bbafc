package com.iflytek.voiceads.image.cache;

import static com.iflytek.voiceads.AdStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.iflytek.voiceads.AdStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import stubserver.AdServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

	private AdServer server;
	private Bitmap loaded;

	@Before
	public void start() throws Exception {
		server = AdStandIn.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void loadsFromTheServerKeepsItOnDiskAndTheNextLoadComesFromTheCache() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a device with 40 MB free
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		CacheConfig config = new CacheConfig();
		config.setUrl(server.url("/files/icon.png"));
		config.setStorageLocation(CacheConfig.StorageLocation.INTERNAL_CACHE);
		File cached = new File(app.getCacheDir(), "ifly_image_cache/icon.png.cache");

		new ImageLoader(app, config).loadImage(bitmap -> loaded = bitmap);
		await(() -> loaded != null && cached.length() > 0);
		assertEquals(8, loaded.getWidth());

		loaded = null;
		new ImageLoader(app, config).loadImage(bitmap -> loaded = bitmap);
		assertEquals(8, loaded.getHeight());
		assertEquals(1, server.hits("/files/icon.png"));
		assertTrue(cached.exists());
	}
}
