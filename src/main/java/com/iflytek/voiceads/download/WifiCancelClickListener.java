/*
 * Cancel handler of the network dialogs: tells adListener onCancel, then clears it so it hears one
 * outcome; it doesn't dismiss the dialog.
 */
package com.iflytek.voiceads.download;

import android.content.DialogInterface;

final class WifiCancelClickListener implements
DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (AdDownloadManager.adListener != null)
        {
            AdDownloadManager.adListener.onCancel();
            AdDownloadManager.adListener = null;
        }
    }
}
