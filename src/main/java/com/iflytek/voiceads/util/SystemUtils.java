/*
 * Static helpers for screen geometry, view visibility, foreground and keyguard state, and browser
 * lookup. isViewVisible compares the rectangle from getViewRect with a shrunken copy of the one
 * from getScreenRect, and getCurrentActivity reads internal framework fields through reflection.
 */
package com.iflytek.voiceads.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemUtils {

    /**
     * Walks the activity records held by the process's ActivityThread and returns the first whose
     * paused flag is false, or null if all are paused. HashMap order is not fixed, so with several
     * resumed records which one is returned can vary. A missing class, method or field throws to
     * the caller.
     */
    public static Activity getCurrentActivity() throws Exception {
        Class activityThreadClass = Class.forName("android.app.ActivityThread");
        Object activityThread = activityThreadClass.getMethod("currentActivityThread")
                .invoke(null);
        Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
        activitiesField.setAccessible(true);
        HashMap activities = (HashMap) activitiesField.get(activityThread);
        for (Object activityRecord : activities.values()) {
            Class activityRecordClass = activityRecord.getClass();
            Field pausedField = activityRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            if (!pausedField.getBoolean(activityRecord)) {
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                return (Activity) activityField.get(activityRecord);
            }
        }
        return null;
    }

    /**
     * Builds the view's rectangle in screen coordinates from its on-screen origin and current
     * size; before layout the size is zero.
     */
    public static Rect getViewRect(View view) {
        int[] l = new int[2];
        view.getLocationOnScreen(l);
        int left = l[0];
        int top = l[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return new Rect(left, top, right, bottom);
    }

    /**
     * Looks only at the process named after the package and stops at the first match. The result
     * is true only when that process's importance is foreground; a null process list gives false.
     */
    public static boolean isAppInForeground(Context context) {
        String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                am.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)) {
                if ( appProcess.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                    return true;
                break;
            }
        }
        return false;
    }

    public static boolean isViewVisible(Context context,View view){
        Rect screenRect = getScreenRect(context);
        Rect viewRect = getViewRect(view);
        // The band drops 30% of the view's height from the top and bottom of the screen. For
        // example, on a 1920-pixel screen a 200-pixel view gives a padding of 60, so the band runs
        // from 60 to 1860, and the view counts as visible if it overlaps that band.
        int paddingVertical = (int) ((viewRect.bottom - viewRect.top) * 0.3);
        Rect rect = new Rect(screenRect.left, screenRect.top + paddingVertical,
                screenRect.right, screenRect.bottom - paddingVertical);
        boolean intersects = Rect.intersects(rect,viewRect);
        boolean contains = rect.contains(viewRect);
        return intersects || contains;
    }

    /**
     * True while the keyguard is showing or input is restricted by it.
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager kgm = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return kgm.inKeyguardRestrictedInputMode();
    }

    public static List<String> getInstalledBrowserPackages(Context context) {
        List<String> borwserPackages = new ArrayList<>();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resolveInfoList) {
            borwserPackages.add(info.activityInfo.packageName);
        }
        return borwserPackages;
    }

    /**
     * Same query as getInstalledBrowserPackages, but it collects each matching activity's class
     * name.
     */
    public static List<String> getInstalledBrowserActivities(Context context) {
        List<String> borwserActivities = new ArrayList<>();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resolveInfoList) {
            borwserActivities.add(info.activityInfo.name);
        }
        return borwserActivities;
    }

    /**
     * Returns the default display's size in pixels as a rectangle starting at 0,0.
     */
    public static Rect getScreenRect(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        return new Rect(0, 0, width, height);
    }


}
