/*
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud): a query over the in-process store of
 * AVObject, filtered and ordered for real; the result goes to the callback on the main thread.
 */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVQuery<T extends AVObject> {

	private final String className;
	private final Map<String, Object> equalTo = new LinkedHashMap<String, Object>();
	private String descending;

	public AVQuery(String className) {
		this.className = className;
	}

	public AVQuery<T> whereEqualTo(String key, Object value) {
		equalTo.put(key, value);
		return this;
	}

	public AVQuery<T> orderByDescending(String key) {
		descending = key;
		return this;
	}

	public void findInBackground(final FindCallback<T> callback) {
		final List<T> found = find();
		AVObject.post(new Runnable() {
			@Override
			public void run() {
				callback.done(found, null);
			}
		});
	}

	@SuppressWarnings("unchecked")
	List<T> find() {
		List<T> found = new ArrayList<T>();
		synchronized (AVObject.class) {
			for (AVObject object : AVObject.rows(className)) {
				boolean match = true;
				for (Map.Entry<String, Object> e : equalTo.entrySet()) {
					Object value = object.get(e.getKey());
					match &= value == null ? e.getValue() == null : value.equals(e.getValue());
				}
				if (match) {
					found.add((T) object);
				}
			}
		}
		if (descending != null) {
			// newest (largest) first; objects without the key go last
			Collections.sort(found, new Comparator<T>() {
				@Override
				public int compare(T a, T b) {
					Comparable<Object> x = (Comparable<Object>) a.get(descending);
					Object y = b.get(descending);
					if (x == null || y == null) {
						return x == null ? (y == null ? 0 : 1) : -1;
					}
					return -x.compareTo(y);
				}
			});
		}
		return found;
	}
}
