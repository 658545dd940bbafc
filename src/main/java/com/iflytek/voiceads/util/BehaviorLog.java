/*
 * Builds one JSON record of an ad's lifecycle. Each setter writes a named section (request,
 * response, show, webviewshow, exposure, click, end) with a millisecond timestamp, and calling a
 * setter again replaces its earlier section. setEndLabel closes the record only if a request
 * section exists; it then calls send, which logs the record, posts it gzip-compressed over HTTP
 * and clears every section. Only send is synchronized, so setters running on other threads can
 * change the record while it is being sent.
 */
package com.iflytek.voiceads.util;

import android.content.Context;

import com.iflytek.voiceads.device.ApiConfig;
import com.iflytek.voiceads.request.AdHttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BehaviorLog {

    public Context context;
    /**
     * The single record shared by all setters until clear removes its sections.
     */
    JSONObject logData = new JSONObject();

    public BehaviorLog(Context context) {
        this.context = context;
    }

    /**
     * The URL is the base URL followed by the uncompressed byte length, so a 250-byte record is
     * posted to the base URL with "250" appended. The body is the gzip-compressed bytes.
     */
    public synchronized void send() {
        try {
            final JSONObject logData = this.logData;
            LogUtil.info("Ad_Android_SDK","广告行为日志:"+logData.toString());
            LogUtil.writeLog(context,"广告行为日志:"+logData.toString(),2);
            byte[] newData = GzipCodec.gzipCompress(logData.toString().getBytes());
            String url = ApiConfig.baseUrl + logData.toString().getBytes().length;
            AdHttpRequest request = new AdHttpRequest();
            request.setRequestType(1);
            request.setRequest(url, null, newData);
            request.execute(null);
            // Reached only if every step above succeeds; after an exception the sections stay and
            // go out with the next send.
            clear();
        } catch (Exception e) {
            // failures while sending the log are ignored
        }
    }

    public void setResponseLabel(int statusCode) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("ts", currentTimestamp());
            obj.put("code", statusCode);
            this.logData.put("response", obj);
        } catch (JSONException e) {
            LogUtil.error("Ad_Android_SDK", "Behavior_setResponseLabel:" + e.toString());
        }
    }

    public void setWebViewShowLabel(int progress, String url) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("ts", currentTimestamp());
            obj.put("url", url);
            obj.put("progress", progress);
            this.logData.put("webviewshow", obj);
        } catch (JSONException e) {
            LogUtil.error("Ad_Android_SDK", "Behavior_setWebViewShowLabel:" + e.toString());
        }
    }

    public void setEndLabel(int type, String session_id, String adunit_id) {
        try {
            // Without a request section there is nothing to close, so no end section is written
            // and nothing is sent.
            if (!logData.has("request"))
                return;
            JSONObject obj = new JSONObject();
            obj.put("ts", currentTimestamp());
            obj.put("type", type);
            obj.put("session_id", session_id);
            obj.put("adunit_id", adunit_id);
            this.logData.put("end", obj);
            send();
        } catch (JSONException e) {
            LogUtil.error("Ad_Android_SDK", "Behavior_setEndLabel:" + e.toString());
        }
    }

    public void setRequestLabel(String url) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("ts", currentTimestamp());
            obj.put("page", url);
            this.logData.put("request", obj);
        } catch (JSONException e) {
            LogUtil.error("Ad_Android_SDK", "Behavior_setRequestLabel:" + e.toString());
        }
    }

    /**
     * Removes all seven sections the setters write; any other key would stay.
     */
    public void clear() {
        logData.remove("request");
        logData.remove("response");
        logData.remove("show");
        logData.remove("exposure");
        logData.remove("click");
        logData.remove("end");
        logData.remove("webviewshow");
    }

    public void setShowLabel(int loadState) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ts", currentTimestamp());
            obj.put("load_state", loadState);
            this.logData.put("show", obj);
        } catch (JSONException e) {
            LogUtil.error("Ad_Android_SDK", "Behavior_setResponseLabel:" + e.toString());
        }
    }

    public long currentTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * The argument is stored under "type".
     */
    public void setExposureLabel(int adUnitId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("ts", currentTimestamp());
            obj.put("type", adUnitId);
            this.logData.put("exposure", obj);
        } catch (JSONException e) {
            LogUtil.error("Ad_Android_SDK", "Behavior_setExposureLabel:" + e.toString());
        }
    }

    public void setClickLabel(int adUnitId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("ts", currentTimestamp());
            obj.put("type", adUnitId);
            this.logData.put("click", obj);
        } catch (JSONException e) {
            LogUtil.error("Ad_Android_SDK", "Behavior_setClickLabel:" + e.toString());
        }
    }
}
