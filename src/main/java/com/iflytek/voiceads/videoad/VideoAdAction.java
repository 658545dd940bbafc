/*
 * Wraps a successful ad response and carries out its actions. It exposes the video URL and fires
 * the start, over and click tracking URLs. On click it opens the landing page or starts a download
 * prompt, depending on the ad type. Click coordinates that VideoAdView records in AdSettings are
 * substituted into the click tracking URLs before they are sent.
 */
package com.iflytek.voiceads.videoad;

import android.app.Activity;
import android.content.Context;
import android.webkit.URLUtil;

import com.iflytek.voiceads.device.AdSettings;
import com.iflytek.voiceads.download.AdDownloadManager;
import com.iflytek.voiceads.request.LandingPageLauncher;
import com.iflytek.voiceads.util.LogUtil;
import com.iflytek.voiceads.util.UrlReporter;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoAdAction {

    public AdResponse response;
    protected AdSettings adInfo;
    private Context context;
    public String closeIconUrl;

    public VideoAdAction(AdResponse adResponse, Context context, AdSettings adInfo) {
        this.context = context;
        this.adInfo = adInfo;
        response = adResponse;
        closeIconUrl = adResponse.closeIconUrl;
    }

    /**
     * The landing URL must be a valid URL and not about:blank. Otherwise nothing opens, though
     * handleClick still reports click tracking.
     */
    private void openLandingPage() {
        String clickUrl = response.landingUrl;

        if (!URLUtil.isValidUrl(clickUrl) || clickUrl.equals("about:blank")) {
            LogUtil.warn("Ad_Android_SDK", "Invalid click url: " + clickUrl);
            return;
        }
        // Type matching ignores case. Both redirect and any unknown type open the URL through
        // LandingPageLauncher, while download builds a JSON job for AdDownloadManager.
        if ("redirect".equalsIgnoreCase(response.adType)) {
            LandingPageLauncher.open(context, null, clickUrl, adInfo, null);
        } else if ("download".equalsIgnoreCase(response.adType)) {
            try {
                JSONObject downLoadValues = new JSONObject();
                downLoadValues.put("url", clickUrl);
                downLoadValues.put("inst_downstart_url", response.installDownStartUrls);
                downLoadValues.put("inst_downsucc_url", response.installDownSuccUrls);
                downLoadValues.put("inst_installstart_url", response.installStartUrls);
                downLoadValues.put("inst_installsucc_url", response.installSuccUrls);
                // parse leaves packageName as an empty string when the key is absent, so the
                // length check also covers a missing key.
                downLoadValues.put("package_name", response.packageName.length() > 0 ? response.packageName : "noPackage");

                AdDownloadManager downloadManager = AdDownloadManager.getInstance(context);
                downloadManager.setCallback(adInfo);
                // The context must be an Activity here. A failed cast or a JSON error is caught
                // and only printed, so no download starts.
                downloadManager.startDownloadPrompt((Activity) context, downLoadValues.toString());
                LogUtil.writeLog(this.context, "Installation -- startRequest", 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LandingPageLauncher.open(context, null, clickUrl, adInfo, null);
        }
    }


    public String getVideoUrl() {
        return response.url;
    }

    public void reportStart() {
        if (response.startUrls != null) {
            UrlReporter.report(null, response.startUrls);
        }
    }

    public void reportOver() {
        if (response.overUrls != null) {
            UrlReporter.report(null, response.overUrls);
        }
    }

    public void handleClick() {
        openLandingPage();
        if (response.clickUrls != null) {
            try {
                JSONArray clickUrl = response.clickUrls;
                String strUrl = clickUrl.toString();
                // Placeholders are replaced in the array's JSON text, which is then parsed again.
                // For example, IT_CLK_PNT_DOWN_X becomes 120.5 when VideoAdView recorded
                // event.getX() as 120.5 on ACTION_DOWN.
                if (strUrl.contains("IT_CLK_PNT_DOWN_X") ||
                        strUrl.contains("IT_CLK_PNT_DOWN_Y") ||
                        strUrl.contains("IT_CLK_PNT_UP_X") ||
                        strUrl.contains("IT_CLK_PNT_UP_Y")) {
                    strUrl = strUrl.replaceAll("IT_CLK_PNT_DOWN_X", adInfo.getSetting("ACTION_DOWN_X"));
                    strUrl = strUrl.replaceAll("IT_CLK_PNT_DOWN_Y", adInfo.getSetting("ACTION_DOWN_Y"));
                    strUrl = strUrl.replaceAll("IT_CLK_PNT_UP_X", adInfo.getSetting("ACTION_UP_X"));
                    strUrl = strUrl.replaceAll("IT_CLK_PNT_UP_Y", adInfo.getSetting("ACTION_UP_Y"));
                    clickUrl = new JSONArray(strUrl);
                }
                UrlReporter.report(null, clickUrl);
            } catch (Exception e) {
                e.printStackTrace();
                UrlReporter.report(null, response.clickUrls);
            }
        }
    }

}
