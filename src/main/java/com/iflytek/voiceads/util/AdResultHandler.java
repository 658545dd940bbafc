/*
 * Delivers ad load results to a listener on the main thread: any thread calls postResult with a
 * code and payload, and handleMessage later forwards it.
 */
package com.iflytek.voiceads.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYNativeListener;

import java.util.List;

public class AdResultHandler extends Handler {

  private IFLYNativeListener listener;
  public AdResultHandler() {
    super(Looper.getMainLooper());
  }
  
  public void postResult(int what, Object obj) {
    sendMessage(obtainMessage(what, obj));
  }
  
  public void setListener(IFLYNativeListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void handleMessage(Message msg) {
    // Code 0 carries the ad List and 1 an AdError, other codes are dropped, and setListener must
    // come first.
    switch (msg.what) {
      case 0:
        listener.onADLoaded((List) msg.obj);
        break;
      case 1:
        listener.onAdFailed((AdError) msg.obj);
        break;
      default:
        break;
    }
  }

}
