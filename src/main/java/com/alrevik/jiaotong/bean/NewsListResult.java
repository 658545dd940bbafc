/*
 * Holds the count string num, the channal name and NewsBean entries in list.
 */
package com.alrevik.jiaotong.bean;

import java.util.ArrayList;

public class NewsListResult {

	/*"num": "20",
    "channal": "caipu",
    "list": [*/
	
	public String num;
	public String channal;
	public ArrayList<NewsBean> list;
}
