/*
 * Receives the user's answer to a download dialog: confirm or cancel.
 */
package com.iflytek.voiceads.listener;

public interface DownloadDialogListener {
    void onConfirm();

    void onCancel();
}
