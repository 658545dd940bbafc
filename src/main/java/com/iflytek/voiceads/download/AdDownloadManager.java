/*
 * Tracks ad app downloads from start to install, fires the ad's tracking URLs at each stage, and
 * shows the prompts that gate a download. startDownload turns a JSON description into a
 * DownloadRecord, starts the download through DownloadTaskManager and reports download-start URLs.
 * DownloadTaskManager callbacks then find records by url, move them to state 1 and report
 * download-finished or install-start URLs. PackageReceiver moves state-1 records to state 2 when a
 * matching package is installed. The receiver is registered on each start and removed either on
 * the first install broadcast or by MonitorHandler 60 s after the latest finished download, while
 * the static dialog helpers route button clicks to a confirm listener and report the outcome once
 * to adListener.
 */
package com.iflytek.voiceads.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.Iterator;

import com.iflytek.voiceads.device.AdSettings;
import com.iflytek.voiceads.device.DeviceInfo;
import com.iflytek.voiceads.listener.DownloadDialogListener;
import com.iflytek.voiceads.update.download.common.DownloadActions;
import com.iflytek.voiceads.update.download.manager.DownloadTaskManager;
import com.iflytek.voiceads.util.LogUtil;
import com.iflytek.voiceads.util.ResourceIdLookup;
import com.iflytek.voiceads.util.SystemUtils;
import com.iflytek.voiceads.util.UrlReporter;
import com.iflytek.voiceads.util.AdDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDownloadManager implements DownloadTaskManager.DownloadListener
{

    /**
     * Activity from the first getInstance call, used for the dialogs of startDownloadPrompt; the
     * constructor's cast throws ClassCastException unless the context is an Activity.
     */
    Activity	 activity;
    /**
     * Application context used for receiver registration and logging; unregisterReceiver has to go
     * through the same context that registered the receiver.
     */
    Context		 appContext;
    private HandlerThread	handlerThread;
    private Handler			handler;
    
    private final int		initialState	= 0;

    /**
     * 60000 ms, the 60 s wait after a finished download before the package receiver is removed.
     */
    private final int		delayMillis		= 60000;
    private final BroadcastReceiver packageReceiver;
    /**
     * Every record started through startDownload, in start order; each callback walks the whole
     * list and acts on every record whose url matches.
     */
    ArrayList<DownloadRecord> downloadRecords;
    private static AdDownloadManager instance;
    private AdSettings				 settings;
    static DownloadDialogListener adListener;

    /**
     * The receiver is built here but registered only when startDownload runs. Registering this
     * object under "Ad_Android_SDK" routes DownloadTaskManager events to handleInstallStarted,
     * handleDownloadFinished and onDownloadError.
     */
    private AdDownloadManager(Context context)
    {
        packageReceiver = new PackageReceiver(this);
        activity = (Activity) context;
        appContext = context.getApplicationContext();
        DownloadTaskManager.getInstance(appContext).registerListener("Ad_Android_SDK", this);
        downloadRecords = new ArrayList<DownloadRecord>();
        initHandlerThread();
    }

    /**
     * Synchronized so two first calls can't build two managers. The first call's context is kept;
     * later calls return the same instance and ignore their argument.
     */
    public static synchronized AdDownloadManager getInstance(Context activity)
    {
        if (instance == null)
        {
            instance = new AdDownloadManager(activity);
        }
        return instance;
    }

    public void registerReceiver()
    {
        try
        {
            // PACKAGE_ADDED broadcasts carry a package: data URI, and a filter with a data scheme
            // matches only intents whose data has that scheme, so addDataScheme is what lets
            // install broadcasts through.
            IntentFilter filter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addDataScheme("package");
            appContext.registerReceiver(packageReceiver, filter);
            LogUtil.debug("Ad_Android_SDK", "注册广播");
            LogUtil.writeLog(appContext, "注册广播", 2);
        } catch (Exception e)
        {
        }
    }

    /**
     * info must be a JSON object; optString turns a missing key into "" and optJSONArray into
     * null, so a stage without URLs reports nothing. Example:
     * {"url":"u","inst_downstart_url":["a","b"]} adds a record for u and reports a, then b, right
     * after the download starts. Invalid JSON lands in the catch with the receiver already
     * registered and no record added.
     */
    public synchronized void startDownload(String info)
    {
        try
        {
            LogUtil.writeLog(appContext, "start download ad", 2);
            registerReceiver();
            JSONObject json = new JSONObject(info);
            DownloadRecord record = new DownloadRecord();
            record.url = json.optString("url");
            record.packageName = json.optString("package_name");
            record.downStartUrls = json.optJSONArray("inst_downstart_url");
            record.downSuccUrls = json.optJSONArray("inst_downsucc_url");
            record.installStartUrls = json.optJSONArray("inst_installstart_url");
            record.installSuccUrls = json.optJSONArray("inst_installsucc_url");
            record.statusText = "正在下载";
            // The record is listed before the download starts, so a finish or install callback for
            // this url can already find it.
            downloadRecords.add(record);
            DownloadTaskManager.getInstance(appContext).startDownload(record.statusText, record.url);
            reportUrls(record.downStartUrls);
            LogUtil.info("Ad_Android_SDK", "下载地址：" + record.url);
            LogUtil.debug("Ad_Android_SDK", "开始下载监控");
            LogUtil.writeLog(appContext, "监控：开始下载", 2);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Android throws IllegalArgumentException when the receiver isn't registered; the catch lets a
     * second call from PackageReceiver or MonitorHandler just return.
     */
    public void unregisterReceiver()
    {
        try
        {
            appContext.unregisterReceiver(packageReceiver);
            LogUtil.debug("Ad_Android_SDK", "注销广播");
        } catch (Exception e)
        {
            return;
        }
    }

    /**
     * Acts only on ACTION_INSTALL_START. Each record whose url equals the intent's "url" extra
     * goes to state 1, which PackageReceiver requires, and reports its install-start URLs; a url
     * started twice reports once per record.
     */
    @Override
    public void handleInstallStarted(Intent intent)
    {
        if (intent == null)
            return;

        String url = intent.getStringExtra("url");

        if (TextUtils.equals(intent.getAction(), DownloadActions.ACTION_INSTALL_START))
        {
            LogUtil.debug("Ad_Android_SDK", "start installation");
            Iterator iterator = downloadRecords.iterator();
            while (iterator.hasNext())
            {
                DownloadRecord record = (DownloadRecord) iterator.next();
                if (!url.equals(record.url))
                {
                    continue;
                }
                record.state = 1;
                reportUrls(record.installStartUrls);
                LogUtil.debug("Ad_Android_SDK", "开始安装监控");
                LogUtil.writeLog(appContext, "监控：安装开始", 2);
            }
        }
    }

    /**
     * Acts only on the finished action string. Matching records go to state 1, ready for the
     * install check, and report their download-success URLs; then the receiver's removal is
     * scheduled.
     */
    @Override
    public void handleDownloadFinished(Intent intent)
    {
        if (intent == null)
            return;

        String url = intent.getStringExtra("url");
        if (TextUtils.equals(intent.getAction(), "com.iflytek.download.finished"))
        {
            LogUtil.debug("Ad_Android_SDK", "download finished");
            Iterator iterator = downloadRecords.iterator();
            while (iterator.hasNext())
            {
                DownloadRecord record = (DownloadRecord) iterator.next();
                if (!url.equals(record.url))
                {
                    continue;
                }
                record.state = 1;
                reportUrls(record.downSuccUrls);
                LogUtil.debug("Ad_Android_SDK", "下载完成监控");
                LogUtil.writeLog(appContext, "监控：下载完成", 2);
            }
            LogUtil.debug("Ad_Android_SDK", "移除广播 start");
            // Removing the pending message first restarts the countdown, so the receiver goes 60 s
            // after the latest finish: finishes at 0 s and 20 s unregister at 80 s, not at 60 s.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, delayMillis);
        }
    }

    /**
     * Only logs the code; no record is changed or reported.
     */
    @Override
	public void onDownloadError(int errorCode, Intent intent)
    {
        LogUtil.debug("Ad_Android_SDK", "downloadError  errorCode = " + errorCode);
    }

    public void setCallback(AdSettings settings)
    {
        this.settings = settings;
    }

    /**
     * Called once from the constructor; MonitorHandler runs on this thread's looper, so the
     * delayed unregister runs off the main thread.
     */
    private void initHandlerThread()
    {
        handlerThread = new HandlerThread("download");
        handlerThread.start();
        handler = new MonitorHandler(this, handlerThread.getLooper());
    }

    /**
     * Reports entries in array order through UrlReporter.report; an entry getString can't read is
     * skipped and the loop goes on. A null array only logs.
     */
    protected void sendMonitorUrls(JSONArray urls)
    {
        if (urls != null)
        {
            int len = urls.length();
            for (int i = 0; i < len; i++)
            {
                try
                {
                    String url = urls.getString(i);

                    UrlReporter.report(url, null);

                    LogUtil.info("Ad_Android_SDK", "report url: " + url);
                } catch (JSONException e)
                {
                    continue;
                }
            }
        } else
        {
            LogUtil.debug("Ad_Android_SDK", "monitor: no valid url");
        }
    }

    /**
     * Synchronized on the manager, so batches sent from startDownload, the download callbacks and
     * PackageReceiver go out one at a time.
     */
    synchronized void reportUrls(JSONArray urls)
    {
        sendMonitorUrls(urls);
    }

    /**
     * setCallback must have been called first, or settings.getSetting throws NullPointerException.
     * A "download_alert" value of "true" (any case) picks the confirm dialog. Anything else, null
     * included, picks the network prompt. Confirming either dialog goes through startDownload, so
     * tracking applies.
     */
    public synchronized void startDownloadPrompt(Activity activity, String url)
    {
        if (TextUtils.isEmpty(url) || activity == null)
        {
            return;
        }
        if (Boolean.parseBoolean(settings.getSetting("download_alert")))
        {
            // Dialogs have to be built on the UI thread, hence runOnUiThread; the runnable shows
            // the dialog over the manager's stored activity, and this activity only supplies the
            // thread.
            activity.runOnUiThread(new ConfirmPromptRunnable(this, url));
        } else
        {
            activity.runOnUiThread(new WifiPromptRunnable(this, url));
        }
    }

    /**
     * Static path that needs no manager; an invalid URL or null activity returns silently.
     * Confirming starts the download straight through DownloadTaskManager, so unlike
     * startDownloadPrompt no record is made and no tracking URLs are reported.
     */
    public static void openUrl(Activity activity, String url,
            boolean promptDialog)
    {
        if (!URLUtil.isValidUrl(url))
        {
            return;
        }
        if (activity == null)
        {
            return;
        }
        Runnable prompt;
        if (promptDialog)
        {
            prompt = new ConfirmDownloadRunnable(activity, url);
        } else
        {
            prompt = new WifiDownloadRunnable(activity, url);
        }
        activity.runOnUiThread(prompt);
    }

    /**
     * One-shot: the first dialog handler that reports a confirm or cancel also sets it to null, so
     * each outcome after that needs a new setAdListener.
     */
    public static void setAdListener(DownloadDialogListener listener)
    {
        adListener = listener;
    }

    /**
     * Callers post this through runOnUiThread. Any exception, including a string resource that
     * can't be found, is swallowed, and then the listener and adListener hear nothing.
     */
    public static void showWifiDialog(Activity activity,
            final WifiConfirmListener listener)
    {
        Activity tempContext;
        try
        {
            // Falls back to the given activity when the lookup throws or finds no activity.
            tempContext = SystemUtils.getCurrentActivity();
        } catch (Exception e)
        {
            tempContext = activity;
        }
        if (tempContext == null) tempContext = activity;
        try
        {
            // When getNetworkType returns "2" no dialog appears and the listener confirms at once;
            // this method itself doesn't call adListener.
            if (DeviceInfo.getNetworkType(activity).equals("2"))
            {
                listener.onConfirm();
            }
            else
            {
            	int layoutResId = ResourceIdLookup.getResourceId(tempContext.getApplicationContext(), "layout", "iflyad_diag_layout");
            	// A positive id selects the custom AdDialog built from resource strings; anything
            	// else falls back to the stock AlertDialog with built-in text.
            	if(layoutResId>0){
                    AdDialog.Builder builder = new AdDialog.Builder(
                            tempContext);
                    builder.setTitle(
                            tempContext.getString(ResourceIdLookup.getResourceId(
                                    tempContext.getApplicationContext(), "string",
                                    "iflyad_wifiAlertTitle")))
                            .setNegativeButton(tempContext.getString(ResourceIdLookup.getResourceId(
                                    tempContext.getApplicationContext(), "string",
                                    "iflyad_updateCancelButton")),
                                    new WifiCancelClickListener())
                            .setPositiveButton(tempContext.getString(ResourceIdLookup.getResourceId(
                                    tempContext.getApplicationContext(), "string",
                                    "iflyad_updateConfirmButton")),
                                    new WifiButtonClickListener(listener));

                    Dialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
            	}
            	else
            	{
            	// The stock AlertDialog closes itself after a button click, so its listeners don't
            	// dismiss; WifiButtonClickListener on the custom dialog dismisses explicitly.
            	new AlertDialog.Builder(tempContext).setMessage("当前为非wifi环境，是否继续下载？")
                        .setPositiveButton("下载", new WifiConfirmClickListener(listener))
                        .setNegativeButton("取消", new WifiCancelClickListener()).show()
                        .setCanceledOnTouchOutside(false);
            	 }
           
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * Same structure as showWifiDialog without the network check: the dialog is always attempted,
     * custom when the layout resource exists, else the stock AlertDialog; exceptions are swallowed
     * with no callback.
     */
    static void showConfirmDialog(Activity context,
            final DownloadConfirmListener listener)
    {
    	Activity tempContext;
        try
        {
        	tempContext = SystemUtils.getCurrentActivity();
        } catch (Exception e)
        {
        	tempContext = context;
        }
        if (tempContext == null) tempContext = context;
        try
        {
            // A null context is only logged; the lookup below then throws, and the catch ends the
            // method with no dialog.
            if (tempContext == null) LogUtil.info("Ad_Android_SDK", "context null");
            int layoutResId = ResourceIdLookup.getResourceId(tempContext.getApplicationContext(), "layout", "iflyad_diag_layout");
            if(layoutResId>0){
            	AdDialog.Builder builder = new AdDialog.Builder(tempContext);
            	 builder.setTitle(tempContext.getString(ResourceIdLookup.getResourceId(
                 		tempContext.getApplicationContext(), "string",
                         "iflyad_updateTitle")))
                         .setNegativeButton(tempContext.getString(ResourceIdLookup.getResourceId(
                        		 tempContext.getApplicationContext(), "string",
                                 "iflyad_updateCancelButton")), new DownloadCancelClickListener())
                        .setPositiveButton(tempContext.getString(ResourceIdLookup.getResourceId(
                        		tempContext.getApplicationContext(), "string",
                                "iflyad_updateConfirmButton")),
                                new UpdateDialogClickListener(listener));
              Dialog dialog = builder.create();
              dialog.setCanceledOnTouchOutside(false);
              dialog.show();
            }
            else
            {
            	new AlertDialog.Builder(tempContext).setMessage("确认下载？")
                .setPositiveButton("下载", new DownloadConfirmClickListener(listener))
                .setNegativeButton("取消", new DownloadCancelClickListener()).show()
                .setCanceledOnTouchOutside(false);
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * Inner record of one download started by startDownload; state starts at 0.
     */
    class DownloadRecord
    {
        /**
         * Matched by exact equality against the intent's "url" extra in the download callbacks.
         */
        public String	 url;
        /**
         * Compared with the installed package name in PackageReceiver.
         */
        public String	 packageName;
        // 1: download finished or install started, 2: installed
        public int		 state;
        /**
         * Tracking URL arrays, each null when its key is absent from the JSON.
         */
        public JSONArray downStartUrls;
        public JSONArray downSuccUrls;
        public JSONArray installStartUrls;
        public JSONArray installSuccUrls;
        public String	 statusText;

        private DownloadRecord()
        {
        }
    }

    public static interface WifiConfirmListener
    {
        public void onConfirm();
    }

    public static interface DownloadConfirmListener
    {
        public void onConfirm();
    }
}
