/*
 * UI-thread task from startDownloadPrompt that shows the confirm dialog over the manager's stored
 * activity and routes confirmation back to that manager.
 */
package com.iflytek.voiceads.download;

class ConfirmPromptRunnable implements Runnable
{
    final AdDownloadManager owner;
    final String			url;

    ConfirmPromptRunnable(AdDownloadManager manager, String url)
    {
        this.owner = manager;
        this.url = url;
    }

    @Override
    public void run()
    {
        AdDownloadManager
                .showConfirmDialog(this.owner.activity, new ConfirmPromptCallback(this));
    }
}
