package com.alrevik.jiaotong.bean;

public class Kongqi {

	/* "citycode": "101120701",
             "city": "青岛",
             "aqi": "49.01",
             "timepoint": "2016实时间",
             "quality": "一级",
             "primarypollutant": "无",
             "so2": "5.52",
             "so224": "9.58",
             "no2": "31.57",
             "no224": "22.62",
             "pm10": "21.31",
             "pm1024": "24.88",
             "pm2_5": "16.47",
             "pm2_524": "15.85",
             "o3": "33.57",
             "o324": "47.63",
             "co": "0.57",
             "co24": "0.48",
             "iso2": "9.02",
             "ico": "16.66",
             "ino2": "19.46",
             "io3": "13.40",
             "io38": "0.00",
             "o38": "0.00",
             "ipm10": "24.34",
             "ipm2_5": "49.76",
             "aqiinfo": */
	
	public String city;
	public String cityid;
	/**
	 * Every reading is a String, e.g. "49.01", so parse it before any numeric use.
	 */
	public String aqi;
	public String timepoint;
	public String quality;
	public String primarypollutant;
	public String so2;
	public String so224;
	public String no2;
	public String no224;
	public String pm10;
	public String pm1024;
	/**
	 * Fields ending in 24 sit beside their base reading, e.g. so2 and so224.
	 */
	public String pm2_5;
	public String pm2_524;
	public String o3;
	public String o324;
	public String co;
	public String co24;
	public String iso2;
	public String ico;
	public String ino2;
	public String io3;
	public String io38;
	public String o38;
	public String ipm10;
	public String ipm2_5;
	/**
	 * aqiinfo is a nested object, held as an Aqi rather than as text.
	 */
	public Aqi aqiinfo;
}
