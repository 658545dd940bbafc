package com.iflytek.voiceads.download;

import com.iflytek.voiceads.update.download.manager.DownloadTaskManager;

/**
 * Starts an untracked download directly through DownloadTaskManager.
 */
class WifiDownloadCallback implements AdDownloadManager.WifiConfirmListener
{

    final WifiDownloadRunnable task;

    WifiDownloadCallback(WifiDownloadRunnable downloadTask)
    {
        this.task = downloadTask;
    }

    @Override
    public void onConfirm()
    {
        DownloadTaskManager.getInstance(this.task.activity).startDownload("正在下载",
                task.url);
        // The ad listener gets onConfirm here and is cleared. Dialog handlers that run after this
        // then find it null, so the confirm is reported once.
        if (AdDownloadManager.adListener != null)
        {
            AdDownloadManager.adListener.onConfirm();
            AdDownloadManager.adListener = null;
        }
    }
}
