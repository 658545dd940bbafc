package com.alrevik.jiaotong.bean;

import java.io.Serializable;

/**
 * Coordinates and num stay text, e.g. num "2"; parse them before numeric use.
 */
public class WeizhangBean implements Serializable{

	/*"lng": "经度",
             "lat": "纬度",
             "town": "龙泉镇",
             "city": "青岛市",
             "num": "2",
             "address": "胶州大街华夏小区东门",
             "content": "违章内容",
             "province": "山东"*/
	
	public String lng, lat, town, city, address, content,  province, num;
}
