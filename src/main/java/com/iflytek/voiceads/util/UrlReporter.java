package com.iflytek.voiceads.util;

import com.iflytek.voiceads.request.AdHttpRequest;

import org.json.JSONArray;

/**
 * Fire-and-forget GET of tracking URLs: the one url, or each entry of urls.
 */
public class UrlReporter {
    /**
     * Both arguments may be null. url goes first, then each entry in order, each as its own
     * request.
     */
    public static void report(String url, JSONArray urls) {
        if (url != null) {
            AdHttpRequest request = new AdHttpRequest();
            request.setRequest(url, null, null);
            request.execute(null);
        }
        for (int i = 0; urls != null && i < urls.length(); i++) {
            // Entries recurse with no list, so only one level is walked.
            report(urls.optString(i), null);
        }
    }
}
