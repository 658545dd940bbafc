/*
 * Reports connectivity and labels the current connection. isNetworkAvailable checks permissions
 * and the active network, while getApnType and getMobileNetworkType turn a NetworkInfo into short
 * strings such as "wifi", "cmnet" or "3g". getApnType uses getNetworkSubtypeInfo to spot LTE.
 * Every labelling method returns an empty string for null input or on any exception.
 */
package com.iflytek.voiceads.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 网络可用性判断工具
 * 
 */
public class NetworkUtil {

	/**
	 * 判断网络是否可用，缺少网络权限时返回false
	 * 
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Both permissions are checked before ConnectivityManager is queried; without them it only
		// logs and returns false.
		if (PermissionUtil.hasPermission(context, "android.permission.INTERNET")
				&& PermissionUtil.hasPermission(context,
						"android.permission.ACCESS_NETWORK_STATE")) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			// A null active network yields false.
			return (netInfo != null) && netInfo.isAvailable();
		} else {
			LogUtil.debug("Ad_Android_SDK", "INTERNET and ACCESS_NETWORK_STATE "
					+ "permission must be enabled in AndroidManifest.xml");
		}
		return false;
	}

	// 下面是粗略的网络状态判断
	public static String getApnType(Context context, NetworkInfo netInfo) {
		if (netInfo == null) {
			return "";
		}
		try {
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return "wifi";
			} else {
				// A null extra info throws here, and the catch returns "".
				String extraInfo = netInfo.getExtraInfo().toLowerCase();
				String info = getNetworkSubtypeInfo(netInfo);
				if (!TextUtils.isEmpty(extraInfo)) {
					// Prefixes are tested in order on the lowercased extra info, so "uniwap" and
					// "3gwap" both map to "3gwap", and "cmnet" maps to "cmnet".
					if (extraInfo.startsWith("3gwap")
							|| extraInfo.startsWith("uniwap")) {
						return "3gwap";
					} else if (extraInfo.startsWith("cmwap")) {
						return "cmwap";
					} else if (extraInfo.startsWith("ctwap")) {
						return "ctwap";
					} else if (extraInfo.startsWith("ctnet")) {
						return "ctnet";
					} else if (extraInfo.startsWith("cmnet")) {
						return "cmnet";
					} else {
						// 粗略获取与运营商无关的网络
						if (info.contains("LTE")) {
							return "4g";
						} else {
							return extraInfo;
						}
					}

				} else {
					return "";
				}
			}
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMobileNetworkType(Context context, NetworkInfo netInfo) {
		if (netInfo == null) {
			return "";
		}
		try {
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return "wifi";
			} else {
				String extraInfo = netInfo.getExtraInfo().toLowerCase();
				String info = getNetworkSubtypeInfo(netInfo);
				int sub = netInfo.getSubtype();
				// Subtypes are mapped only when extra info is non-empty; an empty one falls
				// through to the final "".
				if (!TextUtils.isEmpty(extraInfo)) {
					switch (sub) {
						case TelephonyManager.NETWORK_TYPE_1xRTT:
							return "2g";
						case TelephonyManager.NETWORK_TYPE_CDMA:
							return "2g";
						case TelephonyManager.NETWORK_TYPE_EDGE:
							return "2g";
						case TelephonyManager.NETWORK_TYPE_EVDO_0:
							return "3g";
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
							return "3g";
						case TelephonyManager.NETWORK_TYPE_GPRS:
							return "2g";
						case TelephonyManager.NETWORK_TYPE_HSDPA:
							return "3g";
						case TelephonyManager.NETWORK_TYPE_HSPA:
							return "3g";
						case TelephonyManager.NETWORK_TYPE_HSUPA:
							return "3g";

						case TelephonyManager.NETWORK_TYPE_UMTS:
							return "3g";
						case TelephonyManager.NETWORK_TYPE_EHRPD:
							return "3g";
						case TelephonyManager.NETWORK_TYPE_EVDO_B:
							return "3g";
						case TelephonyManager.NETWORK_TYPE_HSPAP:
							return "3g";
						case TelephonyManager.NETWORK_TYPE_IDEN:
							return "2g";
						case TelephonyManager.NETWORK_TYPE_LTE:
							return "4g";
						// Any subtype not listed above gives "".
						default:
							return "";
					}
				}
			}
		} catch (Exception e) {
			return "";
		}
		return "";
	}

	public static String getNetworkSubtypeInfo(NetworkInfo netInfo) {
		if (netInfo == null) {
			return "";
		}
		try {
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return "";
			}
			// Builds "name;number", for example "LTE;13".
			String info = "";
			info += netInfo.getSubtypeName();
			info += ";" + netInfo.getSubtype();
			return info;
		} catch (Exception e) {
			return "";
		}
	}
}
