/*
 * UI-thread task from startDownloadPrompt that shows the network prompt over the manager's stored
 * activity and routes confirmation back to that manager.
 */
package com.iflytek.voiceads.download;

class WifiPromptRunnable implements Runnable
{
    final AdDownloadManager owner;
    final String			url;

    WifiPromptRunnable(AdDownloadManager manager, String url)
    {
        this.owner = manager;
        this.url = url;
    }

    @Override
    public void run()
    {
        AdDownloadManager.showWifiDialog(this.owner.activity, new WifiPromptCallback(
                this));
    }
}
