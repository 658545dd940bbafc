package com.iflytek.voiceads.update.core.app;

/**
 * The host app's package name, set when the download manager starts.
 */
public class AppInfo
{
    /**
     * Static, so the whole process sees the most recently set name.
     */
    private static String packageName;

    public static void setPackageName( String name )
    {
        packageName = name;
    }

    public static String getPackageName( )
    {
        return packageName;
    }
}
