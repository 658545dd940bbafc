package com.alrevik.jiaotong;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * The app's Application: prepares what the screens need before any of them starts.
 */
public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else, because UiTool's toast and dp helpers read this context and
		// fail while it is still null.
		UiTool.context = this;
		// Fresco's native code is Android-only; the Java pipeline decodes instead.
		Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment()
				.setNativeCodeDisabled(true).build());
	}
}
