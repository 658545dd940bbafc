/*
 * Download button of the stock confirm AlertDialog: starts the download through the wrapped
 * listener first, then reports onConfirm to adListener and clears it, so only the first outcome
 * reaches that static listener.
 */
package com.iflytek.voiceads.download;

import android.content.DialogInterface;

final class DownloadConfirmClickListener implements DialogInterface.OnClickListener
{
    final AdDownloadManager.DownloadConfirmListener listener;
    
    DownloadConfirmClickListener(AdDownloadManager.DownloadConfirmListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        listener.onConfirm();
        if (AdDownloadManager.adListener != null)
        {
            AdDownloadManager.adListener.onConfirm();
            AdDownloadManager.adListener = null;
        }
    }
}
