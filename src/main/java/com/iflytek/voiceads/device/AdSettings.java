/*
 * Keeps per-ad-unit request settings in a ParamStore keyed by strings. The constructor stores the
 * context, type and unit id, then initDefaults seeds fixed defaults, the boot flag, the cache key
 * and the unit id. Because of this, those getters work right after construction.
 */
package com.iflytek.voiceads.device;

import android.content.Context;

import com.iflytek.voiceads.util.AdConstants.AdType;

public class AdSettings
{
	private Context context;
	private AdType adType;
	private String adUnitId;
	private ParamStore params = new ParamStore();

	public AdSettings(Context context, AdType adType, String adUnitId)
	{
		this.context = context;
		this.adType = adType;
		this.adUnitId = adUnitId;
		initDefaults();
	}

	/**
	 * Throws if setAdWidth was never called, since no default is seeded and ParamStore.getInt
	 * unboxes the stored value.
	 */
	public int getAdWidth()
	{
		return this.params.getInt("adw");
	}

	public String getSetting(String key)
	{
		return this.params.getString(key);
	}

	public void setAdWidth(int adw)
	{
		this.params.putInt("adw", adw);
	}

	public void putSetting(String key, String value)
	{
		this.params.putString(key, value);
	}

	public int getAdHeight()
	{
		return this.params.getInt("adh");
	}

	public void setAdUnitId(String adUnitId)
	{
		this.params.putString("adunitid", adUnitId);
	}

	public void setAdHeight(int adh)
	{
		this.params.putInt("adh", adh);
	}

	public void initDefaults()
	{   
		putSetting("debug_mode", "true");
		putSetting("show_time_fullscreen", "5000");
		putSetting("back_key_enable", "true");
		putSetting("download_alert", "false");
        putSetting("browser_type", "default");
        putSetting("fullscreen_top_white", "0");
		putSetting("fullscreen_bottom_white", "0");
        // These four keys fill the click-coordinate placeholders that NativeAdData replaces in
        // click URLs. -999 is what goes out when nothing else was stored.
        putSetting("ACTION_DOWN_X", "-999");
		putSetting("ACTION_DOWN_Y", "-999");
		putSetting("ACTION_UP_X", "-999");
		putSetting("ACTION_UP_Y", "-999");
		
		updateBootFlag();
		updateCacheKey();
		
		setAdUnitId(this.adUnitId);
		
		DeviceInfo.getUserAgent(this.context);
	}

	public void updateBootFlag()
	{
		// Only the SPLASH type sends isboot 1; every other type sends 0.
		if (AdType.SPLASH.equals(this.adType))
		{
			this.params.putString("isboot", "1");
		}
		else
		{
			this.params.putString("isboot", "0");
		}
	}

	public String getBootFlag()
	{
		return this.params.getString("isboot");
	}

	public void updateCacheKey()
	{
		// Combines the type's string form with the unit id. For example, unit u1 gives "_cache_" +
		// adType + "_u1".
		String key = "_cache_" + this.adType + "_" + this.adUnitId;
		this.params.putString("_cache_", key);
	}

	public String getAdUnitId()
	{
		return this.params.getString("adunitid");
	}
}
