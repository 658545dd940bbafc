package com.iflytek.voiceads.request;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.iflytek.voiceads.device.AdSettings;

/**
 * Opens an ad's landing page in the device's browser ("browser_type" "default").
 */
public class LandingPageLauncher {
    public static void open(Context context, Object listener, String url, AdSettings settings,
            Object extra) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the context may be the application context, which has no task of its own
        // to start an activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app handles the URL, startActivity throws ActivityNotFoundException to the caller.
        context.startActivity(intent);
    }
}
