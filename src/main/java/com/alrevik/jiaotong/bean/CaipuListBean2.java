package com.alrevik.jiaotong.bean;

public class CaipuListBean2 {
	
	/*"status": "0",
    "msg": "ok",
    "result": {*/
	
	public String status, msg;
	/**
	 * Here result is one object that wraps the list, not a list itself.
	 */
	public CaipuListResult result;

}
