/*
 * Network-prompt callback for startDownloadPrompt: hands the stored string to the manager's
 * startDownload, which parses it as JSON and tracks it.
 */
package com.iflytek.voiceads.download;

class WifiPromptCallback implements AdDownloadManager.WifiConfirmListener
{

    final WifiPromptRunnable task;

    WifiPromptCallback(WifiPromptRunnable task)
    {
        this.task = task;
    }

    @Override
    public void onConfirm()
    {
        this.task.owner.startDownload(task.url);
    }
}
