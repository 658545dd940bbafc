/*
 * Reads the app's display name from the package manager.
 */
package com.fentero.qrobot.util;

import android.app.Activity;

/**
 * 系统信息
 */
public class SysUtils {

	/** 应用名称 */
	public static String getAppName(Activity activity) {
		// The label comes from the application info, so it is the app's name, not the current
		// activity's.
		return activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo())
				.toString();
	}
}
