package com.alrevik.jiaotong.bean;

/**
 * Field names keep the sample's capitalised keys exactly; AcceptCount is numeric there.
 */
public class AppBean {

	/*"AppId": "1011",
    ￼"PushKey": "",
    ￼"Del": "0",
    ￼"Url": "",
    ￼"AcceptCount": 1522,
    ￼"Remark": "指定人展示直播频道",
    ￼"ShowWeb": "0" */

	public String AppId;
	public String PushKey;
	public String Del;
	public String Url;
	public int AcceptCount;
	public String Remark;
	public String ShowWeb;
	
}
