/*
 * Delivers download results from the worker thread to the loader's current listener, on the looper
 * it was built with, which ImageLoader sets to the main looper.
 */
package com.iflytek.voiceads.image.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainThreadHandler extends Handler {

	final ImageLoader owner;

	MainThreadHandler(ImageLoader owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == ImageLoader.MSG_LOADED) {
			owner.listener.onImageLoaded((Bitmap)msg.obj);
		}
		super.handleMessage(msg);
	}

}
