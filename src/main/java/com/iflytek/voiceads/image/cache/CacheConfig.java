/*
 * Holds one image load's settings: URL, optional cache folder and file names, and internal or
 * external storage.
 */
package com.iflytek.voiceads.image.cache;

public class CacheConfig {
	private String url;
	
	public enum StorageLocation{
		INTERNAL_CACHE,
		EXTERNAL_CACHE;
		
		
	}
	
	/**
	 * External is the default; FileImageCache falls back to internal storage when no external
	 * cache path is available.
	 */
	private StorageLocation storageLocation = StorageLocation.EXTERNAL_CACHE;
		
	private String cacheName;
	private String fileName;

	public String getUrl() {
		return url;
	}

	public void setStorageLocation(StorageLocation location) {
		storageLocation = location;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCacheName() {
		return cacheName;
	}

	public String getDefaultCacheName() {
		return "ifly_image_cache";
	}

	public String getFileName() {
		return fileName;
	}

	public StorageLocation getStorageLocation() {
		return storageLocation;
	}

	
}
