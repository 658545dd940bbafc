/*
 * Serializable holder for one process entry: its text and picture.
 */
package com.alrevik.jiaotong.bean;

import java.io.Serializable;

public class Buzou implements Serializable{

	/*"pcontent": "01 芽菜去根，备用。",
    "pic": ""*/
	
	public String pcontent, pic;
}
