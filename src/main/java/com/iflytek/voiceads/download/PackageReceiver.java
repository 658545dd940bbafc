/*
 * Receives install broadcasts for the manager and fires install-success tracking. On PACKAGE_ADDED
 * it unregisters itself first, so after each registration only the first install is examined. It
 * then checks each record in state 1 against the package name taken from the intent's package:
 * URI, and a match moves that record to state 2 and reports its install-success URLs. Records in
 * any other state are skipped, and MEDIA_MOUNTED broadcasts reach onReceive but do nothing here.
 */
package com.iflytek.voiceads.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

import com.iflytek.voiceads.util.LogUtil;

class PackageReceiver extends BroadcastReceiver
{
    final AdDownloadManager owner;

    PackageReceiver(AdDownloadManager manager)
    {
        this.owner = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction()))
        {
            LogUtil.debug("Ad_Android_SDK", "有应用被add" + intent.getDataString());
            this.owner.unregisterReceiver();
            Iterator iterator = this.owner.downloadRecords.iterator();
            while (iterator.hasNext())
            {
                AdDownloadManager.DownloadRecord record = (AdDownloadManager.DownloadRecord) iterator.next();
                if (record.state != 1)
                    continue;
                LogUtil.debug("Ad_Android_SDK", record.packageName);
                LogUtil.debug("Ad_Android_SDK", intent.getDataString());
                // The installed package must equal package_name, so a missing package_name,
                // stored as "", matches nothing. "noPackage" matches any install.
                if ((record.packageName.equals(intent.getData().getSchemeSpecificPart()))
                        || record.packageName.equals("noPackage"))
                {
                    // State 2 keeps this record out of later checks, since only state 1 is
                    // examined.
                    record.state = 2;
                    this.owner.reportUrls(record.installSuccUrls);
                }
                LogUtil.debug("Ad_Android_SDK", "安装监控");
                LogUtil.writeLog(this.owner.appContext, "监控：安装完成", 2);
            }
        }
    }
}
