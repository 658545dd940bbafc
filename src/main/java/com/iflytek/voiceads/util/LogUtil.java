package com.iflytek.voiceads.util;

import android.content.Context;
import android.util.Log;

/**
 * SDK log: Android log lines, and writeLog also appends to iflyAds/ad.log in the cache folder.
 */
public class LogUtil {

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }

    /**
     * level is an android.util.Log priority, e.g. 2 for verbose.
     */
    public static void writeLog(Context context, String msg, int level) {
        // The tag here is fixed, unlike the other methods, which take the caller's tag.
        Log.println(level, "Ad_Android_SDK", msg);
        try {
            // The file grows by one line per call. Nothing here caps its size, and a failed write
            // still leaves the Android log line above.
            FileSaver.saveBytesToFile(context, msg + "\n", null, "ad.log", true);
        } catch (Exception e) {
            // the log file is best effort
        }
    }
}
