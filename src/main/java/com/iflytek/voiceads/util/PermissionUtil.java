/*
 * Tells whether the app, or the process calling into it, holds a given Android permission.
 */
package com.iflytek.voiceads.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
