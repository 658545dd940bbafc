package com.alrevik.jiaotong.bean;

import java.io.Serializable;

/**
 * One material entry. The amount is text with its unit, e.g. "3个".
 */
public class Cailiao implements Serializable{

	/*"amount": "3个",
    "type": "主料",
    "mname": "芽菜"*/
	
	public String amount, type, mname;
}
