/*
 * Intent action names used by the download code.
 */
package com.iflytek.voiceads.update.download.common;

public class DownloadActions
{
    public static final String ACTION_INSTALL_START = "com.iflytek.download.install_start";
}
