/*
 * Stores settings as string-keyed objects in a HashMap, with typed put and get helpers.
 */
package com.iflytek.voiceads.device;

import android.text.TextUtils;

import java.util.HashMap;

public class ParamStore
{
	HashMap<String, Object> values = new HashMap<String, Object>();

	public String getString(String key)
	{
		return ((String) this.values.get(key));
	}

	public void putInt(String key, int value)
	{
		putValue(key, Integer.valueOf(value), true);
	}

	public void putValue(String key, Object value, boolean replace)
	{
		// Empty or null keys and null values are silently ignored, leaving any earlier value in
		// place. With replace false, an existing entry is kept.
		if (TextUtils.isEmpty(key))
			return;
		if (value == null)
			return;
		if ((!(replace)) && (this.values.containsKey(key)))
			return;
		this.values.put(key, value);
	}

	public void putString(String key, String value)
	{
		putValue(key, value, true);
	}

	public int getInt(String key)
	{
		// Throws NullPointerException when the key is unset and ClassCastException when it holds a
		// String.
		return ((Integer) this.values.get(key)).intValue();
	}
}
