/*
 * Handles message 0, which handleDownloadFinished posts with a delay, by unregistering the
 * manager's package receiver on the handler's background looper. Other message codes are ignored,
 * and a failed unregister ends quietly.
 */
package com.iflytek.voiceads.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.voiceads.util.LogUtil;

class MonitorHandler extends Handler
{
    final AdDownloadManager owner;

    MonitorHandler(AdDownloadManager parent, Looper looper)
    {
        super(looper);
        this.owner = parent;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 0)
        {
            try
            {
                this.owner.unregisterReceiver();
                LogUtil.debug("Ad_Android_SDK", "移除广播 end");
            } catch (Exception e)
            {
                return;
            }
        }
    }
}
