/*
 * Confirm-dialog callback for startDownloadPrompt: hands the stored string to the manager's
 * startDownload, which parses it as JSON and tracks it.
 */
package com.iflytek.voiceads.download;

class ConfirmPromptCallback implements AdDownloadManager.DownloadConfirmListener
{
    final ConfirmPromptRunnable	task;

    ConfirmPromptCallback(ConfirmPromptRunnable promptTask)
    {
        this.task = promptTask;
    }

    @Override
    public void onConfirm()
    {
        this.task.owner.startDownload(this.task.url);
    }
}
