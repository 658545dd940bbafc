package com.alrevik.jiaotong.bean;

public class KongqiListBean {
	
	/*{
	    "status": "0",
	    "msg": "ok",
	    "result": {*/
	
	public String status;
	public String msg;
	/**
	 * result is a single Kongqi object, not a list.
	 */
	public Kongqi result;

}
