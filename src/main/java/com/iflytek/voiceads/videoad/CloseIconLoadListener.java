package com.iflytek.voiceads.videoad;

import android.graphics.Bitmap;

import com.iflytek.voiceads.image.cache.ImageLoader;

/**
 * Puts the downloaded close icon on the controller's close button, if it still has one.
 */
class CloseIconLoadListener implements ImageLoader.LoadCallback {
    final VideoAdViewController controller;

    CloseIconLoadListener(VideoAdViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // The load can finish after the button is gone. A null bitmap from a failed load leaves
        // the current icon in place.
        if (bitmap != null && controller.closeButton != null) {
            controller.closeButton.setImageBitmap(bitmap);
        }
    }
}
