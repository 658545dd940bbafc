/*
 * Serializable record of a title, time and detail, all strings.
 */
package com.alrevik.jiaotong.bean;

import java.io.Serializable;

public class NewBean implements Serializable{

	public String title;
	public String time;
	public String detail;
}
