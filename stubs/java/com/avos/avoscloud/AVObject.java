/*
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud), which no registry serves and whose cloud
 * cannot be had here: an object of a class (objectId, createdAt, updatedAt and its fields), kept in
 * an in-process store by class name. Rows that only the server writes are seeded from
 * avoscloud.json (stubs/data). Callbacks are delivered on the main thread, as the SDK does.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AVObject {

	private static Map<String, List<AVObject>> store;

	private final String className;
	private String objectId;
	private Date createdAt, updatedAt;
	private final Map<String, Object> fields = new HashMap<String, Object>();

	public AVObject(String className) {
		this.className = className;
	}

	public void put(String key, Object value) {
		fields.put(key, value);
	}

	public Object get(String key) {
		if ("objectId".equals(key)) {
			return objectId;
		} else if ("createdAt".equals(key)) {
			return createdAt;
		} else if ("updatedAt".equals(key)) {
			return updatedAt;
		}
		return fields.get(key);
	}

	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}

	public String getObjectId() {
		return objectId;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void saveInBackground(final SaveCallback callback) {
		save();
		post(new Runnable() {
			@Override
			public void run() {
				callback.done(null);
			}
		});
	}

	/** Stores a new object under its class, or stamps an updated one. */
	void save() {
		synchronized (AVObject.class) {
			Date now = new Date();
			if (objectId == null) {
				objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
				createdAt = now;
				rows(className).add(this);
			}
			updatedAt = now;
		}
	}

	/** The stored objects of a class; the store is seeded on first use. */
	static synchronized List<AVObject> rows(String className) {
		if (store == null) {
			store = new HashMap<String, List<AVObject>>();
			seed();
		}
		List<AVObject> rows = store.get(className);
		if (rows == null) {
			rows = new ArrayList<AVObject>();
			store.put(className, rows);
		}
		return rows;
	}

	private static void seed() {
		Map<String, List<Map<String, String>>> data = new Gson().fromJson(
				new InputStreamReader(AVObject.class.getResourceAsStream("/avoscloud.json"),
						StandardCharsets.UTF_8),
				new TypeToken<Map<String, List<Map<String, String>>>>() {
				}.getType());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (Map.Entry<String, List<Map<String, String>>> entry : data.entrySet()) {
			List<AVObject> rows = rows(entry.getKey());
			for (Map<String, String> row : entry.getValue()) {
				AVObject object = new AVObject(entry.getKey());
				for (Map.Entry<String, String> field : row.entrySet()) {
					object.fields.put(field.getKey(), field.getValue());
				}
				object.objectId = (String) object.fields.remove("objectId");
				try {
					object.createdAt = format.parse((String) object.fields.remove("createdAt"));
				} catch (Exception e) {
					throw new IllegalStateException("avoscloud.json: createdAt", e);
				}
				object.updatedAt = object.createdAt;
				rows.add(object);
			}
		}
	}

	static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
