/*
 * Holds two double values, gjj and sy, with no other logic.
 */
package com.alrevik.jiaotong.bean;

public class LilvBean {
	
	/*"gjj": 3.25,
    "sy": 6.55*/
	
	public double gjj;
	public double sy;

}
