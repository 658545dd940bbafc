package com.alrevik.jiaotong.bean;

public class NetBean {

	/*"appid": "1001",
    ￼"appname": "中国视讯",
    ￼"isshowwap": "True" */

	public String appid;
	public String appname;
	/**
	 * isshowwap is the text "True", not a boolean, so compare it as a string.
	 */
	public String isshowwap;
	public String wapurl;
	
}
