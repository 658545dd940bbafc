/*
 * UI-thread task from openUrl that shows the network prompt over its activity; confirmation runs
 * WifiDownloadCallback for the same url.
 */
package com.iflytek.voiceads.download;

import android.app.Activity;

final class WifiDownloadRunnable implements Runnable {
    final Activity activity;
    final String url;

    WifiDownloadRunnable(Activity context, String url) {
        this.activity = context;
        this.url = url;
    }

    @Override
    public void run() {
        AdDownloadManager.showWifiDialog(activity, new WifiDownloadCallback(this));
    }
}
