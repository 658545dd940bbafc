/*
 * Builds and sends a video ad request and delivers the result to an AdRequestListener. requestAds
 * checks the network, then fills a device-info JSON with the ad unit, size, boot flag, timestamp,
 * app id and batch count. It gzips the JSON and posts it. RequestResponseHandler then passes the
 * body to handleResponse, which parses it into the shared AdResponse and reports success or
 * failure.
 */
package com.iflytek.voiceads.videoad;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.device.AdSettings;
import com.iflytek.voiceads.device.DeviceInfo;
import com.iflytek.voiceads.device.ServerConfig;
import com.iflytek.voiceads.request.AdHttpRequest;
import com.iflytek.voiceads.util.AdConstants;
import com.iflytek.voiceads.util.GzipCodec;
import com.iflytek.voiceads.util.LogUtil;
import com.iflytek.voiceads.util.NetworkUtil;

import org.json.JSONObject;

public class VideoAdRequest {

    protected AdSettings adInfo;
    protected Context context;
    AdRequestListener listener;
    /**
     * Created once per request object and reused for every send, so all replies route back to this
     * instance.
     */
    AdHttpRequest.Listener responseHandler = new RequestResponseHandler(this);
    private AdResponse response;

    public VideoAdRequest(Context context, String adUnitId, AdRequestListener listener) {
        adInfo = new AdSettings(context, AdConstants.AdType.NATIVE, adUnitId);
        this.context = context;
        this.listener = listener;
        response = new AdResponse(context);
    }

    public void setAdSize(int width, int height) {
        // A width or height of zero or less is ignored, and the earlier size is kept.
        if (width > 0 && height > 0) {
            adInfo.setAdWidth(width);
            adInfo.setAdHeight(height);
        }
    }

    public void putParam(String key, String value) {
        adInfo.putSetting(key, value);
    }

    /**
     * Device info is built once per process and shared by every instance. buildRequestBody writes
     * into this same object, so each request overwrites the previous request's keys.
     */
    private static JSONObject cachedParams = null;

    private JSONObject buildRequestBody(JSONObject json) throws Exception {
        json.put("adunitid", adInfo.getAdUnitId());

        json.put("adw", String.valueOf(adInfo.getAdWidth()));
        json.put("adh", String.valueOf(adInfo.getAdHeight()));
        json.put("isboot", adInfo.getBootFlag());
        json.put("ts", currentTimestamp());

        String appid = adInfo.getSetting("appid");
        // The appid setting wins, and the app key from DeviceInfo is the fallback. A request with
        // neither fails with AdError 71005 before anything is sent.
        if (TextUtils.isEmpty(appid)) {
            appid = DeviceInfo.getAppKey(context);
        }

        if (TextUtils.isEmpty(appid)) {
            LogUtil.error("Ad_Android_SDK", "invalid appid!");
            throw new AdError(71005);
        }


        json.put("appid", appid);

        return json;
    }

    void handleResponse(String data) throws AdError {
        response.parse(data);

        // Only result code 70200 counts as success. Any other code, including 0 when rc is absent,
        // is passed to onFailed as an AdError. The action wraps the same AdResponse object that
        // the next request will parse into.
        if (70200 == response.resultCode) {
            listener.onSuccess(new VideoAdAction(response, context, adInfo));
            return;
        }

        listener.onFailed(new AdError(response.resultCode));
    }

    private String currentTimestamp() {
        // Whole seconds, truncated: 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public synchronized void request() {
        requestAds(1);
    }

    public synchronized void requestAds(int batchCount) {

        // Without a network, the listener fails at once with 71003 and no request is built.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            listener.onFailed(new AdError(71003));
            return;
        }

        LogUtil.info("Ad_Android_SDK", AdConstants.AdType.VIDEO + ", " + adInfo.getAdUnitId());
        LogUtil.info("Ad_Android_SDK", AdConstants.AdType.VIDEO + " is requesting" + toString());

        if (cachedParams == null) {
            cachedParams = DeviceInfo.buildDeviceInfo(context);
        }

        try {
            JSONObject requestBody = buildRequestBody(cachedParams);
            requestBody.put("batch_cnt", batchCount + "");
            LogUtil.debug("Ad_Android_SDK", "send:" + requestBody.toString());
            LogUtil.writeLog(context, requestBody.toString(), 2);
            byte[] data = GzipCodec.gzipCompress(requestBody.toString().getBytes());

            AdHttpRequest request = new AdHttpRequest();
            request.setRequestType(1);
            request.setRequest(ServerConfig.adRequestUrl, null, data);
            request.execute(responseHandler);

        } catch (Exception e) {
            LogUtil.error("Ad_Android_SDK", "error building or sending the request: " + e);
            // AdErrors from building the body keep their code, and other exceptions map to 71003.
            listener.onFailed(e instanceof AdError ? (AdError) e : new AdError(71003));
        }
    }

    public interface AdRequestListener {
        /**
         * Called when a request has been successfully parsed.
         */
        void onSuccess(VideoAdAction videoAdAction);

        /**
         * Called when the request fails or its response is an error or cannot be parsed.
         *
         * @param error The error that occurred.
         */
        void onFailed(AdError error);
    }

}
