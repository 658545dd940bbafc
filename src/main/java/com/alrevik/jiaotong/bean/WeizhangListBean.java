/*
 * Wraps status and msg with a result list of WeizhangBean entries.
 */
package com.alrevik.jiaotong.bean;

import java.util.ArrayList;

public class WeizhangListBean {

	/*"status": "0",
    "msg": "ok",
    "result": [*/
	
	public String status, msg;
	public ArrayList<WeizhangBean> result;
	
}
