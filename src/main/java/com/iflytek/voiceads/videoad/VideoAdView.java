/*
 * Plays a video ad in a VideoView with an optional controller overlay, and turns player and touch
 * events into tracking calls and listener events. bindAd sets the video path, starts a one-second
 * progress loop and installs the player listeners. On prepare it resumes from the last position
 * and reports the start once. On completion it reports the end and closes. On error it reports
 * failure and closes. Touches record coordinates for click tracking and fire a click on release.
 * Child views are added on attach and removed on detach.
 */
package com.iflytek.voiceads.videoad;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.callback.AdCloseListener;
import com.iflytek.voiceads.util.LogUtil;

public class VideoAdView extends RelativeLayout {

    /**
     * Set by ProgressHandler on each tick: true while playing, and false once the video view is
     * gone.
     */
    boolean playing = false;
    /**
     * Last playback position in ms, updated on each tick. onPrepared seeks back to it, so a
     * re-prepared video resumes.
     */
    int currentPosition = 0;
    VideoView videoView;
    private ProgressRunnable progressTask;

    Handler progressHandler = new ProgressHandler(this);
    private AdCloseListener adCallback;
    AdEventHandler eventHandler;
    VideoAdViewController controller;
    private boolean prepared = false;
    private boolean startReported = false;
    private VideoAdAction adAction;

    public VideoAdView(Context context, AdCloseListener adCallback, AdEventHandler eventHandler, boolean isScaleVideo) {
        super(context);
        videoView = new VideoView(context);
        // Without scaling no controller is created, and every controller setter below does
        // nothing.
        if (isScaleVideo) {
            controller = new VideoAdViewController(context, adCallback);
        }
        progressTask = new ProgressRunnable();
        this.adCallback = adCallback;
        this.eventHandler = eventHandler;
    }

    /**
     * Each run posts one tick to ProgressHandler and reschedules itself on that handler one second
     * later. After the first run, on the thread started in bindAd, the loop continues on the
     * handler's looper.
     */
    class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            progressHandler.sendMessage(Message.obtain());
            progressHandler.postDelayed(progressTask, 1000);
        }
    }

    String formatTime(int timeMs) {
        int sec = (timeMs / 1000) % 60;
        int min = timeMs / 1000 / 60;
        StringBuilder builder = new StringBuilder();
        // Minutes and seconds are zero-padded to two digits: 75000 ms gives 01:15 and 605000 ms
        // gives 10:05. Minutes are not capped at 59.
        builder.append(min > 9 ? min : "0" + min).append(":").append(sec > 9 ? sec : "0" + sec);
        return builder.toString();
    }

    private final class ErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtil.error("Ad_Android_SDK", "invalid media type");
            eventHandler.sendEvent(1, new AdError(71009));
            if (adCallback != null) {
                adCallback.onClose();
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    }

    private final class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            adAction.reportOver();
            eventHandler.sendEvent(6);
            adCallback.onClose();
        }
    }

    private final class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            LogUtil.debug("Ad_Android_SDK", "onPrepared");
            prepared = true;
            if (controller != null) {
                controller.setProgressVisibility(GONE);
                controller.setDetailVisibility(VISIBLE);
            }

            // A nonzero position means playback already ran, so the video resumes there instead of
            // at the start.
            if (currentPosition > 0) {
                videoView.seekTo(currentPosition);
            }

            videoView.start();
            // A video may be prepared more than once, and this flag limits start tracking and
            // event 5 to the first time.
            if (!startReported) {
                adAction.reportStart();
                eventHandler.sendEvent(5);
                startReported = true;
            }
        }
    }

    private void addVideoView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(videoView, layoutParams);
    }

    private void addController() {
        RelativeLayout.LayoutParams infoParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (controller != null) {
            addView(controller, infoParam);
        }
    }

    public void bindAd(VideoAdAction videoAdAction) {
        adAction = videoAdAction;
        videoView.setVideoPath(videoAdAction.getVideoUrl());
        // The progress loop starts before the listeners are set. Ticks that arrive before playback
        // do nothing but keep the polling going.
        new Thread(progressTask).start();
        videoView.setOnPreparedListener(new PreparedListener());
        videoView.setOnCompletionListener(new CompletionListener());
        videoView.setOnErrorListener(new ErrorListener());
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /**
     * pause and play check for a released view, and play also skips start when the video is
     * already playing.
     */
    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void play() {
        if (videoView != null && !isPlaying()) {
            videoView.start();
        }
    }

    public void setInfoText(String text) {
        if (controller != null) {
            controller.setCloseIconUrl(text);
        }
    }

    /**
     * Stops playback, so no completion follows, and leaves videoView null. pause and play then
     * skip the player, and ProgressHandler stops updating.
     */
    public void release() {
        if (videoView != null) videoView.stopPlayback();
        videoView = null;
        progressTask = null;
        adCallback = null;
        adAction = null;
        if (controller != null) {
            controller.release();
        }
        controller = null;
    }

    public void setCloseButtonEnabled(boolean enabled) {
        if (controller != null) {
            controller.setCloseButtonEnabled(enabled);
        }
    }

    public void setInfoEnabled(boolean enabled) {
        if (controller != null) {
            controller.setInfoEnabled(enabled);
        }
    }

    public void setProgressEnabled(boolean enabled) {
        if (controller != null) {
            controller.setProgressEnabled(enabled);
        }
    }

    public void setDetailEnabled(boolean enabled) {
        if (controller != null) {
            controller.setDetailEnabled(enabled);
        }
    }

    public void setProgressView(View view) {
        if (controller != null) {
            controller.setProgressView(view);
        }
    }

    public void setIconResources(int portrait, int landscape) {
        if (controller != null) {
            controller.setIconResources(portrait, landscape);
        }
    }

    public void setCloseIconRes(int res) {
        if (controller != null) {
            controller.setCloseIconRes(res);
        }
    }

    public void refreshCloseIcon() {
        if (controller != null) {
            controller.refreshCloseIcon();
        }
    }

    public void setOrientationEnabled(boolean enabled) {
        if (controller != null) {
            controller.setOrientationEnabled(enabled);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Children are added on every attach and removed on detach, so the view can be detached
        // and re-attached without duplicate children.
        addVideoView();
        addController();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeAllViews();
        LogUtil.debug("Ad_Android_SDK", "onDetachedFromWindow,position=" + currentPosition);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adAction == null) {
            return super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Coordinates are stored as strings in the ad's settings, so
                    // VideoAdAction.handleClick can substitute them into click URLs.
                    adAction.adInfo.putSetting("ACTION_DOWN_X", event.getX() + "");
                    adAction.adInfo.putSetting("ACTION_DOWN_Y", event.getY() + "");
                    break;
                case MotionEvent.ACTION_UP:
                    adAction.adInfo.putSetting("ACTION_UP_X", event.getX() + "");
                    adAction.adInfo.putSetting("ACTION_UP_Y", event.getY() + "");
                    LogUtil.debug("Ad_Android_SDK", "onTouchEvent:ACTION_DOWN");
                    // A full press and release counts as a click: click tracking and the landing
                    // page come first, then event 2 goes to the listener.
                    adAction.handleClick();
                    eventHandler.sendEvent(2);
                    break;
            }
            return true;
        }
    }
}
