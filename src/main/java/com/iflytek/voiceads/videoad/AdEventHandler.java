/*
 * Relays video ad lifecycle events to an IFLYVideoAdListener on the main thread. Callers post an
 * integer event code, sometimes with a payload, and handleMessage maps each code to one listener
 * callback. setListener must run before the first event is handled, because the listener is called
 * without a null check.
 */
package com.iflytek.voiceads.videoad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYVideoAdListener;

public class AdEventHandler extends Handler {

    private IFLYVideoAdListener listener;

    /**
     * Binding to the main looper makes listener callbacks run on the UI thread, even when events
     * are sent from player or network threads.
     */
    public AdEventHandler() {
        super(Looper.getMainLooper());
    }

    public void sendEvent(int eventType) {
        sendMessage(obtainMessage(eventType));
    }

    public void sendEvent(int eventType, Object object) {
        sendMessage(obtainMessage(eventType, object));
    }

    public void setListener(IFLYVideoAdListener adListener) {
        listener = adListener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                listener.onAdFailed((AdError) msg.obj);
                break;
            case 2:
                listener.onAdClick();
                break;
            case 3:
                listener.onAdClose();
                break;
            case 4:
                listener.onAdExposure();
                break;
            case 6:
                listener.onAdPlayComplete();
                break;
            case 0:
                listener.onAdReceive();
                break;
            case 5:
                listener.onAdStartPlay();
                break;
            case 7:
                listener.onAdPlayProgress(((Integer[]) msg.obj)[0], ((Integer[]) msg.obj)[1]);
                break;
            default:
                break;
        }
    }
}
