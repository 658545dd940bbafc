/*
 * Callbacks for one ad's life: received, failed with an AdError, clicked and closed.
 */
package com.iflytek.voiceads;

public interface IFLYAdListener {
    void onAdReceive();

    void onAdFailed(AdError error);

    void onAdClick();

    void onAdClose();
}
