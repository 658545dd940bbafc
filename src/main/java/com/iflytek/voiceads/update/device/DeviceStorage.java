/*
 * Static helpers that read device capacity: available system RAM from ActivityManager, free bytes
 * on a given filesystem path through StatFs, and whether external storage is mounted and where it
 * is.
 */
package com.iflytek.voiceads.update.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class DeviceStorage {

    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static long getAvailableBytes(String fsPath) {
        StatFs stat = new StatFs(fsPath);
        long blockSize = stat.getBlockSize();
        // 4 blocks are left out of the count
        long availableBlocks = stat.getAvailableBlocks() - 4;
        // With 1000 available blocks of 4096 bytes this returns 996 × 4096 = 4079616. The product
        // is computed in long, so large volumes do not overflow int.
        return availableBlocks * blockSize;
    }

    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

}
