package com.alrevik.jiaotong.bean;

public class YoujiaListBean {

	/*"status": "0",
    "msg": "ok",
    "result": {*/
	
	public String status;
	public String msg;
	/**
	 * result is one Youjia object holding all four prices.
	 */
	public Youjia result;
	
	
}
