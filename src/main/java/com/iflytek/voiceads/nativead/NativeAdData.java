/*
 * Wraps one native ad object from a batch reply. The getters read display fields from the JSON.
 * onExposured checks that the view is really visible and reports impression URLs. onClicked opens
 * the landing page or a download prompt, and reports click URLs with touch coordinates from
 * AdSettings only after a successful exposure.
 */
package com.iflytek.voiceads.nativead;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import com.iflytek.voiceads.NativeADDataRef;
import com.iflytek.voiceads.device.AdSettings;
import com.iflytek.voiceads.download.AdDownloadManager;
import com.iflytek.voiceads.request.LandingPageLauncher;
import com.iflytek.voiceads.util.SystemUtils;
import com.iflytek.voiceads.util.LogUtil;
import com.iflytek.voiceads.util.UrlReporter;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdData
  extends NativeADDataRef
{
  /**
   * Set only by onExposured, and it gates click reporting in onClicked.
   */
  private boolean exposed = false;
  private Context context;
  private String logTag = "NativeData";
  private JSONObject json;
  protected AdSettings adSettings;
  
  public NativeAdData(JSONObject json, Context context, AdSettings adSettings)
  {
    this.json = json;
    this.context = context;
    this.adSettings = adSettings;
  }
  
  private void handleClick()
  {
	String clickUrl = this.json.optString("landing_url");
	// The landing URL must be well-formed and not about:blank; otherwise only a warning is logged.
	if ((URLUtil.isValidUrl(clickUrl)) && (!clickUrl.equals("about:blank")))
	{
	  // Every adtype other than download, including a missing one, opens the landing page. Only
	  // download starts the download flow.
	  if ("redirect".equalsIgnoreCase(this.json.optString("adtype"))
		  || !"download".equalsIgnoreCase(this.json.optString("adtype")))
	  {
		LandingPageLauncher.open(this.context, null, clickUrl, this.adSettings, null);
	  }
	  else
	  {
	      try
		  {
	    	JSONObject object = new JSONObject();
	    	object.put("url", clickUrl);
			object.put("inst_downstart_url", this.json.optJSONArray("inst_downstart_url"));
			object.put("inst_downsucc_url", this.json.optJSONArray("inst_downsucc_url"));
			object.put("inst_installstart_url", this.json.optJSONArray("inst_installstart_url"));
			object.put("inst_installsucc_url", this.json.optJSONArray("inst_installsucc_url"));					
			String pkgName = this.json.optString("package_name");
			// An empty package name is sent as noPackage.
			if (pkgName.length() > 0) pkgName = this.json.optString("package_name");
			else pkgName = "noPackage";
			object.put("package_name", pkgName);
			
			AdDownloadManager downloadManager = AdDownloadManager.getInstance(this.context);
			downloadManager.setCallback(this.adSettings);
			// The context must be an Activity here. Otherwise the cast throws and the catch below
			// only prints the trace.
			downloadManager.startDownloadPrompt((Activity)this.context, object.toString());
  
			LogUtil.writeLog(this.context, "Installation -- startRequest", 2);
		  }
		  catch (Exception e)
		  {
			e.printStackTrace();
		  }
	  }
	}
	else
	{
	  LogUtil.warn("Ad_Android_SDK", "Invalid click url: " + clickUrl);			
	}
  }
  
  public String getIcon()
  {
    // Each getter returns null when its key is missing, not the empty string that optString alone
    // would give.
    if (this.json.has("icon"))
    {
      return this.json.optString("icon");
    }
    return null;
  }
  
  public String getImage()
  {
    if (this.json.has("image"))
    {
      return this.json.optString("image");
    }
    return null;
  }
  
  public String getSubTitle()
  {
    if (this.json.has("sub_title"))
    {
      return this.json.optString("sub_title");
    }
    return null;
  }
  
  public String getTitle()
  {
    if (this.json.has("title"))
    {
      return this.json.optString("title");
    }
    return null;
  }
  
  public boolean onClicked(View view)
  {
    // The click action runs before any check, so the landing page or download still happens when
    // click reporting is skipped.
    handleClick();
    if (!this.exposed)
    {
      return false;
    }
    if (!this.json.has("click_url"))
    {
      return false;
    }
    try
    {
      JSONArray clickUrls = this.json.optJSONArray("click_url");
      String urlJson = clickUrls.toString();
      String targetUrl = null;
      // If any placeholder appears, all four are replaced across the serialized array and the text
      // is parsed back. With only the defaults stored, each placeholder becomes -999.
      if ((urlJson.contains("IT_CLK_PNT_DOWN_X")) || (urlJson.contains("IT_CLK_PNT_DOWN_Y"))
        || (urlJson.contains("IT_CLK_PNT_UP_X")) || (urlJson.contains("IT_CLK_PNT_UP_Y")))
      {
    	String clickRepalceStr = urlJson.replaceAll("IT_CLK_PNT_DOWN_X", adSettings.getSetting("ACTION_DOWN_X"));
        clickRepalceStr = clickRepalceStr.replaceAll("IT_CLK_PNT_DOWN_Y", adSettings.getSetting("ACTION_DOWN_Y"));
        clickRepalceStr = clickRepalceStr.replaceAll("IT_CLK_PNT_UP_X", adSettings.getSetting("ACTION_UP_X"));
        clickRepalceStr = clickRepalceStr.replaceAll("IT_CLK_PNT_UP_Y", adSettings.getSetting("ACTION_UP_Y"));
    	
        clickUrls = new JSONArray(clickRepalceStr);
      }
      UrlReporter.report(targetUrl, clickUrls);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // On any failure the unmodified click URLs are reported, and the method still returns true.
      JSONArray clickUrls = this.json.optJSONArray("click_url");
      UrlReporter.report(null, clickUrls);
    }
    return true;
  }
  
  public boolean onExposured(View view)
  {
	// Exposure fails when the app is in the background, the screen is locked, or the view is not
	// visible on screen. In that case exposed is reset to false.
	if ((SystemUtils.isAppInForeground(this.context) == false)
		 || (SystemUtils.isKeyguardLocked(this.context) == true)
		 || (view.getVisibility() != View.VISIBLE || !view.isShown() || !SystemUtils.isViewVisible(this.context, view)))
	{
	  Log.i(this.logTag, "曝光失败");
	  this.exposed = false;			
	}
	else if (json.has("impr_url"))
	{
	  this.exposed = true;
	  Log.i(this.logTag, "曝光成功");
	  JSONArray imprUrls = this.json.optJSONArray("impr_url");
	  UrlReporter.report(null, imprUrls);
	  return true;
	}
	// A visible view with no impr_url returns false and leaves exposed unchanged.
	return false;
  }
}
