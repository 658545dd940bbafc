/*
 * Parses a batch ad reply into the result code, messages, match type, count and the batch_ma array
 * of ad objects. It resets all fields first and maps JSON errors to AdError 70500.
 */
package com.iflytek.voiceads.device;

import android.content.Context;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchResponse {
	private Context context;

	public int resultCode;

	public String infoEn;

	public String infoCn;

	public String matchType;

	public int batchCount;
	
	public JSONArray batchMa;

	
	public BatchResponse(Context context) {
		this.context = context;
	}

	public void reset() {
		this.resultCode = -1;
		this.infoEn = "";
		this.infoCn = "";
		this.matchType = "";
		this.batchCount = 0;
		
		// Hands the previous array, possibly null, to the hook. batchMa keeps its old value until
		// parse reassigns it.
		onBatchChanged(this.batchMa);
	}

	public void parse(String jsonString) throws AdError {
		try {
			JSONObject json = new JSONObject(jsonString);

			LogUtil.debug("Ad_Android_SDK", "reponse:" + json.toString());
			LogUtil.writeLog(this.context, "reponse data:" + json.toString(), 2);
			
			reset();
			this.resultCode = json.optInt("rc");
			this.infoEn = json.optString("info_en");
			this.infoCn = json.optString("info_cn");
			this.matchType = json.optString("matype");
			
			this.batchCount = json.optInt("batch_cnt");
			// This is null when batch_ma is absent. NativeAdRequester.handleResponse reads its
			// length only when the result code is 70200.
			this.batchMa = json.optJSONArray("batch_ma");
			
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error("Ad_Android_SDK", "Invalid response data!");
			throw new AdError(70500);// Parse data error
		}
	}

	public void onBatchChanged(JSONArray batchMa)
	{
	}
}
