/*
 * Handles the one-second ticks from VideoAdView's progress runnable. While the video plays, it
 * records the position, sends event 7 with {position, duration}, and shows the remaining time in
 * the controller.
 */
package com.iflytek.voiceads.videoad;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final VideoAdView videoAdView;

    ProgressHandler(VideoAdView videoAdView) {
        super();
        this.videoAdView = videoAdView;
    }

    @Override
    public void handleMessage(Message message) {
        // After release the video view is null, so ticks only clear the playing flag.
        if (videoAdView.videoView == null) {
            videoAdView.playing = false;
            return;
        }
        if (videoAdView.videoView.isPlaying()) {
            videoAdView.playing = true;
            videoAdView.currentPosition = videoAdView.videoView.getCurrentPosition();
            int duration = videoAdView.videoView.getDuration();

            // For a duration of 30000 and a position of 12000, the label shows 00:18.
            String info = "广告剩余时间:" + videoAdView.formatTime(duration - videoAdView.currentPosition);
            videoAdView.eventHandler.sendEvent(7,
                    new Integer[]{videoAdView.currentPosition, duration});

            if (videoAdView.controller != null) {
                videoAdView.controller.setInfoText(info);
            }

        }
    }
}
