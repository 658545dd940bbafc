/*
 * Gathers device, app, network and location attributes through static getters, and buildDeviceInfo
 * assembles them into one JSON object with short keys such as "osv", "net" and "geo". Many getters
 * return fixed values or empty strings, so those keys are present but carry no live data. The
 * telephony, wifi and location getters check permissions or catch exceptions and fall back to ""
 * or an empty object. The only shared state is the cached user agent: getDeviceType fills it
 * through getUserAgent, and buildDeviceInfo later reads it again for "ua".
 */
package com.iflytek.voiceads.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.iflytek.voiceads.Version;
import com.iflytek.voiceads.util.LogUtil;
import com.iflytek.voiceads.util.NetworkUtil;
import com.iflytek.voiceads.util.PermissionUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device information helper
 */
public class DeviceInfo {

    /**
     * Cached WebView user agent, filled only by getUserAgent, which getDeviceType calls. It is
     * static, so it is shared for the life of the process.
     */
    private static String userAgent;

    /**
     * Returns the build's manufacturer string; the context is not used. buildDeviceInfo stores it
     * under "vendor".
     */
    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    /**
     * Joins language and country from the current configuration with a hyphen, so English in the
     * United States gives "en-US". A locale with no country gives a trailing hyphen, as in "en-",
     * and a null locale gives "".
     */
    public static String getLocale(Context context) {
        String locale = "";
        Locale loc = context.getResources().getConfiguration().locale;
        if (loc != null) {
            locale = loc.getLanguage() + "-" + loc.getCountry();
        }
        return locale;
    }

    /**
     * Always "", so the "brk" key is always empty.
     */
    public static String getBrand(Context context) {
        return "";
    }

