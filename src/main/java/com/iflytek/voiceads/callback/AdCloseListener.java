/*
 * Called when an ad is closed.
 */
package com.iflytek.voiceads.callback;

public interface AdCloseListener {
    void onClose();
}
