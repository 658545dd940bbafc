/*
 * Holds the count string num and the CaipuBean entries in list.
 */
package com.alrevik.jiaotong.bean;

import java.util.ArrayList;

public class CaipuListResult {

	/*"num": "20",
    "list": [*/
	
	public String num;
	public ArrayList<CaipuBean> list;
}