    /**
     * Returns "longitude,latitude", longitude first. The pattern keeps up to eight fraction digits
     * and drops trailing zeros, so 116.40 becomes "116.4", with a dot whatever the locale. Returns
     * "" when there is no fix or on any exception.
     */
    public static String getGeoLocation(Context c) {
        try {
            String str = "";
            Location location = getLastKnownLocation(c);
            if (location != null) {
                DecimalFormat f = new DecimalFormat("#.########", DecimalFormatSymbols.getInstance(Locale.US));
                String lat = f.format(location.getLatitude());
                String lon = f.format(location.getLongitude());
                str = lon + "," + lat;
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the connected network's name from the wifi service and removes every double quote,
     * both the wrapping quotes the platform may add and any inside the name. No wifi service, no
     * connection info or an empty name gives "".
     */
    public static String getWifiSsid(Context context) {
        String ssid = "";
        WifiManager wifiManager =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
            }
        }
        if (TextUtils.isEmpty(ssid)) {
            return "";
        }
        return ssid.replaceAll("\"", "");
    }

    /**
     * Uses only the GPS provider's cached last fix, and only when fine-location permission is
     * held. No new fix is requested, so a device whose GPS has not run recently gives null. It
     * also gives null without the permission, with no cached fix or on any exception, and
     * getGeoLocation turns that into "".
     */
    public static Location getLastKnownLocation(Context context) {
        Location location = null;
        try {
            LocationManager locationManager = (LocationManager)
                    context.getSystemService(Context.LOCATION_SERVICE);
            boolean hasAccessFinePerm = PermissionUtil.hasPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasAccessFinePerm) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (null != location) {
                    return location;
                }
            }
        } catch (Exception e) {
            // location not available
        }
        return null;
    }

    /**
     * Returns whatever MAC string the connection info reports, or null when the wifi service or
     * its connection info is missing. getMacAddress passes this on unchanged, so a null here drops
     * the "mac" key, because JSONObject.put with a null value removes the mapping.
     */
    private static String getWifiMacAddress(Context context) {
        String wifiMacAddress = null;
        WifiManager wifiManager =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                wifiMacAddress = wifiInfo.getMacAddress();
            }
        }
        return wifiMacAddress;
    }

    /**
     * Always "", stored as "aggregated".
     */
    public static String getAggregated() {
        return "";

    }

    /**
     * Calls each getter in turn and puts its result under a fixed key. The object is created first
     * inside the try, so if a getter throws, the keys put before it are kept and the partial
     * object is returned. For example, a JSONException from getCellInfo leaves every key up to
     * "aggregated" in place. A getter returning null drops its key.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject deviceInfo = null;
        try {

            deviceInfo = new JSONObject();
            deviceInfo.put("X-protocol-ver", getProtocolVersion());
            // getDeviceType fetches the user agent through getUserAgent, which caches it for "ua".
            deviceInfo.put("devicetype", getDeviceType(context));
            deviceInfo.put("os", getOsName());
            deviceInfo.put("osv", getOsVersion());
            deviceInfo.put("openudid", getOpenUdid(context));
            deviceInfo.put("adid", getAndroidId(context));
            deviceInfo.put("imei", getImei(context));
            deviceInfo.put("idfa", getIdfa(context));
            deviceInfo.put("mac", getMacAddress(context));
            deviceInfo.put("aaid", getAaid(context));
            deviceInfo.put("duid", getDuid());
            deviceInfo.put("appname", getAppName(context));
            deviceInfo.put("pkgname", getPackageName(context));
            deviceInfo.put("mkt", getMarketId(context));
            deviceInfo.put("mkt_sn", getMarketSn(context));
            deviceInfo.put("mkt_cat", getMarketCat(context));
            deviceInfo.put("mkt_tag", getMarketTag(context));
            deviceInfo.put("operator", getOperatorName(context));
            // "net" uses getNetworkTypeCode, which reads only the network generation;
            // getNetworkType is not called here.
            deviceInfo.put("net", getNetworkTypeCode(context));
            deviceInfo.put("ua", getUserAgent(context));
            deviceInfo.put("ip", getIpAddress(context));
            // Width and height are stored as strings of pixel counts, such as "1080".
            deviceInfo.put("dvw", String.valueOf(getScreenWidth(context)));
            deviceInfo.put("dvh", String.valueOf(getScreenHeight(context)));
            deviceInfo.put("density", getDensity(context));
            deviceInfo.put("orientation", getOrientation(context));
            deviceInfo.put("vendor", getManufacturer(context));
            deviceInfo.put("model", getModel());
            deviceInfo.put("version", getSdkVersion());
            deviceInfo.put("lan", getLocale(context));
            deviceInfo.put("brk", getBrand(context));
            deviceInfo.put("geo", getGeoLocation(context));
            deviceInfo.put("ssid", getWifiSsid(context));
            deviceInfo.put("aggregated", getAggregated());
            deviceInfo.put("csinfo", getCellInfo(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * Fixed protocol version, written as "X-protocol-ver".
     */
    public static String getProtocolVersion() {
        return "2.0";
    }

    /**
     * Returns an empty object when READ_PHONE_STATE or ACCESS_COARSE_LOCATION is missing, or when
     * there is no telephony service or no five-digit operator code. JSON errors go to the caller.
     */
    public static JSONObject getCellInfo(Context context) throws JSONException {
        JSONObject csinfo = new JSONObject();
        boolean hasReadPhonePerm = PermissionUtil.hasPermission(context,
                Manifest.permission.READ_PHONE_STATE);
        if (!hasReadPhonePerm)
            return csinfo;
        boolean hasCoarseLocationPerm = PermissionUtil.hasPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!hasCoarseLocationPerm)
            return csinfo;
        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.
                        TELEPHONY_SERVICE);
        // The operator string is the country code followed by the network code. Fewer than five
        // characters means there is no usable code, so the object stays empty.
        if (tm == null || tm.getNetworkOperator().length() < 5)
            return csinfo;
        // The first three digits give mcc and the next two give mnc, so "31026" gives mcc "310"
        // and mnc "26". A six-digit code such as "310260" keeps only "26" as mnc.
        csinfo.put("mcc", tm.getNetworkOperator().substring(0, 3));
        csinfo.put("mnc", tm.getNetworkOperator().substring(3, 5));
        // "ptype" is the platform's numeric phone-type constant. The switch below adds cell ids
        // only for GSM and CDMA.
        csinfo.put("ptype", tm.getPhoneType());
        switch (tm.getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_GSM:
                // The cast relies on the cell location's type matching the reported phone type.
                GsmCellLocation loc = (GsmCellLocation) tm.getCellLocation();
                if (loc != null) {
                    csinfo.put("cid", loc.getCid());
                    csinfo.put("lac", loc.getLac());
                }
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                CdmaCellLocation cloc = (CdmaCellLocation) tm.getCellLocation();
                if (cloc != null) {
                    csinfo.put("bid", cloc.getBaseStationId());
                    csinfo.put("nid", cloc.getNetworkId());
                    csinfo.put("sid", cloc.getSystemId());
                }
                break;
            // SIP and NONE phones add nothing beyond mcc, mnc and ptype.
            case TelephonyManager.PHONE_TYPE_SIP:
                break;
            case TelephonyManager.PHONE_TYPE_NONE:
        }


        return csinfo;
    }

    public static String getOsName() {
        return "Android";
    }

    /**
     * Reads the IFLYTEK_APPKEY_AD meta-data from the app's manifest. The value is taken with
     * toString, so a key the manifest stores as a number still becomes a string. It is then
     * trimmed and all single quotes are removed, so 'ab12' becomes ab12. An empty result logs a
     * warning, and any exception returns the value reached so far, usually "".
     */
    public static String getAppKey(Context context) {
        String appKey = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null) {
                if (appInfo.metaData != null && appInfo.metaData.get("IFLYTEK_APPKEY_AD") != null) {
                    String appKeyString = appInfo.metaData.get("IFLYTEK_APPKEY_AD").toString();
                    if (!TextUtils.isEmpty(appKeyString)) {
                        appKey = appKeyString.trim();
                        //一些应用AppKey会在AndroidManifest.xml 用单引号大括起来
                        if (appKey.contains("'")) {
                            appKey = appKey.replace("'", "");
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(appKey)) {
                LogUtil.warn("Ad_Android_SDK", "Can not find IFLYTEK_APPKEY_AD meta-data from AndroidManifest.xml.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appKey;
    }

    /**
     * Returns the user-visible OS release string, not the API level.
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns "0" for a phone and "1" for a tablet. It returns "-1" when getUserAgent gives no
     * agent or the agent lacks "Android". An Android agent with "Mobile" is always a phone; without
     * "Mobile", the screen size decides.
     */
    public static String getDeviceType(Context context) {
        String deviceType = "-1";
        // This call also fills the static userAgent field, which the checks below read directly.
        if (TextUtils.isEmpty(getUserAgent(context))) {
            LogUtil.debug("Ad_Android_SDK", "invalid user agent!");
            return deviceType;
        }
        //必须先判断phone，然后才能是pad
        if (!userAgent.contains("Mobile") || !userAgent.contains("Android")) {
            if (userAgent.contains("Android")) {

                if (isTablet(context)) {
                    deviceType = "1";  //平板
                } else {
                    deviceType = "0";  //phone
                }
            }

        } else {
            deviceType = "0";  //phone
        }

        return deviceType;

    }

    /**
     * Always "", stored as "duid".
     */
    public static String getDuid() {
        return "";
    }

    /**
     * Masks the size bits out of screenLayout. Large and xlarge screens compare at or above
     * SIZE_LARGE and count as tablets; small and normal screens do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Always "", stored as "openudid".
     */
    public static String getOpenUdid(Context context) {
        return "";
    }

    /**
     * Returns this library's own version, stored as "version"; the OS release goes in "osv".
     */
    public static String getSdkVersion() {
        return Version.getVersion();
    }

    /**
     * Reads ANDROID_ID from secure settings. A null result drops the "adid" key in
     * buildDeviceInfo.
     */
    public static String getAndroidId(Context context) {
        return android.provider.Settings.Secure.getString(
                context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * The service result is used without a check. Without phone-state permission, or on versions
     * that keep the id from apps, the platform throws a SecurityException and "" is returned. A
     * null id becomes "".
     */
    public static String getImei(Context context) {
        String imei = "";
        try {
            imei = ((TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
        }
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        return imei;
    }

    /**
     * Always "", stored as "idfa".
     */
    public static String getIdfa(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        return getWifiMacAddress(context);
    }

    /**
     * Always "", stored as "aaid".
     */
    public static String getAaid(Context context) {
        return "";
    }

    /**
     * Loads the label declared for the app through the package manager. If the package is not
     * found, the exception is printed and "" is returned.
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            appName = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0)
                    .loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Always "2", stored as "mkt". The three market getters below always return "".
     */
    public static String getMarketId(Context context) {
        return "2";
    }

    public static String getMarketSn(Context context) {
        return "";
    }

    public static String getMarketCat(Context context) {
        return "";
    }

    public static String getMarketTag(Context context) {
        return "";
    }

    /**
     * Matches the numeric operator code by substring, and the first listed code wins. Known codes
     * map to fixed names, and any other non-empty code gives the operator's display name. Returns
     * "" on error.
     */
    public static String getOperatorName(Context context) {
        String operateName = "";
        try {
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telManager.getNetworkOperator();
            if (!TextUtils.isEmpty(operator)) {
                if (operator.contains("46000") || operator.contains("46002") || operator.contains("46007")) {
                    operateName = "CHINA MOBILE";
                } else if (operator.contains("46001")) {
                    operateName = "China Unicom";
                } else if (operator.contains("46003")) {
                    operateName = "China Telecom";
                }else {
                    // For any other code, the display name comes from the platform and may be
                    // empty.
                    operateName = telManager.getNetworkOperatorName();
                }

            }
        } catch (Exception e) {
            LogUtil.error("Ad_Android_SDK", "Get carrier failed. ", e);
        }
        return operateName;
    }

    /**
     * Maps the APN type from NetworkUtil.getApnType to a code: "wifi" gives "2", 2g, cmnet or
     * cmwap gives "4", 3g, ctnet or ctwap gives "5", "4g" gives "6", and anything else gives "0".
     * No active network returns "0" at once. A null context leaves the type "", which also gives
     * "0".
     */
    public static String getNetworkType(Context context) {
        String netType = "";
        if (context != null) {
            ConnectivityManager connManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo == null)
                return "0";
            netType = NetworkUtil.getApnType(context, networkInfo);
        }
        // The tests run in order and match substrings, so a type containing both "wifi" and "4g"
        // gives "2".
        if (netType.contains("wifi")) {
            return "2"; //wifi
        } else if (netType.contains("2g")
                || netType.contains("cmnet")
                || netType.contains("cmwap")) {
            return "4";
        } else if (netType.contains("3g")
                || netType.contains("ctnet")
                || netType.contains("ctwap")) {
            return "5";
        } else if (netType.contains("4g")) {
            return "6";
        } else {
            return "0";
        }
    }

    /**
     * Uses the same codes as getNetworkType, but the type comes from
     * NetworkUtil.getMobileNetworkType and only generation keywords count, so a type of "cmnet"
     * gives "0" here. This is the value stored as "net".
     */
    public static String getNetworkTypeCode(Context context) {
        String netType = "";
        if (context != null) {
            ConnectivityManager connManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo == null)
                return "0";
            netType = NetworkUtil.getMobileNetworkType(context, networkInfo);

        }
        if (netType.contains("wifi")) {
            return "2"; //wifi
        } else if (netType.contains("2g")) {
            return "4";
        } else if (netType.contains("3g")) {
            return "5";
        } else if (netType.contains("4g")) {
            return "6";
        } else {
            return "0";
        }
    }

    /**
     * Creates a WebView on the first call and caches its default agent string in the static field.
     * An empty or null agent is not kept, so the next call builds a WebView again. Calls from two
     * threads at once may each build one, and the last assignment wins.
     */
    public static String getUserAgent(Context context) {
        if (TextUtils.isEmpty(userAgent)) {
            WebSettings settings = new WebView(context).getSettings();
            userAgent = settings.getUserAgentString();
        }
        return userAgent;
    }

    public static String getIpAddress(Context context) {
        return "";
    }

    /**
     * Pixel width from the current display metrics of the context's resources. Together with
     * getScreenHeight it fills "dvw" and "dvh".
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        return metric.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        return metric.heightPixels;
    }

    /**
     * densityDpi is the screen's density in dots per inch, so a 480 dpi screen gives "480".
     */
    public static String getDensity(Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        return String.valueOf(metric.densityDpi);
    }

    /**
     * Always "0", whatever the actual rotation.
     */
    public static String getOrientation(Context context) {
        return "0";
    }


}
