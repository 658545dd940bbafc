/*
 * Callbacks for a video ad: the basic ad events plus exposure and playback start, progress and
 * completion.
 */
package com.iflytek.voiceads;

public interface IFLYVideoAdListener {
    void onAdReceive();

    void onAdFailed(AdError error);

    void onAdClick();

    void onAdClose();

    void onAdExposure();

    void onAdStartPlay();

    void onAdPlayComplete();

    void onAdPlayProgress(int position, int duration);
}
