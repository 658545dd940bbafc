/*
 * Wraps status and msg with a list of CaipuFenleiResult groups.
 */
package com.alrevik.jiaotong.bean;

import java.util.ArrayList;

public class CaipuFenleiBean {
	
	/*"status": "0",
    "msg": "ok",
    "result": [*/
	
	public String status, msg;
	public ArrayList<CaipuFenleiResult> result;

}
