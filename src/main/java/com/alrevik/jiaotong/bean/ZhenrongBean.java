/*
 * Serializable row pairing a left and a right name with a position.
 */
package com.alrevik.jiaotong.bean;

import java.io.Serializable;

public class ZhenrongBean implements Serializable{

	public String leftName; // 左侧球队/球员名字
	public String rightName; // 右侧球队/球员名字
	public String loc; // 位置
	
	/**
	 * Parameter order is left, loc, right, which differs from the field order.
	 */
	public ZhenrongBean(String leftName, String loc, String rightName){
		this.leftName = leftName;
		this.rightName = rightName;
		this.loc = loc;
	}
}
