package com.alrevik.jiaotong.bean;

import java.io.Serializable;

/**
 * distance and price are text, e.g. "2390" and "344.5"; parse them before arithmetic.
 */
public class QicheBean implements Serializable{

	/*"startstation": "安丘北",
             "distance": "2390",
             "bustype": "卧铺",
             "starttime": "22:59",
             "price": "344.5",
             "endstation": "成都"*/
	
	public String startstation, endstation, bustype, starttime, price,distance;
	public String startcity, endcity;
}
