/*
 * Bridges download results to the main thread by posting MSG_LOADED to the loader's handler,
 * carrying the bitmap, or null on failure.
 */
package com.iflytek.voiceads.image.cache;

import android.graphics.Bitmap;
import android.os.Message;

import com.iflytek.voiceads.util.LogUtil;

class  NetworkResultListener implements ImageDownloadTask.DownloadCallback {

	final ImageLoader owner;

	NetworkResultListener(ImageLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloaded(Bitmap bitmap) {		
		Message msg = owner.handler.obtainMessage(ImageLoader.MSG_LOADED, bitmap);
		owner.handler.sendMessage(msg);
		// Saving runs on the download thread after the message is queued; saveBitmap ignores a
		// null bitmap.
		owner.cache.saveBitmap(bitmap);
		
		LogUtil.debug("Ad_Android_SDK", "get image from network success!");
		
	}

	@Override
	public void onDownloadFailed(Exception e) {
		owner.handler.sendMessage(owner.handler.obtainMessage(ImageLoader.MSG_LOADED, null));
		
		LogUtil.debug("Ad_Android_SDK", "get image from network failed!");
	}

}
