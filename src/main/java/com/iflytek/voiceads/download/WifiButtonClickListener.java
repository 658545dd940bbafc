/*
 * Handles a custom network-dialog click by button code: BUTTON_POSITIVE runs the wrapped listener
 * and then reports onConfirm to adListener, BUTTON_NEGATIVE reports onCancel, and both clear
 * adListener. showWifiDialog attaches it to the positive button only. It dismisses the dialog
 * itself after any click.
 */
package com.iflytek.voiceads.download;

import android.content.DialogInterface;

final class WifiButtonClickListener implements DialogInterface.OnClickListener
{
    final AdDownloadManager.WifiConfirmListener listener;

    WifiButtonClickListener(AdDownloadManager.WifiConfirmListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            listener.onConfirm();
            if (AdDownloadManager.adListener != null)
            {
                AdDownloadManager.adListener.onConfirm();
                AdDownloadManager.adListener = null;
            }
        } else if (which == DialogInterface.BUTTON_NEGATIVE)
        {
            if (AdDownloadManager.adListener != null)
            {
                AdDownloadManager.adListener.onCancel();
                AdDownloadManager.adListener = null;
            }
        }
        dialog.dismiss();
    }
}
