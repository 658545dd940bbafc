/*
 * Small static helpers for null-safe string checks and for formatting millisecond timestamps.
 */
package com.alrevik.jiaotong;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具
 */
public class StringTool {

	/** 非null且非空串 */
	public static boolean isNotNull(String str) {
		// An empty string counts as missing, but whitespace such as " " passes because nothing is
		// trimmed here.
		return str != null && str.length() > 0;
	}

	/** null变为空串 */
	public static String getNotNullStr(String str) {
		return str == null ? "" : str;
	}

	/** 毫秒时间按pattern格式化 */
	public static String parseDateToString(long time, String pattern) {
		// A new SimpleDateFormat is built on every call, using the default locale and time zone.
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
}
