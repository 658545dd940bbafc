/*
 * Confirm-dialog callback for openUrl: starts the runnable's url straight through
 * DownloadTaskManager, with no DownloadRecord and no tracking URLs.
 */
package com.iflytek.voiceads.download;

import com.iflytek.voiceads.update.download.manager.DownloadTaskManager;

class ConfirmDownloadCallback implements AdDownloadManager.DownloadConfirmListener {
    final ConfirmDownloadRunnable task;

    ConfirmDownloadCallback(ConfirmDownloadRunnable downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public void onConfirm() {
    	 DownloadTaskManager.getInstance(task.activity).startDownload(
                 "正在下载", task.url);
    }

}
