/*
 * Delivers ad events on the main thread. Callers post numbered messages, and handleMessage maps
 * code 0 to receive, 1 to failure, 2 to click, 3 to close and 4 to the action callback. The
 * listener must be set before codes 0 to 3 are handled, and the callback before code 4.
 */
package com.iflytek.voiceads.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYAdListener;
import com.iflytek.voiceads.callback.ActionCallback;

public class AdEventHandler extends Handler {

    private IFLYAdListener adListener;
    private ActionCallback actionCallback;


    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread posts the
     * event.
     */
    public AdEventHandler() {
        super(Looper.getMainLooper());
    }


    /**
     * Posts a bare event code after the given number of milliseconds.
     */
    public void sendDelayedEvent(int action, int delayMls) {
        Message msg = obtainMessage(action);
        sendMessageDelayed(msg, delayMls);
    }


    /**
     * The object travels in msg.obj; code 1 expects an AdError there.
     */
    public void sendEvent(int action, Object obj) {
        Message msg = obtainMessage(action, obj);
        sendMessage(msg);
    }

    public void setAdListener(IFLYAdListener listener) {
        adListener = listener;
    }

    public void setActionCallback(ActionCallback callback) {
        actionCallback = callback;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                adListener.onAdReceive();
                break;
            case 1:
                AdError error = (AdError)msg.obj;
                adListener.onAdFailed(error);
                break;
            case 2:
                adListener.onAdClick();
                break;
            case 3:
                adListener.onAdClose();
                break;
            case 4:
                actionCallback.perform();
                break;
            // Unknown codes are ignored.
            default:
                break;

        }
    }
}
