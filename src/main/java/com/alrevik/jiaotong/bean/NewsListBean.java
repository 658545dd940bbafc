package com.alrevik.jiaotong.bean;

public class NewsListBean {

	/*"status": "0",
    "msg": "ok",
    "result": {*/
	
	public String status;
	public String msg;
	/**
	 * result is one object holding num, channal and the list.
	 */
	public NewsListResult result;
	
}
