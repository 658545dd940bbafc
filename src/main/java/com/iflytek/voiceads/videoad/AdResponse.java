/*
 * Holds one parsed ad server reply. parse reads a JSON string into public fields: result code,
 * messages, media and landing URLs, and tracking URL arrays. VideoAdRequest checks these fields,
 * and VideoAdAction reads them to play, report and open the ad. The same instance is refilled on
 * each parse, so readers always see the latest response.
 */
package com.iflytek.voiceads.videoad;

import android.content.Context;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponse {

    public int resultCode;
    public String infoEn;
    public String infoCn;
    public String maType;
    public String adType;
    public String url;
    public String duration;
    public String landingUrl;
    private Context context;

    public JSONArray startUrls;
    public JSONArray overUrls;
    public JSONArray clickUrls;
    //download
    public String packageName;
    public JSONArray installDownStartUrls;
    public JSONArray installDownSuccUrls;
    public JSONArray installStartUrls;
    public JSONArray installSuccUrls;
    public String closeIconUrl;


    public AdResponse(Context context) {
        this.context = context;
    }

    /**
     * Clears the core fields before a parse. The download and close-icon fields are not cleared
     * here, but parse assigns every one of them anyway.
     */
    public void reset() {
        resultCode = -1;
        infoEn = "";
        infoCn = "";
        maType = "";
        adType = "";
        url = "";
        duration = "";
        landingUrl = "";

        startUrls = null;
        overUrls = null;
        clickUrls = null;
    }

    public void parse(String response) throws AdError {
        try {
            JSONObject json = new JSONObject(response);
            LogUtil.verbose("Ad_Android_SDK", "reponse:" + json.toString());
            LogUtil.writeLog(context, "reponse data:" + json.toString(), 2);
            reset();
            // optInt yields 0 when rc is absent or not numeric, and optString yields an empty
            // string for a missing key, so missing keys never throw.
            resultCode = json.optInt("rc");
            infoEn = json.optString("info_en");
            infoCn = json.optString("info_cn");
            maType = json.optString("matype");
            adType = json.optString("adtype");
            url = json.optString("url");
            duration = json.optString("duration");
            landingUrl = json.optString("landing_url");
            // Each tracking array is null when its key is missing or is not an array. Callers
            // check for null before reporting.
            startUrls = json.optJSONArray("start_url");
            overUrls = json.optJSONArray("over_url");
            clickUrls = json.optJSONArray("click_url");
            //download
            packageName = json.optString("package_name");
            installDownStartUrls = json.optJSONArray("inst_downstart_url");
            installDownSuccUrls = json.optJSONArray("inst_downsucc_url");
            installStartUrls = json.optJSONArray("inst_installstart_url");
            installSuccUrls = json.optJSONArray("inst_installsucc_url");

            closeIconUrl = json.optString("close_icon");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Ad_Android_SDK", "Invalid response data!");
            throw new AdError(70500);
        }
    }
}
