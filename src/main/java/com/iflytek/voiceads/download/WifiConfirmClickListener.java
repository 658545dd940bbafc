/*
 * Download button of the stock network AlertDialog: runs the wrapped listener first, then reports
 * onConfirm to adListener and clears it, so a callback that already reported leaves it null here.
 */
package com.iflytek.voiceads.download;

import android.content.DialogInterface;

final class WifiConfirmClickListener implements DialogInterface.OnClickListener {
    final AdDownloadManager.WifiConfirmListener listener;

    WifiConfirmClickListener(
            AdDownloadManager.WifiConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onConfirm();
        if (AdDownloadManager.adListener != null)
        {
            AdDownloadManager.adListener.onConfirm();
            AdDownloadManager.adListener = null;
        }
    }
}
