/*
 * Holds the fields of one ad server reply. parse turns a JSON string into the public fields and
 * maps any JSONException to AdError 70500. Before reading, parse calls reset, so no value from an
 * earlier reply survives under a key the new reply omits. reset also passes each of the six
 * tracking-URL arrays to onUrlsChanged before parse replaces them.
 */
package com.iflytek.voiceads.device;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.util.GzipCodec;
import com.iflytek.voiceads.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponse
{
	private Context context;
  public int resultCode;
  public String infoEn;
  public String infoCn;
  public String adType;
  public String materialType;
  public String ma;
  public String maEnc;
  public JSONArray imprUrls;
  public JSONArray clickUrls;
  public String packageName;
  public int duration;
  public String needSend;  
  public JSONArray instDownstartUrls;
  public JSONArray instDownsuccUrls;
  public JSONArray instInstallstartUrls;
  public JSONArray instInstallsuccUrls;    
  public String closeIcon;
  public String sessionId;
  public String cssUrl;
  public String jsUrl;
  public String platformId;
  public JSONObject target;
  
  public AdResponse(Context context)
  {
	this.context = context;
  }
  
  public void reset()
  {  
    // -1 marks that there is no result yet. parse overwrites it, and a reply without rc leaves 0
    // because optInt defaults to zero.
    this.resultCode = -1;
    this.infoEn = "";
    this.infoCn = "";
    this.adType = "";
    this.materialType = "";    
    this.ma = "";
    this.maEnc = "";
    this.packageName = "";
    this.needSend = "";
    
    // The arrays are not cleared here. Each current array, possibly null, is handed to the hook
    // and then replaced by parse.
    onUrlsChanged(this.imprUrls);
    onUrlsChanged(this.clickUrls);
    onUrlsChanged(this.instDownstartUrls);
    onUrlsChanged(this.instDownsuccUrls);
    onUrlsChanged(this.instInstallstartUrls);
    onUrlsChanged(this.instInstallsuccUrls);

    this.duration = 0;
    this.closeIcon = "";
    this.sessionId = "";
    this.cssUrl = "";
    this.jsUrl = "";
    this.platformId = "";
    this.target = null;
  }
  
  public void parse(String jsonString)
	      throws AdError
	  {
	    try
	    {
	      JSONObject json = new JSONObject(jsonString);
	      
	      LogUtil.debug("Ad_Android_SDK", "reponse1:" + json.toString());
		  LogUtil.writeLog(this.context, "reponse data:" + json.toString(), 2);
		  
	      reset();
	      // For any missing key, optString gives an empty string and optJSONArray gives null, so
	      // absent fields end up empty, zero or null instead of failing.
	      this.resultCode = json.optInt("rc");
	      this.infoEn = json.optString("info_en");
	      this.infoCn = json.optString("info_cn");
	      
	      this.adType = json.optString("adtype");
	      this.materialType = json.optString("mat");
	      
	      this.ma = json.optString("ma");
	      this.maEnc = json.optString("ma_enc");
	      
	      this.imprUrls = json.optJSONArray("impr_url");
	      this.clickUrls = json.optJSONArray("click_url");
	      
	      this.packageName = json.optString("package_name");
	      this.needSend = json.optString("need_send");
	     
	      this.instDownstartUrls = json.optJSONArray("inst_downstart_url");
	      this.instDownsuccUrls = json.optJSONArray("inst_downsucc_url");
	      this.instInstallstartUrls = json.optJSONArray("inst_installstart_url");
	      this.instInstallsuccUrls = json.optJSONArray("inst_installsucc_url");
	      
	      this.duration = json.optInt("dur");
	      this.closeIcon = json.optString("close_icon");
	      this.sessionId = json.optString("sessionid");	   
	      this.cssUrl = json.optString("css_url");
	      this.platformId = json.optString("platform_id");
	      this.jsUrl = json.optString("js_url");
	      
	      // target may arrive as an object or as its text. Either way optString gives JSON text
	      // that is parsed again, and malformed text raises JSONException and so AdError 70500.
	      String target = json.optString("target");
	      if(TextUtils.isEmpty(target)) this.target = null;
	      else this.target = new JSONObject(target);
	      
	      // Decoding happens after every field is read, so ma holds decoded text only when ma_enc
	      // says base64, in any letter case.
	      if (this.maEnc.equalsIgnoreCase("base64"))
	        this.ma = GzipCodec.decodeBase64(this.ma);	
	      
	      LogUtil.debug("Ad_Android_SDK", ma);
	    }
	    catch (JSONException e)
	    {
	      e.printStackTrace();
	      LogUtil.error("Ad_Android_SDK", "Invalid response data!");
	      throw new AdError(70500);// Parse data error
	    }
	  }

  /**
   * Empty here. It is public and non-final, so a subclass can react to the arrays that reset
   * passes in.
   */
  public void onUrlsChanged(JSONArray urls)
  {
  }
}
