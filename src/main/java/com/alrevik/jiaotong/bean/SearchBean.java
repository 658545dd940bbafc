/*
 * Plain record of a long time, int type and content string.
 */
package com.alrevik.jiaotong.bean;

public class SearchBean {

	public long time;
	public int type;
	public String content;
}
