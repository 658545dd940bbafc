package com.alrevik.jiaotong.bean;

import java.io.Serializable;

public class Comment implements Serializable{
	
	/**
	 * caipuid is an int, matching CaipuBean.id, while tid stays a String.
	 */
	public int caipuid; // 菜谱id
	public String tid; // 评论id
	public String uname; // 用户名
	public String info; // 评论
	public String pulishtime; // 评论时间
	
	

}
