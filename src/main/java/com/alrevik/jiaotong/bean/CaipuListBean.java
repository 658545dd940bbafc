/*
 * Wraps status and msg with a result list of TuijianBean entries.
 */
package com.alrevik.jiaotong.bean;

import java.util.ArrayList;

public class CaipuListBean {

	public String status;
	public String msg;
	public ArrayList<TuijianBean> result;
	
}
