/*
 * Forwards a tap on the close button to the controller's close listener, which is read at tap
 * time.
 */
package com.iflytek.voiceads.videoad;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final VideoAdViewController controller;

    CloseClickListener(VideoAdViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.closeListener.onClose();
    }
}
