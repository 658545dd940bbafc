/*
 * Wraps status and msg with the result list of QicheBean entries.
 */
package com.alrevik.jiaotong.bean;

import java.util.ArrayList;

public class QicheListBean {

	/*"status": "1",
    "msg": "此时间段内没有汽车票",
    "result": [*/
	
	public String status;
	public String msg;
    public ArrayList<QicheBean> result;

}
