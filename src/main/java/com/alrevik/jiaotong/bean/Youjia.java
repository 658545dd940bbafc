/*
 * Holds the oil0, oil90, oil93 and oil97 values as strings, with no parsing.
 */
package com.alrevik.jiaotong.bean;

public class Youjia {

	/*"oil0": "4.3",
             "oil90": "4.42",
             "oil93": "4.63",
             "oil97": "4.85"*/
	
	public String oil0;
	public String oil90;
	public String oil93;
	public String oil97;
}
