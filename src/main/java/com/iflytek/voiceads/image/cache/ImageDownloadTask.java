/*
 * Fetches one image over HTTP on its own thread and decodes the body straight into a Bitmap. It
 * reports the bitmap or a failure to the callback on that worker thread. startDownload calls
 * Thread.start, so each task runs once.
 */
package com.iflytek.voiceads.image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.iflytek.voiceads.util.LogUtil;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ImageDownloadTask extends Thread {
	private String url;

	private DownloadCallback callback = null;

	public static interface DownloadCallback {
		void onDownloaded(Bitmap bitmap);

		void onDownloadFailed(Exception e);
	}

	public ImageDownloadTask(String url, DownloadCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	private void download() {
		String requestUrl = this.url;
		
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams mHttpParams = httpClient.getParams();
		// Connection and socket reads each time out after 20 seconds, which surfaces as an
		// IOException below.
		HttpConnectionParams.setConnectionTimeout(mHttpParams, 20000);
		HttpConnectionParams.setSoTimeout(mHttpParams, 20000);

		HttpGet request = new HttpGet(requestUrl);
		try {
			HttpResponse response = httpClient.execute(request);
			int stateCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 is reported as a failure without reading the body.
			if (stateCode != HttpStatus.SC_OK) {
				LogUtil.warn("Ad_Android_SDK", "Error " + stateCode + " while retrieving bitmap from " + requestUrl);		
				this.callback.onDownloadFailed(new Exception("network error!"));
				return;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream instream = null;
				try {
					instream = entity.getContent();
					
					// Wraps the body so skips requested by BitmapFactory cover the full count.
					FilterInputStream filterStream = new SkipFullyInputStream(instream);
					
					Looper.prepare(); 				
					Looper.getMainLooper();
					// decodeStream returns null for data it cannot decode, and that null is passed
					// to onDownloaded as a success.
					this.callback.onDownloaded(BitmapFactory.decodeStream(filterStream));
					
				} finally {
					if (instream != null) {
						instream.close();
					}
					// Runs even when decoding throws, so the stream and entity are released before
					// the outer handlers report failure.
					entity.consumeContent();
				}
			}

		} catch (IOException e) {
			request.abort();
			LogUtil.error("Ad_Android_SDK", "I/O error while retrieving bitmap from " + requestUrl, e);
			this.callback.onDownloadFailed(new Exception("I/O error!"));
		} catch (IllegalStateException e) {
			request.abort();
			LogUtil.warn("Ad_Android_SDK", "Incorrect URL: " + requestUrl);
			this.callback.onDownloadFailed(new Exception("Incorrect URL!"));
		} catch (Exception e) {
			request.abort();
			LogUtil.error("Ad_Android_SDK", "Error while retrieving bitmap from " + requestUrl, e);
			this.callback.onDownloadFailed(new Exception("network error!"));
		} finally {
			// Shutting down the connection manager closes this one-off client's connections
			// whatever the outcome.
			httpClient.getConnectionManager().shutdown();
		}
	}

	public void startDownload() {
		start();
	}

	@Override
	public void run() {
		download();
	}

	/**
	 * Makes skip(n) keep going until n bytes are skipped or the stream ends, since an underlying
	 * skip may return 0 early.
	 */
	static class SkipFullyInputStream extends FilterInputStream {
		public SkipFullyInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				// When the wrapped skip makes no progress, one byte is read instead: skip(100)
				// with in.skip returning 60 then 0 reads one byte, reaching 61, and then tries
				// again.
				if (bytesSkipped == 0L) {
					int ret = read();
					if (ret < 0) {
						break;
					}
					bytesSkipped = 1;
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}

	}
}
