package com.alrevik.jiaotong.bean;

public class XianxingListBean {

	/*"status": "0",
    "msg": "ok",
    "result": {*/
	
	public String status;
	public String msg;
	/**
	 * result is a single XianxingBean object, not a list.
	 */
	public XianxingBean result;

}
