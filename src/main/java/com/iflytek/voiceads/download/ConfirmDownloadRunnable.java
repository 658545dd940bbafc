/*
 * UI-thread task posted by openUrl that shows the confirm dialog over its activity, with a
 * ConfirmDownloadCallback for the same url.
 */
package com.iflytek.voiceads.download;

import android.app.Activity;

final class ConfirmDownloadRunnable implements Runnable {
    final Activity activity;
    final String url;

    ConfirmDownloadRunnable(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        AdDownloadManager.showConfirmDialog(activity,
                new ConfirmDownloadCallback(this));
    }
}
