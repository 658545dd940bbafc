/*
 * Requests a batch of native ads and delivers them through AdResultHandler. requestAds builds a
 * JSON body from cached device info plus unit settings, gzips it and sends it. RequestCallback
 * passes the reply to handleResponse, which turns each batch_ma entry into a NativeAdData sharing
 * this requester's AdSettings. Results are posted as code 0 with a list, or as code 1 with an
 * AdError.
 */
package com.iflytek.voiceads.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.device.AdSettings;
import com.iflytek.voiceads.device.BatchResponse;
import com.iflytek.voiceads.device.DeviceInfo;
import com.iflytek.voiceads.device.ServerConfig;
import com.iflytek.voiceads.request.AdHttpRequest;
import com.iflytek.voiceads.util.AdResultHandler;
import com.iflytek.voiceads.util.GzipCodec;
import com.iflytek.voiceads.util.NetworkUtil;
import com.iflytek.voiceads.util.AdConstants.AdType;
import com.iflytek.voiceads.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdRequester
{
	AdResultHandler dispatcher;
	protected AdSettings adSettings;
	protected Context context;
	private IFLYNativeListener listener;
	private BatchResponse response;
	/**
	 * Static, so the device-info object is built once and then shared and filled in place by every
	 * requester in the process.
	 */
	private static JSONObject cachedParams;
	
	/**
	 * Holds this requester so responses and errors reach its dispatcher.
	 */
	AdHttpRequest.Listener callback = new RequestCallback(this);
	
	public NativeAdRequester(Context context, String adUnitId, IFLYNativeListener listener)
	{
		this.adSettings = new AdSettings(context, AdType.NATIVE, adUnitId);
		this.context = context;
		this.listener = listener;
		this.response = new BatchResponse(context);
		this.dispatcher = new AdResultHandler();
		this.dispatcher.setListener(listener);
	}
	
	private String getTimestamp()
	{
		// Seconds since the epoch; for example, 1234567 ms gives "1234".
		return String.valueOf(System.currentTimeMillis() / 1000L);
	}
	
	private JSONObject fillRequestParams(JSONObject parent)
			throws Exception
    {
		AdSettings settings = this.adSettings;
		
		parent.put("adunitid", settings.getAdUnitId());
		// Width and height go out as empty strings regardless of setAdWidth or setAdHeight.
		parent.put("adw", "");
		parent.put("adh", "");
		parent.put("isboot", settings.getBootFlag());
		parent.put("ts", getTimestamp());
		
    	// An appid passed through setExtra wins over the key from DeviceInfo. With neither,
    	// AdError 71005 is thrown and requestAds posts it.
    	String key = settings.getSetting("appid");
    	if (TextUtils.isEmpty(key))
    	{
    		key = DeviceInfo.getAppKey(this.context);
    	}
    	if (TextUtils.isEmpty(key))
    	{
    		LogUtil.error("Ad_Android_SDK", "invalid appid!");
			throw new AdError(71005);
    	}
    	parent.put("appid", key);
    	
		return parent;
    }
	
	void handleResponse(String data)
			throws AdError
    {
		response.parse(data);
		
		// 70200 is the success code; any other code is posted as an AdError carrying that code.
		if (70200 == response.resultCode)
		{
			List<NativeAdData> list = new ArrayList<NativeAdData>();
			
			try
			{
				for (int k = 0; k < response.batchMa.length(); ++k)
				{
					JSONObject object = response.batchMa.getJSONObject(k);
					NativeAdData adData = new NativeAdData(object, this.context,
							this.adSettings);
					list.add(adData);
				}
				this.dispatcher.postResult(0, list);// Ad request successful
				return;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				// A malformed batch entry discards the whole list and posts AdError 7.
				this.dispatcher.postResult(1, new AdError(7));
			}			
		}
		else
		{
			this.dispatcher.postResult(1, new AdError(response.resultCode));
		}	
    }
	
	/**
	 * batchCount is sent as a string under batch_cnt. The result arrives later through callback;
	 * an exception while building or sending is posted as the failure, 71003 unless it is an
	 * AdError.
	 */
	public synchronized void requestAds(int batchCount)
    {
		if (!NetworkUtil.isNetworkAvailable(this.context))
		{
			// Without a network, the listener is called directly instead of through the
			// dispatcher.
			this.listener.onAdFailed(new AdError(71003));
			return;
		}

		LogUtil.info("Ad_Android_SDK", AdType.NATIVE + ", " + this.adSettings.getAdUnitId());
		LogUtil.info("Ad_Android_SDK", AdType.NATIVE + " is requesting" + toString());
		
		if (cachedParams == null)
			cachedParams = DeviceInfo.buildDeviceInfo(this.context);
		
		try
		{
			JSONObject object = fillRequestParams(cachedParams);
			// batch_cnt is written into the same shared object, replacing the previous request's
			// value.
			object.put("batch_cnt", "" + batchCount);
			
	    	LogUtil.verbose("Ad_Android_SDK", "send:" + object.toString());
	    	LogUtil.writeLog(this.context, object.toString(), 2);
	    	
	    	byte[] data = GzipCodec.gzipCompress(object.toString().getBytes());
	    	AdHttpRequest req = new AdHttpRequest();
	    	req.setRequestType(1);
	    	req.setRequest(ServerConfig.adRequestUrl, null, data);			
	    	req.execute(callback);
		}
		catch (Exception e)
		{
			this.dispatcher.postResult(1, e instanceof AdError ? (AdError) e : new AdError(71003));
		}
    }
	
	public void setExtra(String key, String value)
	{
		this.adSettings.putSetting(key, value);
	}
}
