/*
 * Loads an image for one CacheConfig from the file cache, or else downloads it on a worker thread
 * and delivers the result on the main thread.
 */
package com.iflytek.voiceads.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.voiceads.util.LogUtil;

public class ImageLoader {
	public interface LoadCallback {
		void onImageLoaded(Bitmap bitmap);
	}
	
	final FileImageCache cache;	
	
	ImageDownloadTask.DownloadCallback downloadCallback = new NetworkResultListener(this);
	
	private CacheConfig config;
		
	public ImageLoader(Context context, CacheConfig config){
		this.config = config;
		cache = new FileImageCache(context, config);
	}

	/**
	 * The what value sent by NetworkResultListener and checked by MainThreadHandler.
	 */
	static final int MSG_LOADED = 1;
	
	/**
	 * Overwritten by each loadImage; MainThreadHandler reads it when a message arrives, so the
	 * latest listener receives pending download results.
	 */
	LoadCallback listener;	

	Handler handler = new MainThreadHandler(this, Looper.getMainLooper());

	public void loadImage(LoadCallback listener) {
		this.listener = listener;
		// An empty URL or a cache hit calls the listener at once on the caller's thread; only a
		// download replies later through the main-thread handler.
		if (TextUtils.isEmpty(config.getUrl())) {
			LogUtil.warn("Ad_Android_SDK", "invalid image url");
			listener.onImageLoaded(null);
			return ;
		}
		
		Bitmap bitmap = cache.getBitmap(config.getUrl());
		if(bitmap != null){
			LogUtil.debug("Ad_Android_SDK", "get image from cache success!");
			listener.onImageLoaded(bitmap);
			return;
		}

		new ImageDownloadTask(config.getUrl(), downloadCallback).startDownload();
	}


	
}
