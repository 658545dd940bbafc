/*
 * Serializable record of an int id, a long time and content.
 */
package com.alrevik.jiaotong.bean;

import java.io.Serializable;

public class GetJobLogList implements Serializable {
	
	public int id;
	public long time;
	public String content;

}
