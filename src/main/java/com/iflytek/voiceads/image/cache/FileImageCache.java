/*
 * Keeps decoded images as files named after the URL's last path segment plus ".cache", in a named
 * folder under the app's external or internal cache. Reads decode the file and refresh its
 * modification time. Saves are skipped when free external space is under 10 MB. Creating an
 * instance prunes the folder, deleting the least recently modified files when they total over 10
 * MB or free space is under 10 MB.
 */
package com.iflytek.voiceads.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.iflytek.voiceads.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

public class FileImageCache {
	private CacheConfig config;
	private Context context;

	public FileImageCache(Context context, CacheConfig config) {
		this.context = context;
		this.config = config;
		cleanCache(getCacheDirPath());
	}

	/**
	 * Free space on external storage in whole MiB, truncated: 5000 available blocks of 4096 bytes
	 * give 20,480,000 / 1,048,576 = 19.5, returned as 19.
	 */
	private int getFreeSpaceMb() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
				.getBlockSize()) / 1048576;
		return (int) sdFreeMB;
	}

	private String getCacheDirPath() {		
		String cacheName = config.getCacheName();
		if (TextUtils.isEmpty(cacheName)) {
			cacheName = config.getDefaultCacheName();
		}

		String path;
		// getExternalCachePath gives null when storage is unmounted and "" when the app has no
		// external cache dir; both count as empty, so internal storage is used.
		if (config.getStorageLocation() == CacheConfig.StorageLocation.EXTERNAL_CACHE && !TextUtils.isEmpty(getExternalCachePath())) {			
			path = getExternalCachePath() + File.separator + cacheName;
		}else {
			path = getInternalCachePath() + File.separator + cacheName;
		}

		return path;
	}

	private String getExternalCachePath() {
		String sdCardState = Environment.getExternalStorageState();
		if (!sdCardState.equals(Environment.MEDIA_MOUNTED)) {
			LogUtil.warn("Ad_Android_SDK", "get sdcard write permission failed!");
			return null;
		}

		File externalCacheDir = context.getExternalCacheDir();
		if (externalCacheDir == null) {
			return "";
		}
		return externalCacheDir.getPath();
	}
	
	private String getInternalCachePath(){
		File internalCacheDir = context.getCacheDir();
		if (internalCacheDir == null || TextUtils.isEmpty(internalCacheDir.getPath())) {
			return "";
		}
		
		return internalCacheDir.getPath();
	}

	/**
	 * Orders files by ascending modification time, oldest first, with null entries placed first.
	 */
	private class FileModifiedComparator implements Comparator {
		public int compareByModified(File f1, File f2) {
			if (f1 == null)
				return -1;
			if (f2 == null)
				return 1;
			if (f1.lastModified() > f2.lastModified())
				return 1;
			else if (f1.lastModified() == f2.lastModified())
				return 0;
			else
				return -1;

		}

		@Override
		public int compare(Object object1, Object object2) {
			return compareByModified((File) object1, (File) object2);
		}

	}

	private boolean cleanCache(String cacheDirPath) {
		File cache = new File(cacheDirPath);
		File[] files = cache.listFiles();
		if (files == null) {
			return false;
		}

		if (files.length == 0) {
			return false;
		}
		
		// Pruning only runs while external storage is mounted, whichever location is configured.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return false;
		}

		int dirListSize = 0;
		for (int i = 0; i < files.length; i++) {
			// Only names containing ".cache" count toward the size total, which is summed in bytes
			// into an int.
			if (files[i].getName().contains(".cache")) {
				dirListSize += files[i].length();
			}
		}

		// 大于10M 或者 剩余空间不足10M，删除最久未修改的40%的文件;
		if (dirListSize > 1024 * 1024 * 10
				|| 10 > getFreeSpaceMb()) {
			// Removes 40% of the entries plus one, truncated: 10 files give (int)(4 + 1) = 5. The
			// count covers all entries, but only ".cache" files among the oldest are deleted.
			int removeCount = (int) (0.4 * files.length + 1);

			Arrays.sort(files, new FileModifiedComparator());

			for (int i = 0; i < removeCount; i++) {
				if (i >= files.length) {
					return true;
				}
				if (files[i].getName().contains(".cache")) {
					files[i].delete();
				}
			}
		}
		// 剩余空间是否大于10M
		return getFreeSpaceMb() > 10;
	}	
	

	private String getFileNameFromUrl(String url){
		String[] arr = url.split("/");
		return arr[arr.length - 1];
	}
	
	public Bitmap getBitmap(String url) {
		String path = "";
		
		String location;
		// Resolves location, folder and file name by the same rules as getCacheDirPath and
		// saveBitmap, so a read finds what a save wrote for the same config.
		if (config.getStorageLocation() == CacheConfig.StorageLocation.EXTERNAL_CACHE && !TextUtils.isEmpty(getExternalCachePath())) {
			location = getExternalCachePath();
		}else {
			location = getInternalCachePath();
		}
		
		String cacheDirName = config.getCacheName();
		if (TextUtils.isEmpty(cacheDirName)) {
			cacheDirName = config.getDefaultCacheName();
		}
		
		String fileName = config.getFileName();
		if (TextUtils.isEmpty(fileName)) {
			fileName = getFileNameFromUrl(config.getUrl());
		}		
		
		path = location + File.separator + cacheDirName + File.separator + fileName + ".cache";
		
		if (TextUtils.isEmpty(path)) {
			return null;
		}

		File f = new File(path);
		// A hit refreshes the modification time so pruning treats the file as recent; a file that
		// fails to decode is deleted so the next load downloads it again.
		if (f.exists()) {
			Bitmap b = BitmapFactory.decodeFile(path);
			if (b != null) {
				touchFile(path);
				return b;
			} else {
				f.delete();
			}
		}
		return null;
	}

	public void saveBitmap(Bitmap bmp) {
		if (bmp == null) {
			return;
		}

		//检查剩余空间是否小于10M，是则不保存，同时提示
		if (10 > getFreeSpaceMb()) {
			LogUtil.info("Ad_Android_SDK", "Insufficient storage space, please free storage manually!");
			return;
		}

		String fileName = config.getFileName();
		if (TextUtils.isEmpty(fileName)) {
			fileName = getFileNameFromUrl(config.getUrl());	
		}
		fileName += ".cache";
		
		String imgDirPath = getCacheDirPath();
				 
		File imgDir = new File(imgDirPath);
		if (!imgDir.exists())
			imgDir.mkdirs();
		
		File imgFile = new File(imgDirPath + File.separator + fileName);

		String exception = "IOException";
		try {
			// createNewFile does nothing when the file exists; FileOutputStream then truncates it,
			// so a save overwrites the previous copy.
			imgFile.createNewFile();
			OutputStream outputStream = new FileOutputStream(imgFile);

			// "png" is tested before "jpg" anywhere in the URL; both encode at quality 100, which
			// PNG ignores as it is lossless.
			if (config.getUrl().contains("png")) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			} else if (config.getUrl().contains("jpg")) {
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			}

			outputStream.flush();
			outputStream.close();
			return;
		} catch (FileNotFoundException e) {
			exception = "FileNotFoundException";
		} catch (IOException e) {
			exception = "IOException";
		}
		LogUtil.error("ImageFileCache", exception);
	}

	/**
	 * Sets the modification time to now, which moves the file to the end of the pruning order.
	 */
	public void touchFile(String path) {
		File f = new File(path);
		f.setLastModified(System.currentTimeMillis());
	}
}
