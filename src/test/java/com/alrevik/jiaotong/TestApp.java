package com.alrevik.jiaotong;

import java.io.File;
import java.nio.file.Files;

/**
 * Robolectric's stand-in for App (picked up by the name Test + App): SoLoader reads
 * nativeLibraryDir, which Robolectric leaves null, so it gets an empty folder first.
 */
public class TestApp extends App {

	@Override
	public void onCreate() {
		try {
			// Each app start gets a fresh temp folder. Nothing here deletes it.
			File dir = Files.createTempDirectory("native").toFile();
			getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// This must come after the folder is set, because the app's own start-up runs here.
		super.onCreate();
	}
}
