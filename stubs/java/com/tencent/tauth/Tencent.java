/*
 * Stand-in for the QQ SDK (com.tencent.tauth), which cannot be had here: a share to QQ or Qzone
 * is not sent anywhere; the last one is recorded (where to, its parameters and its listener).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;

public class Tencent {

	/** "qq" or "qzone" */
	public String lastTarget;
	public Bundle lastParams;
	public IUiListener lastListener;

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		record("qq", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		record("qzone", params, listener);
	}

	private void record(String target, Bundle params, IUiListener listener) {
		lastTarget = target;
		lastParams = params;
		lastListener = listener;
	}
}
